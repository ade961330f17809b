package com.intellij.ide.remote.session;

import com.intellij.account.license.ComponentHolder;
import com.intellij.icons.AllIcons;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.consent.ClientInfo;
import com.intellij.ide.remote.ClientContext;
import com.intellij.ide.remote.Provider;
import com.intellij.ide.remote.ReflectiveInvoker;
import com.intellij.ide.remote.RemoteBrowserLauncher;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class RemoteSessionController extends RemoteSessionBase implements ConfigModel {
  /**
   * Set exactly once, in the constructor, from the caller's Executor.
   */
  @NotNull private final Executor executor;
  @NotNull private RemoteBrowserLauncher sessionModel;

  /**
   * Callers supply the key in two parts, id for the high bits and b for the low 16 bits; the
   * remaining arguments go to the base class or to the launcher built below.
   */
  public RemoteSessionController(@NotNull ArrayClearer arrayClearer,
                                 @NotNull ActionTarget actionTarget,
                                 @NotNull ClientContext clientContext,
                                 @NotNull long id,
                                 @NotNull ClientInfo clientInfo,
                                 @NotNull Executor executor,
                                 @NotNull Provider sessionProvider, short b) {
    // The base class gets the combined key XORed with a fixed constant, so it works with a derived
    // key rather than the raw one. The expression (long)b << 48 >>> 48 keeps only the low 16 bits
    // of b: for id 1 and b -1, (long)b is all ones and the shifts leave 0xFFFF instead of
    // sign-extending over id, giving 0x1FFFF.
    super(0x6787bccef1c4l ^ ((id << 16 | (long)b << 48 >>> 48)), arrayClearer, actionTarget, clientContext, clientInfo, sessionProvider);
    // the key is split across the long and the short parameter
    long key = id << 16 | (long)b << 48 >>> 48;
    // Each resolved call gets its own subkey, made by XOR with a distinct constant; for key
    // 0x1FFFF the launcher key is 0x7dbdea5fa492 ^ 0x1FFFF = 0x7dbdea5e5b6d.
    long launcherKey = key ^ 0x7dbdea5fa492L;
    long initKey = key ^ 0x5c89937e4f9L;
    // Every step, including the reflective lookups and the invoked initializer, goes through one
    // catch, so any Throwable leaves the constructor unchecked.
    try {
      // Assigned before the reflective calls, so the initializer invoked below can already see the
      // executor.
      this.executor = executor;
      RemoteBrowserLauncher remoteBrowserLauncher = new RemoteBrowserLauncher(clientInfo, launcherKey, clientContext, actionTarget);
      // The launcher is written to a field resolved from the id and the key rather than by plain
      // assignment, so which field is written depends on the key the caller passed.
      ReflectionBridge.field(-8041541606053355245L, key).set(this, remoteBrowserLauncher);
      // The resolved initializer runs on this with arguments built from initKey, and only after
      // the launcher has been stored.
      Object[] arguments = ReflectionBridge.args(initKey);
      Method method = ReflectionBridge.method(-8043106279864630823L, key);
      try {
        method.invoke(this, arguments);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // sneakyThrow lets checked exceptions from the initializer escape a constructor that
      // declares none; the throw keyword only satisfies the compiler, because sneakyThrow never
      // returns normally.
      throw sneakyThrow(t);
    }
  }

  /**
   * Every property write here goes through the same setter, resolved by id 8450142782480144055L
   * and invoked on this with propertyKey, a static property field and a value; key must match the
   * key the resolved lookups expect.
   */
  private void showLinkDialog(long key) {
    try {
      // messageKey feeds the text lookup, linkKey each LinkAction, propertyKey the setter, infoKey
      // the info accessor and checkKey the static check.
      long messageKey = key ^ 0x19fceb53a733L;
      long linkKey = key ^ 0x74a0b6b47411L;
      long propertyKey = key ^ 0x4ca392fcd314L;
      long infoKey = key ^ 0x7ea504b7e8dfL;
      long checkKey = key ^ 0x317d6e865634L;
      // The flag is read once, before any property is written, so the branch further down sees
      // this snapshot.
      int flag = ControlFlags.current();
      Object firstLinkProperty = ReflectionBridge.field(8403429686102236626L, key).get(null);
      // The link text comes from a static method resolved by id 8507345036794822425L, given a
      // decoded key string, messageKey and an empty varargs array; the second and third texts use
      // the same lookup with other decoded strings.
      Object[] arguments = ReflectionBridge.args(decodeString(1882820550 + (char) -14703, 1882820550 + (char) -7315, (int) key), messageKey, new Object[0]);
      Method method = ReflectionBridge.method(8507345036794822425L, key);
      String firstText;
      try {
        firstText = (String) method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only the first LinkAction takes its target from a decoded string; the second and third
      // targets are read from the session info below.
      arguments = ReflectionBridge.args(propertyKey, firstLinkProperty,
                                        new LinkAction(linkKey, firstText, AllIcons.Ide.External_link_arrow,
                                                       decodeString(1882820550 + (char) -14704, -1882820550 + -(char) -5560, (int) key)));
      method = ReflectionBridge.method(8450142782480144055L, key);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first link's companion property is set to false right after the link is stored.
      arguments = ReflectionBridge.args(propertyKey, ReflectionBridge.field(8403339143116148455L, key).get(null), false);
      method = ReflectionBridge.method(8450142782480144055L, key);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The info object is read from a field of this and asked for a value with infoKey; the next
      // three resolved calls wrap that value, map it with ReflectiveInvoker::getVersion and finish
      // with an empty-string argument, and that result becomes versionText.
      Object info = ReflectionBridge.field(8432049121617447007L, key).get(this);
      arguments = ReflectionBridge.args(infoKey);
      method = ReflectionBridge.method(8402687222102558202L, key);
      Object infoValue;
      try {
        infoValue = method.invoke(info, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectionBridge.args(infoValue);
      method = ReflectionBridge.method(8440647095731531045L, key);
      Object wrapped;
      try {
        wrapped = method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectionBridge.args((Function<ReflectiveInvoker, String>) ReflectiveInvoker::getVersion);
      method = ReflectionBridge.method(8440838584277296183L, key);
      Object mapped;
      try {
        mapped = method.invoke(wrapped, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectionBridge.args("");
      method = ReflectionBridge.method(8385815522335182163L, key);
      Object version;
      try {
        version = method.invoke(mapped, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast relies on the last resolved call returning a String; any other type raises
      // ClassCastException, which the outer catch passes on through sneakyThrow.
      String versionText = (String) version;
      // Leaving this labelled block by break update skips the calls that set the second link's
      // companion property to true but still adds the third link after the block; a plain return
      // inside it skips the third link as well.
      update: {
        try {
          Object secondLinkProperty = ReflectionBridge.field(8403552375221888202L, key).get(null);
          arguments = ReflectionBridge.args(decodeString(1882820550 + (char) -14705, 1882820550 + (char) -29547, (int) key), messageKey, new Object[0]);
          method = ReflectionBridge.method(8507345036794822425L, key);
          String secondText;
          try {
            secondText = (String) method.invoke(null, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The second link matches the first in icon and linkKey and differs in text and in its
          // target, versionText.
          arguments = ReflectionBridge.args(propertyKey, secondLinkProperty,
                                            new LinkAction(linkKey, secondText, AllIcons.Ide.External_link_arrow, versionText));
          method = ReflectionBridge.method(8450142782480144055L, key);
          try {
            method.invoke(this, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The second link's companion property starts as false and is switched to true further
          // down only when the checks pass.
          arguments = ReflectionBridge.args(propertyKey, ReflectionBridge.field(8403491095943654852L, key).get(null), false);
          method = ReflectionBridge.method(8450142782480144055L, key);
          try {
            method.invoke(this, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The slot that the third link is written to at the end, the same static field read
          // again later, is first set to null, so it stays empty if the method returns early.
          arguments = ReflectionBridge.args(propertyKey, ReflectionBridge.field(8403667220048322568L, key).get(null), null);
          method = ReflectionBridge.method(8450142782480144055L, key);
          try {
            method.invoke(this, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With key > 0 and flag 0 the block is left by break update, and the third link is still
          // added; with key > 0 and a nonzero flag the resolved check decides, so false returns
          // without the third link and true goes on to set the property to true; with key <= 0 the
          // flag alone decides, so 0 returns and nonzero sets true.
          int enabled = flag;
          if (key > 0L) {
            if (enabled == 0) {
              break update;
            }
            arguments = ReflectionBridge.args(checkKey);
            method = ReflectionBridge.method(8448136878498767706L, key);
            try {
              enabled = (Boolean) method.invoke(null, arguments) ? 1 : 0;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (enabled == 0) {
            return;
          }
        }
        catch (IllegalArgumentException e) {
          // wrapError hands back the same IllegalArgumentException, so it is rethrown unchanged,
          // with its own stack trace.
          throw wrapError(e);
        }
        try {
          // Reached only when enabled is nonzero, that is, after the flag and, for a positive key,
          // the check have both passed.
          arguments = ReflectionBridge.args(propertyKey, ReflectionBridge.field(8403491095943654852L, key).get(null), true);
          method = ReflectionBridge.method(8450142782480144055L, key);
          try {
            method.invoke(this, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (IllegalArgumentException e) {
          throw wrapError(e);
        }
      }
      // The third link is built like the second, except that the info value, read again from the
      // field, is mapped with ReflectiveInvoker::getType instead of getVersion.
      Object thirdLinkProperty = ReflectionBridge.field(8403667220048322568L, key).get(null);
      arguments = ReflectionBridge.args(decodeString(1882820550 + (char) -14706, -1882820550 + -(char) -8872, (int) key), messageKey, new Object[0]);
      method = ReflectionBridge.method(8507345036794822425L, key);
      String thirdText;
      try {
        thirdText = (String) method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      Object secondInfo = ReflectionBridge.field(8432049121617447007L, key).get(this);
      arguments = ReflectionBridge.args(infoKey);
      method = ReflectionBridge.method(8402687222102558202L, key);
      Object secondInfoValue;
      try {
        secondInfoValue = method.invoke(secondInfo, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectionBridge.args(secondInfoValue);
      method = ReflectionBridge.method(8440647095731531045L, key);
      Object secondWrapped;
      try {
        secondWrapped = method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectionBridge.args((Function<ReflectiveInvoker, String>) ReflectiveInvoker::getType);
      method = ReflectionBridge.method(8440838584277296183L, key);
      Object secondMapped;
      try {
        secondMapped = method.invoke(secondWrapped, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectionBridge.args("");
      method = ReflectionBridge.method(8385815522335182163L, key);
      Object name;
      try {
        name = method.invoke(secondMapped, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectionBridge.args(propertyKey, thirdLinkProperty, new LinkAction(linkKey, thirdText, icon, (String) name));
      method = ReflectionBridge.method(8450142782480144055L, key);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // Any failure, whether a reflective lookup, a ClassCastException or a callee's exception,
      // leaves the method as an unchecked throw.
      throw sneakyThrow(t);
    }
  }

  @Override
  public void refreshItems() {
    try {
      long key = 103070661247253L;
      // optionKey is used for both option reads, stateKey for the static state call, propertyKey
      // for the property setter and loadKey for the loader.
      long optionKey = key ^ 0x221bc25152fdL;
      long stateKey = key ^ 0x3300f1414681L;
      long propertyKey = key ^ 0x71a3e0e02575L;
      long loadKey = key ^ 0x1c4fa62ac235L;
      List list;
      // The labelled block chooses the list: when the first option is true the list comes from a
      // static method given a decoded string, and break load skips the fallback; otherwise a
      // no-argument static method supplies it.
      load: {
        try {
          Object[] arguments = ReflectionBridge.args(optionKey, ReflectionBridge.field(-9007316430130104186L, key).get(null));
          Method method = ReflectionBridge.method(-8981796983736406825L, key);
          Object option;
          try {
            option = method.invoke(this, arguments);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Unboxing the option with (Boolean) makes a null result throw NullPointerException.
          if ((Boolean) option) {
            Object[] historyArguments = ReflectionBridge.args(decodeString(36044250 + (char) -23976, -36044250 + -(char) -14422, (int) key));
            Method historyMethod = ReflectionBridge.method(-8984503625859186112L, key);
            try {
              list = (List) historyMethod.invoke(null, historyArguments);
              break load;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        catch (IllegalArgumentException e) {
          throw wrapError(e);
        }
        Object[] arguments = ReflectionBridge.noArgs();
        Method method = ReflectionBridge.method(-9171900442188295103L, key);
        try {
          list = (List) method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List items = list;
      // The second option uses the same getter with a different static field and is read after the
      // list is chosen, so only the first option decides where the list comes from.
      Object[] arguments = ReflectionBridge.args(optionKey, ReflectionBridge.field(-9007745021654475867L, key).get(null));
      Method method = ReflectionBridge.method(-8981796983736406825L, key);
      Object option;
      try {
        option = method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second option is passed with stateKey to a resolved static method.
      arguments = ReflectionBridge.args((Boolean) option, stateKey);
      method = ReflectionBridge.method(-8985098848455641245L, key);
      try {
        method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A value from a resolved no-argument static method is stored in a static property field
      // through the setter resolved by id -8996559180037644074L.
      Object property = ReflectionBridge.field(-8972663733413863192L, key).get(null);
      arguments = ReflectionBridge.noArgs();
      method = ReflectionBridge.method(-8976297638873697655L, key);
      Object value;
      try {
        value = method.invoke(null, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      arguments = ReflectionBridge.args(propertyKey, property, value);
      method = ReflectionBridge.method(-8996559180037644074L, key);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lock is the ClientContext read from a field of this, so starting the load and
      // registering the callback form one step against other code that locks the same object.
      synchronized ((ClientContext) ReflectionBridge.field(-8978606453841723842L, key).get(this)) {
        Object loader = ReflectionBridge.field(-9007607950683835509L, key).get(this);
        // The loader, read from a field of this, gets the chosen list and loadKey, and the call
        // returns the object on which the callback is registered.
        Object[] loadArguments = ReflectionBridge.args(items, loadKey);
        Method loadMethod = ReflectionBridge.method(-9008061373866820215L, key);
        Object future;
        try {
          future = loadMethod.invoke(loader, loadArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The callback receives the loaded ComponentHolder or the failure Throwable and uses its
        // own fixed key, independent of refreshItems' key.
        Object[] callbackArguments = ReflectionBridge.args((BiConsumer<ComponentHolder, Throwable>) (componentHolder, throwable) -> {
          try {
            long callbackKey = 18408859915322L;
            long resetKey = callbackKey ^ 0x22406c70460cL;
            long packedKey = callbackKey ^ 0x302568ccb1d1L;
            // packedKey is split the way the constructor splits its key: the high part shifted
            // right by 16 and the low 16 bits passed as a short; for packedKey 0x123456789,
            // refreshKey is 0x12345 and refreshKeyLow is 0x6789.
            long refreshKey = packedKey >>> 16;
            int refreshKeyLow = (int) (packedKey << 48 >>> 48);
            long resultKey = callbackKey ^ 0x3ca3c748f05aL;
            long clearKey = callbackKey ^ 0x25d444d412f9L;
            long errorKey = callbackKey ^ 0x78de49799d3bL;
            // The flag is read when the callback runs, not when the load was started.
            int state = ControlFlags.current();
            // With state 0, break result goes straight to the error steps after both blocks; with
            // a non-null throwable, break success first writes a result built from null and then
            // the error; otherwise the success steps run and return.
            result: {
              success: {
                try {
                  if (state == 0) {
                    break result;
                  }
                  if (throwable != null) {
                    break success;
                  }
                }
                catch (IllegalArgumentException e) {
                  throw wrapError(e);
                }
                // The success steps run in a fixed order: a static reset with resetKey, a refresh
                // call on this with the split key, the result property built from componentHolder,
                // then the error property cleared to null.
                try {
                  Object[] callArguments = ReflectionBridge.args(resetKey);
                  Method callMethod = ReflectionBridge.method(6327622299019269542L, callbackKey);
                  try {
                    callMethod.invoke(null, callArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  callArguments = ReflectionBridge.args(refreshKey, ReflectionBridge.field(6216788074798206982L, callbackKey).get(null), (short) refreshKeyLow);
                  callMethod = ReflectionBridge.method(6215126316872423474L, callbackKey);
                  try {
                    callMethod.invoke(this, callArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object resultProperty = ReflectionBridge.field(6221156497397577159L, callbackKey).get(null);
                  callArguments = ReflectionBridge.args(componentHolder);
                  callMethod = ReflectionBridge.method(6218069426158480514L, callbackKey);
                  Object resultValue;
                  try {
                    resultValue = callMethod.invoke(null, callArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  callArguments = ReflectionBridge.args(resultKey, resultProperty, resultValue);
                  callMethod = ReflectionBridge.method(6199908674756638201L, callbackKey);
                  try {
                    callMethod.invoke(this, callArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  callArguments = ReflectionBridge.args(clearKey, ReflectionBridge.field(6218666635056490679L, callbackKey).get(null), null);
                  callMethod = ReflectionBridge.method(6215294488601094906L, callbackKey);
                  try {
                    callMethod.invoke(this, callArguments);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (state == 0) {
                    break success;
                  }
                  // The success path returns here, so the error steps after the labelled blocks
                  // run only on failure or when state is 0.
                  return;
                }
                catch (IllegalArgumentException e) {
                  throw wrapError(e);
                }
              }
              // On failure the result property is written with what the resolved converter returns
              // for a null argument, before the error is recorded.
              try {
                Object resultProperty = ReflectionBridge.field(6221156497397577159L, callbackKey).get(null);
                Object[] callArguments = ReflectionBridge.args(null);
                Method callMethod = ReflectionBridge.method(6218069426158480514L, callbackKey);
                Object resultValue;
                try {
                  resultValue = callMethod.invoke(null, callArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                callArguments = ReflectionBridge.args(resultKey, resultProperty, resultValue);
                callMethod = ReflectionBridge.method(6199908674756638201L, callbackKey);
                try {
                  callMethod.invoke(this, callArguments);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              catch (IllegalArgumentException e) {
                throw wrapError(e);
              }
            }
            // When the path came from state 0 without a failure, throwable is null here and is
            // still passed to the error converter with errorKey; the outcome goes to the error
            // property through the same setter, with resultKey.
            Object errorProperty = ReflectionBridge.field(6218666635056490679L, callbackKey).get(null);
            Object[] callArguments = ReflectionBridge.args(errorKey, throwable);
            Method callMethod = ReflectionBridge.method(6215216820553576000L, callbackKey);
            Object errorValue;
            try {
              errorValue = callMethod.invoke(null, callArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            callArguments = ReflectionBridge.args(resultKey, errorProperty, errorValue);
            callMethod = ReflectionBridge.method(6199908674756638201L, callbackKey);
            try {
              callMethod.invoke(this, callArguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            // Inside the lambda, sneakyThrow lets a BiConsumer, which declares no checked
            // exceptions, rethrow any Throwable.
            throw sneakyThrow(t);
          }
        }, ReflectionBridge.field(-9009039811017918490L, key).get(this));
        Method callbackMethod = ReflectionBridge.method(-8976663241808264477L, key);
        try {
          callbackMethod.invoke(future, callbackArguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns its argument unchanged, so throw wrapError(e) rethrows the original exception.
   */
  private static IllegalArgumentException wrapError(IllegalArgumentException e) {
    return e;
  }

  /**
   * Holds the 14 masked entries from the static initializer, indexed by the slot decodeString
   * computes.
   */
  private static final String[] decodedStrings;
  /**
   * Same length as decodedStrings; an entry stays null until its slot is decoded for the first
   * time.
   */
  private static final String[] decodedCache;

  // Unpacks the string table: length-prefixed segments, each masked with a block key
  // and a value that depends on the character position.
  static {
    // count is the next free slot in strings and grows by one per segment across both blocks.
    String[] strings = new String[14];
    int count = 0;
    String encoded = "";
    int totalLen = "".length();
    // segLen starts at '%' (37) and prev at -1, so prev++ lands on index 0 for the first segment;
    // after each segment the char at prev gives the next length, and the following prev++ steps
    // past that length char.
    int segLen = '%';
    int prev = -1;
    // The block key is 22 for the first block and 17 for the second.
    int xorKey = 22;
    boolean lastBlock = false;
    while (true) {
      prev++;
      char[] chars = encoded.substring(prev, prev + segLen).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask cycles with period 7 and is combined with the block key; position 0 of a
        // first-block segment is XORed with 22 ^ 121 = 111.
        switch (pos % 7) {
          case 0: mask = 121; break;
          case 1: mask = 38; break;
          case 2: mask = 34; break;
          case 3: mask = 100; break;
          case 4: mask = 105; break;
          case 5: mask = 119; break;
          default: mask = 3; break;
        }
        chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((prev += segLen) < totalLen) {
        segLen = encoded.charAt(prev);
        continue;
      }
      if (lastBlock) {
        break;
      }
      encoded = "";
      totalLen = "".length();
      segLen = '\u0019';
      prev = -1;
      xorKey = 17;
      lastBlock = true;
    }
    decodedStrings = strings;
    decodedCache = new String[14];
  }

  // Decodes the string in the slot selected by the keys once and caches it.
  private static String decodeString(int keySource, int indexSource, int instanceKey) {
    // Callers pass (int) key as instanceKey, so the slot depends on the runtime key as well as on
    // keySource, and it has to land in 0..13 to index the 14-entry arrays.
    int slot = (keySource ^ instanceKey ^ 0x2123) & 0xFFFF;
    if (decodedCache[slot] == null) {
      char[] data = decodedStrings[slot].toCharArray();
      int seed;
      // The low byte of the slot's first char selects a seed from this fixed 256-entry switch.
      switch (data[0] & 0xFF) {
        case 0: seed = 113; break;
        case 1: seed = 57; break;
        case 2: seed = 34; break;
        case 3: seed = 120; break;
        case 4: seed = 181; break;
        case 5: seed = 208; break;
        case 6: seed = 187; break;
        case 7: seed = 63; break;
        case 8: seed = 251; break;
        case 9: seed = 182; break;
        case 10: seed = 47; break;
        case 11: seed = 92; break;
        case 12: seed = 161; break;
        case 13: seed = 249; break;
        case 14: seed = 32; break;
        case 15: seed = 0; break;
        case 16: seed = 121; break;
        case 17: seed = 5; break;
        case 18: seed = 243; break;
        case 19: seed = 153; break;
        case 20: seed = 59; break;
        case 21: seed = 134; break;
        case 22: seed = 62; break;
        case 23: seed = 166; break;
        case 24: seed = 40; break;
        case 25: seed = 50; break;
        case 26: seed = 6; break;
        case 27: seed = 123; break;
        case 28: seed = 28; break;
        case 29: seed = 255; break;
        case 30: seed = 163; break;
        case 31: seed = 235; break;
        case 32: seed = 25; break;
        case 33: seed = 194; break;
        case 34: seed = 188; break;
        case 35: seed = 35; break;
        case 36: seed = 90; break;
        case 37: seed = 218; break;
        case 38: seed = 65; break;
        case 39: seed = 11; break;
        case 40: seed = 170; break;
        case 41: seed = 100; break;
        case 42: seed = 12; break;
        case 43: seed = 224; break;
        case 44: seed = 89; break;
        case 45: seed = 223; break;
        case 46: seed = 14; break;
        case 47: seed = 1; break;
        case 48: seed = 103; break;
        case 49: seed = 41; break;
        case 50: seed = 190; break;
        case 51: seed = 228; break;
        case 52: seed = 178; break;
        case 53: seed = 201; break;
        case 54: seed = 238; break;
        case 55: seed = 132; break;
        case 56: seed = 15; break;
        case 57: seed = 198; break;
        case 58: seed = 221; break;
        case 59: seed = 122; break;
        case 60: seed = 66; break;
        case 61: seed = 183; break;
        case 62: seed = 142; break;
        case 63: seed = 85; break;
        case 64: seed = 91; break;
        case 65: seed = 199; break;
        case 66: seed = 53; break;
        case 67: seed = 131; break;
        case 68: seed = 54; break;
        case 69: seed = 176; break;
        case 70: seed = 18; break;
        case 71: seed = 110; break;
        case 72: seed = 137; break;
        case 73: seed = 240; break;
        case 74: seed = 171; break;
        case 75: seed = 77; break;
        case 76: seed = 211; break;
        case 77: seed = 105; break;
        case 78: seed = 152; break;
        case 79: seed = 48; break;
        case 80: seed = 38; break;
        case 81: seed = 210; break;
        case 82: seed = 154; break;
        case 83: seed = 227; break;
        case 84: seed = 229; break;
        case 85: seed = 2; break;
        case 86: seed = 72; break;
        case 87: seed = 130; break;
        case 88: seed = 42; break;
        case 89: seed = 26; break;
        case 90: seed = 146; break;
        case 91: seed = 222; break;
        case 92: seed = 186; break;
        case 93: seed = 213; break;
        case 94: seed = 51; break;
        case 95: seed = 174; break;
        case 96: seed = 237; break;
        case 97: seed = 136; break;
        case 98: seed = 117; break;
        case 99: seed = 58; break;
        case 100: seed = 232; break;
        case 101: seed = 60; break;
        case 102: seed = 13; break;
        case 103: seed = 20; break;
        case 104: seed = 159; break;
        case 105: seed = 219; break;
        case 106: seed = 140; break;
        case 107: seed = 184; break;
        case 108: seed = 107; break;
        case 109: seed = 24; break;
        case 110: seed = 173; break;
        case 111: seed = 175; break;
        case 112: seed = 150; break;
        case 113: seed = 79; break;
        case 114: seed = 133; break;
        case 115: seed = 139; break;
        case 116: seed = 172; break;
        case 117: seed = 3; break;
        case 118: seed = 102; break;
        case 119: seed = 177; break;
        case 120: seed = 98; break;
        case 121: seed = 73; break;
        case 122: seed = 115; break;
        case 123: seed = 189; break;
        case 124: seed = 55; break;
        case 125: seed = 217; break;
        case 126: seed = 141; break;
        case 127: seed = 149; break;
        case 128: seed = 168; break;
        case 129: seed = 33; break;
        case 130: seed = 69; break;
        case 131: seed = 93; break;
        case 132: seed = 191; break;
        case 133: seed = 31; break;
        case 134: seed = 108; break;
        case 135: seed = 207; break;
        case 136: seed = 180; break;
        case 137: seed = 109; break;
        case 138: seed = 233; break;
        case 139: seed = 160; break;
        case 140: seed = 78; break;
        case 141: seed = 43; break;
        case 142: seed = 30; break;
        case 143: seed = 111; break;
        case 144: seed = 203; break;
        case 145: seed = 185; break;
        case 146: seed = 209; break;
        case 147: seed = 99; break;
        case 148: seed = 200; break;
        case 149: seed = 216; break;
        case 150: seed = 145; break;
        case 151: seed = 52; break;
        case 152: seed = 119; break;
        case 153: seed = 128; break;
        case 154: seed = 215; break;
        case 155: seed = 118; break;
        case 156: seed = 158; break;
        case 157: seed = 36; break;
        case 158: seed = 87; break;
        case 159: seed = 147; break;
        case 160: seed = 241; break;
        case 161: seed = 220; break;
        case 162: seed = 169; break;
        case 163: seed = 253; break;
        case 164: seed = 82; break;
        case 165: seed = 127; break;
        case 166: seed = 197; break;
        case 167: seed = 231; break;
        case 168: seed = 116; break;
        case 169: seed = 212; break;
        case 170: seed = 44; break;
        case 171: seed = 248; break;
        case 172: seed = 157; break;
        case 173: seed = 95; break;
        case 174: seed = 67; break;
        case 175: seed = 86; break;
        case 176: seed = 68; break;
        case 177: seed = 16; break;
        case 178: seed = 162; break;
        case 179: seed = 71; break;
        case 180: seed = 206; break;
        case 181: seed = 138; break;
        case 182: seed = 164; break;
        case 183: seed = 7; break;
        case 184: seed = 254; break;
        case 185: seed = 242; break;
        case 186: seed = 74; break;
        case 187: seed = 156; break;
        case 188: seed = 143; break;
        case 189: seed = 101; break;
        case 190: seed = 226; break;
        case 191: seed = 8; break;
        case 192: seed = 202; break;
        case 193: seed = 129; break;
        case 194: seed = 29; break;
        case 195: seed = 9; break;
        case 196: seed = 196; break;
        case 197: seed = 192; break;
        case 198: seed = 244; break;
        case 199: seed = 250; break;
        case 200: seed = 10; break;
        case 201: seed = 236; break;
        case 202: seed = 83; break;
        case 203: seed = 247; break;
        case 204: seed = 39; break;
        case 205: seed = 144; break;
        case 206: seed = 205; break;
        case 207: seed = 56; break;
        case 208: seed = 81; break;
        case 209: seed = 88; break;
        case 210: seed = 179; break;
        case 211: seed = 230; break;
        case 212: seed = 97; break;
        case 213: seed = 22; break;
        case 214: seed = 135; break;
        case 215: seed = 75; break;
        case 216: seed = 125; break;
        case 217: seed = 27; break;
        case 218: seed = 167; break;
        case 219: seed = 80; break;
        case 220: seed = 252; break;
        case 221: seed = 64; break;
        case 222: seed = 195; break;
        case 223: seed = 214; break;
        case 224: seed = 70; break;
        case 225: seed = 245; break;
        case 226: seed = 148; break;
        case 227: seed = 49; break;
        case 228: seed = 204; break;
        case 229: seed = 94; break;
        case 230: seed = 114; break;
        case 231: seed = 124; break;
        case 232: seed = 151; break;
        case 233: seed = 45; break;
        case 234: seed = 61; break;
        case 235: seed = 126; break;
        case 236: seed = 104; break;
        case 237: seed = 4; break;
        case 238: seed = 165; break;
        case 239: seed = 225; break;
        case 240: seed = 76; break;
        case 241: seed = 234; break;
        case 242: seed = 106; break;
        case 243: seed = 19; break;
        case 244: seed = 23; break;
        case 245: seed = 246; break;
        case 246: seed = 17; break;
        case 247: seed = 21; break;
        case 248: seed = 155; break;
        case 249: seed = 239; break;
        case 250: seed = 84; break;
        case 251: seed = 193; break;
        case 252: seed = 96; break;
        case 253: seed = 37; break;
        case 254: seed = 46; break;
        default: seed = 112; break;
      }
      // Both chain keys are bytes: the low byte of mixed minus the seed, and the next byte minus
      // the seed, wrapped into 0..255; for a low byte of 16 and seed 34, evenKey is 16 - 34 + 256
      // = 238.
      int mixed = indexSource ^ instanceKey;
      int evenKey = (mixed & 0xFF) - seed;
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((mixed & 0xFFFF) >>> 8) - seed;
      if (oddKey < 0) oddKey += 256;
      // Even and odd positions each carry their own key chain, and after each char the key is
      // rotated right by 3 within 8 bits and XORed with the char just decoded, so every char
      // depends on the earlier ones of the same parity.
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ evenKey);
          // The rotation of 238 gives (29 | 7616) & 0xFF = 221, which is then XORed with the
          // decoded char and masked back to a byte.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ data[i]) & 0xFF;
        } else {
          data[i] = (char) (data[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ data[i]) & 0xFF;
        }
      }
      // The decoded text is interned and cached, so later calls with the same slot return it
      // without decoding again.
      decodedCache[slot] = new String(data).intern();
    }
    return decodedCache[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // At each call site T is inferred as RuntimeException, so the compiler asks for no throws
    // clause, and since the cast to T is erased at run time, the original Throwable, checked or
    // not, is thrown unchanged.
    throw (T) thrown;
  }
}
