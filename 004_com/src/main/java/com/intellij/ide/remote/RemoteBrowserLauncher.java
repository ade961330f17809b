/*
 * Builds browser and URL requests and runs them as background tasks whose results arrive through
 * CompletableFutures. The constructor asks a service object for a collection of Handler instances
 * and keeps the first one of each of four handler types. Each public method first checks the
 * handler it depends on, logging an IllegalStateException and returning a future built from an
 * EmptyResult when it is missing. Otherwise it wraps a chain of reflective calls in a
 * ThrowableComputable and hands it, with a split key, to a method on this instance; runOnExecutor
 * turns such a computable into a future completed from a Runnable. Messages come from
 * decodeString, which decodes entries of the table built by the static initializer, and every
 * caught Throwable leaves through sneakyThrow unchecked.
 */
package com.intellij.ide.remote;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.remote.AbortedException;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.remote.ConnectionException;
import com.intellij.ide.licensing.Handler;
import com.intellij.ide.remote.PendingReply;
import com.intellij.ide.remote.RemoteFailure;
import com.intellij.ide.remote.RequestException;
import com.intellij.ide.remote.handlers.ActionRequest;
import com.intellij.ide.remote2.ErrorHandler;
import com.intellij.ide.remote2.InfoEvaluator;
import com.intellij.ide.remote2.InfoSource;
import com.intellij.ide.remote2.LicensedAsset;
import com.intellij.ide.remote2.Notice;
import com.intellij.ide.remote.handlers.OpenResult;
import com.intellij.ide.remote2.ProjectRegistry;
import com.intellij.ide.remote2.ReflectiveVoidHandler;
import com.intellij.ide.remote2.RetryHandler;
import com.intellij.ide.remote2.TicketClient;
import com.intellij.ide.remote.handlers.UrlRequest;
import com.intellij.ide.consent.ClientInfo;
import com.intellij.ide.remote.model.ServiceState;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.protocol.message.Response;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.d;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteBrowserLauncher {
  /**
   * Assigned at the very end of the static initializer, after the string tables, so nothing in
   * that block may log.
   */
  private static final Logger LOG;

  @NotNull
  private final ExecutorService executor;
  @NotNull
  private final ClientInfo connection;
  @NotNull
  private final ClientContext service;
  @NotNull
  private final ActionTarget context;
  @Nullable
  private final ErrorHandler browserSource;
  @Nullable
  private final RetryHandler urlLauncher;
  @Nullable
  private final TicketClient settingsProvider;
  @Nullable
  private final ReflectiveVoidHandler fallbackProvider;
  /**
   * Filled once by the static initializer with 18 masked entries. decodeString reads from it by
   * index and never writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings and of the same length 18. An entry stays null until
   * decodeString first decodes that index, and is reused afterwards.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table in two blocks, each part masked with a rotating key.
  static {
    // One slot per part; count advances by one for each part unpacked across both blocks, so the
    // blocks together must hold at most 18 parts.
    String[] strings = new String[18];
    int count = 0;
    // The current block's text and length; the loop reassigns both when it moves on to the second
    // block.
    String data = "";
    int dataLength = ""
        .length();
    // Length of the next part, held as a char. Each later part length is read from the data
    // itself, at the position just before that part.
    char partLength = '0';
    // Starts at -1 because the loop increments position before slicing, which steps over the
    // length character that precedes each part.
    int position = -1;
    // Per-block seed combined with the positional mask; the second block switches to its own seed,
    // so the same mask table yields different keys in each block.
    int seed = 117;
    boolean lastBlock = false;
    while (true) {
      position++;
      // Slices the next partLength characters after the skipped length character into a mutable
      // array that is unmasked in place.
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven through the switch below; for example, index 9 gives 9
        // % 7 = 2 and takes the third mask, and index 7 reuses the first.
        switch (index % 7) {
          case 0:
            mask = 94;
            break;
          case 1:
            mask = 107;
            break;
          case 2:
            mask = 5;
            break;
          case 3:
            mask = 104;
            break;
          case 4:
            mask = 99;
            break;
          case 5:
            mask = 120;
            break;
          default:
            mask = 76;
            break;
        }
        // XOR is its own inverse, so applying seed ^ mask restores each character, and each
        // character depends only on its position and the block's seed.
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded parts share one String instance; count moves to the next free
      // slot.
      strings[count++] = new String(chars).intern();
      // Skips past the part just read. If data remains, the character at the new position is the
      // next part's length, and the loop continues so that position++ steps over it.
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      // Reaching the end of the second block ends unpacking; reaching the end of the first block
      // falls through to the switch below.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      partLength = '\u0010';
      position = -1;
      seed = 22;
      lastBlock = true;
    }
    // Publishes the unpacked table, then allocates an empty cache of the same size for
    // decodeString.
    encodedStrings = strings;
    decodedStrings = new String[18];
    LOG = Logger.getInstance(RemoteBrowserLauncher.class);
  }

  /**
   * The key arrives as one long and is split into the two pieces the handler lookup takes.
   * Arguments are checked in order, so a null connection is reported before a null service or
   * context.
   */
  public RemoteBrowserLauncher(@NotNull ClientInfo connection, @NotNull long key, @NotNull ClientContext service, @NotNull ActionTarget context) {
    try {
      // Splits the mixed key into a high part and a 16-bit low part. For example, a lookupSplit of
      // 0x0000ABCD1234 gives lookupKey 0xABCD and lookupLow 0x1234, because << 48 >>> 48 keeps
      // only the lowest 16 bits.
      long lookupSplit = key ^ 0x84f27b7b725L;
      long lookupKey = lookupSplit >>> 16;
      int lookupLow = (int) (lookupSplit << 48 >>> 48);
      // Each null check passes its argument's position to throwNullArgument, which always throws,
      // so the field assignments below run only with all three arguments present.
      if (connection == null) {
        throwNullArgument(0);
      }
      if (service == null) {
        throwNullArgument(1);
      }
      if (context == null) {
        throwNullArgument(2);
      }
      // The shared application pool is obtained here rather than per call, so all tasks from this
      // instance use one executor reference.
      executor = AppExecutorUtil.getAppExecutorService();
      this.connection = connection;
      this.service = service;
      this.context = context;
      // The lookup arguments are built from the context and both key halves; the reflective call
      // on service returns the handler collection, which is cast unchecked to Collection<Handler>.
      Object[] args = d.a(context, lookupKey, (short) lookupLow);
      Method method = d.d(3834462939104234594L, key);
      Collection<Handler> handlers;
      try {
        handlers = (Collection<Handler>) method.invoke(service, args);
      } catch (InvocationTargetException e) {
        // Rethrowing the target exception lets callers see the handler lookup's own failure
        // instead of the reflection wrapper; the outer catch then passes it through sneakyThrow.
        throw e.getTargetException();
      }
      // ContainerUtil.find returns the first element matching the predicate, or null when none
      // matches, so an absent handler type leaves its field null. A handler implementing several
      // of these types fills several fields.
      urlLauncher = (RetryHandler) ContainerUtil.find(handlers, handler -> handler instanceof RetryHandler);
      browserSource = (ErrorHandler) ContainerUtil.find(handlers, handler -> handler instanceof ErrorHandler);
      settingsProvider = (TicketClient) ContainerUtil.find(handlers, handler -> handler instanceof TicketClient);
      fallbackProvider = (ReflectiveVoidHandler) ContainerUtil.find(handlers, handler -> handler instanceof ReflectiveVoidHandler);
    } catch (Throwable t) {
      // Any Throwable, checked or not, leaves the constructor unchanged, though the signature
      // declares no checked exceptions.
      throw sneakyThrow(t);
    }
  }

  /**
   * The result depends first on FlowGuard.blocked() being zero, then on the key's sign and the
   * presence of browserSource, then on an acceptance check on the list and a ServiceState
   * comparison. Only when all of these pass is a request actually submitted.
   */
  public CompletableFuture invokeOnList(List list, long key) {
    try {
      // Each sub-key is the caller's key XORed with a fixed constant, so one caller key determines
      // every derived value; runSplit is split into a high key and a 16-bit low part, as in the
      // constructor.
      long messageKey = key ^ 0x38b33f659367L;
      long stateKey = key ^ 0x55a315fc6048L;
      long infoKey = key ^ 0x47fd40712c8L;
      long requestKey = key ^ 0xb1401f59eb1L;
      long runSplit = key ^ 0x62525982e22aL;
      long runKey = runSplit >>> 16;
      int runLow = (int) (runSplit << 48 >>> 48);
      // A nonzero result skips the whole body and returns the EmptyResult future at the end
      // without logging anything.
      int blocked = FlowGuard.blocked();
      if (blocked == 0) {
        Object accepted = browserSource;
        // With a positive key and no ErrorHandler, the error is logged and control falls through
        // to the EmptyResult future, because the else branch is skipped.
        if (key > 0L && accepted == null) {
          LOG.error(new IllegalStateException(decodeString(1542693900 - 6154, -1542693900 - 18730, (int) key)));
        } else {
          Object[] args;
          Method method;
          // For a positive key the acceptance value is replaced by the result of a reflective call
          // on the list itself, with a decoded string as its argument.
          if (key > 0L) {
            args = d.a(decodeString(1542693900 - 6153, -1542693900 - -997, (int) key));
            method = d.d(4695742782972856643L, key);
            try {
              accepted = method.invoke(list, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Unboxing the acceptance value; when it is false, a message is produced from a decoded
          // string and a future is built from an IllegalStateException carrying that message.
          boolean acceptedValue = (Boolean) accepted;
          if (!acceptedValue) {
            args = d.a(decodeString(1542693900 - 6156, -1542693900 - 2871, (int) key), messageKey, new Object[0]);
            method = d.d(4774950796676582221L, key);
            String message;
            try {
              message = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = d.a(new IllegalStateException(message));
            method = d.d(4734257619737141568L, key);
            try {
              // This is an early exit: no SessionInfo is read and no request is built when
              // acceptance fails.
              return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Reads an object from this instance and asks it for a ServiceState; the comparison
          // below is by identity against a value read statically.
          Object owner = d.c(4724846676992023287L, key).get(this);
          args = d.a(stateKey);
          method = d.d(4715156139981989980L, key);
          ServiceState state;
          try {
            state = (ServiceState) method.invoke(owner, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Any state other than the expected one produces a second IllegalStateException-based
          // future with its own decoded message and stops here.
          if (state != (ServiceState) d.c(4712291993642965939L, key).get(null)) {
            args = d.a(decodeString(1542693900 - 6155, 1542693900 + 2667, (int) key), messageKey, new Object[0]);
            method = d.d(4774950796676582221L, key);
            String message;
            try {
              message = (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = d.a(new IllegalStateException(message));
            method = d.d(4734257619737141568L, key);
            try {
              return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // The same object is read again and asked for the current SessionInfo, which goes into
          // the request.
          owner = d.c(4724846676992023287L, key).get(this);
          args = d.a(infoKey);
          method = d.d(4688137889076734985L, key);
          SessionInfo info;
          try {
            info = (SessionInfo) method.invoke(owner, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The request combines the derived request key, the session info, a statically read
          // ProjectRegistry and the caller's list.
          ActionRequest request = new ActionRequest(requestKey, info,
              (ProjectRegistry) d.c(4715083433364897604L, key).get(null), list);
          // The arguments follow the key, computable, short shape that runOnExecutor takes; the
          // computable submits the request and then resolves a Response.
          args = d.a(runKey, (ThrowableComputable) () -> {
            // The lambda derives its keys from a fixed seed instead of the caller's key, so these
            // values are identical on every call.
            long seed = 54004800323211L;
            long submitKey = seed ^ 0x200ded962116L;
            long resolveKey = seed ^ 0x408a0a92411aL;
            Object target = d.c(8951138781785480836L, seed).get(this);
            Object[] callArgs = d.a(request, submitKey);
            Method call = d.d(9158713984592119135L, seed);
            try {
              // The submit result is ignored; the Response comes from the separate resolve call
              // that follows, which receives the same object the request was sent to.
              call.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            callArgs = d.a(resolveKey, d.c(8951138781785480836L, seed).get(this));
            call = d.d(8951030775378161884L, seed);
            try {
              return (Response) call.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }, (short) runLow);
          method = d.d(4724987967125983685L, key);
          try {
            return (CompletableFuture) method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Reached when the guard is nonzero or when the ErrorHandler was missing with a positive
      // key; the caller gets a future built from a fresh EmptyResult.
      Object[] args = d.a(new EmptyResult());
      Method method = d.d(4734257619737141568L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // Every Throwable from the reflective chain, including unwrapped target exceptions, escapes
      // unchecked.
      throw sneakyThrow(t);
    }
  }

  /**
   * Unlike openUrl, which checks only when FlowGuard.blocked() is zero, this checks urlLauncher
   * only when FlowGuard.allowed() is nonzero; with a zero result it proceeds even without a
   * RetryHandler.
   */
  public CompletableFuture launchBrowser(long key) {
    try {
      // Split as elsewhere: runKey is the bits above the lowest 16, and runLow is the lowest 16,
      // passed on as a short.
      long runSplit = key ^ 0x46aaaf82f6b6L;
      long runKey = runSplit >>> 16;
      int runLow = (int) (runSplit << 48 >>> 48);
      int allowed = FlowGuard.allowed();
      if (allowed != 0 && urlLauncher == null) {
        // Logs before returning, so a missing RetryHandler is visible in the log even though the
        // caller receives an EmptyResult future rather than an exception.
        LOG.error(new IllegalStateException(decodeString(-1376497140 + -(char) -18062, 1376497140 + 32467, (int) key)));
        Object[] args = d.a(new EmptyResult());
        Method method = d.d(6138215802347615708L, key);
        try {
          return (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The computable makes four calls in order: read a value, apply it back, resolve a Response,
      // and then make one more call on this. It returns the Response captured before that last
      // call, so the last call cannot change what the future completes with.
      Object[] args = d.a(runKey, (ThrowableComputable) () -> {
        long seed = 64168720968204L;
        long readKey = seed ^ 0x829a96bb602L;
        long applySplit = seed ^ 0x58326b16ad13L;
        long applyKey = applySplit >>> 16;
        int applyLow = (int) (applySplit << 48 >>> 48);
        long resolveKey = seed ^ 0x4bcb83b3959dL;
        long browseKey = seed ^ 0x7376ad0c8879L;
        // target and source are read from the same place on this instance, so the value read on it
        // is applied back to that same object.
        Object target = d.c(-6287268540892512934L, seed).get(this);
        Object source = d.c(-6287268540892512934L, seed).get(this);
        Object[] callArgs = d.a(readKey);
        Method call = d.d(-6088594390311136255L, seed);
        Object value;
        try {
          value = call.invoke(source, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The value passes through unchanged as the first argument, followed by the split apply
        // key and its 16-bit low part.
        callArgs = d.a(value, applyKey, (short) applyLow);
        call = d.d(-6088527984817754008L, seed);
        try {
          call.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        callArgs = d.a(resolveKey, d.c(-6287268540892512934L, seed).get(this));
        call = d.d(-6287174264338455461L, seed);
        Response response;
        try {
          response = (Response) call.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        callArgs = d.a(browseKey, d.c(-6287268540892512934L, seed).get(this));
        call = d.d(-6289027443117039822L, seed);
        try {
          // If this final call throws, the already resolved response is discarded and the failure
          // propagates from the computable instead.
          call.invoke(this, callArgs);
          return response;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }, (short) runLow);
      Method method = d.d(6129015901548840281L, key);
      try {
        return (CompletableFuture) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Applies a Function, then a Predicate, then a Consumer through successive reflective calls,
   * each on the previous call's result; the consumer builds a URL and opens it, and the method
   * returns nothing.
   */
  private void browseRequest(long key, RetryHandler handler) {
    try {
      // The RetryHandler is the only input; a static reflective call turns it into the object the
      // Function is applied to.
      Object[] args = d.a(handler);
      Method method = d.d(2315442040120670244L, key);
      Object handlers;
      try {
        handlers = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Function asks each RetryHandler for its Response through a no-argument reflective
      // call; failures become unchecked through sneakyThrow inside the lambda because Function
      // cannot throw checked exceptions.
      args = d.a((Function<RetryHandler, Response>) source -> {
        try {
          long seed = 138163810256527L;
          Object[] callArgs = d.d();
          Method call = d.d(-4106194390418625582L, seed);
          try {
            return (Response) call.invoke(source, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      method = d.d(2315633525185130806L, key);
      Object responses;
      try {
        responses = method.invoke(handlers, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Predicate keeps a response only if its info object, tested with a new InfoEvaluator,
      // answers Boolean.TRUE. With a nonzero FlowGuard.allowed(), non-InfoSource responses are
      // rejected before any cast.
      args = d.a((Predicate<Response>) response -> {
        try {
          long seed = 102303063170733L;
          long infoKey = seed ^ 0x1c4e47503e22L;
          long checkKey = seed ^ 0x3dff5134f7f0L;
          int allowed = FlowGuard.allowed();
          if (allowed != 0 && !(response instanceof InfoSource)) {
            return false;
          }
          InfoSource source = (InfoSource) response;
          Object[] callArgs = d.a(infoKey);
          Method call = d.d(6905999142302449086L, seed);
          Object info;
          try {
            info = call.invoke(source, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          callArgs = d.a(checkKey, new InfoEvaluator());
          call = d.d(6906215980213879988L, seed);
          Object matched;
          try {
            matched = call.invoke(info, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Boolean.TRUE.equals returns false for null and for any non-Boolean result, so only an
          // actual true keeps the response.
          return Boolean.TRUE.equals(matched);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      method = d.d(2318633263025625372L, key);
      Object matching;
      try {
        matching = method.invoke(responses, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Consumer assembles the URL from a number read through the handler's source object and
      // a text read from this instance, filled into a template obtained through a factory and then
      // a builder.
      args = d.a((Consumer<Response>) response -> {
        try {
          long seed = 5381639456152L;
          long sourceKey = seed ^ 0x5cbada6d2d7eL;
          long numberSplit = seed ^ 0x1f3530858427L;
          long numberKey = numberSplit >>> 16;
          int numberLow = (int) (numberSplit << 48 >>> 48);
          long textSplit = seed ^ 0x7db4356628eL;
          long textKey = textSplit >>> 16;
          int textLow = (int) (textSplit << 48 >>> 48);
          long factoryKey = seed ^ 0x77ce92a856a6L;
          long builderKey = seed ^ 0x18adcc5870b5L;
          long templateSplit = seed ^ 0x447614cbdf31L;
          long templateKey = templateSplit >>> 16;
          int templateLow = (int) (templateSplit << 48 >>> 48);
          long resultKey = seed ^ 0x66a4adf62b00L;
          int allowed = FlowGuard.allowed();
          // The source object comes from the outer RetryHandler parameter of browseRequest,
          // captured by the lambda.
          Object[] callArgs = d.a(sourceKey);
          Method call = d.d(5172578217720423965L, seed);
          Object source;
          try {
            source = call.invoke(handler, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          callArgs = d.a(numberKey, (short) numberLow);
          call = d.d(4917077403202880281L, seed);
          int number;
          try {
            number = (Integer) call.invoke(source, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The number becomes decimal text before it is filled into the template; for example,
          // 8080 becomes "8080" and -1 becomes "-1".
          String numberText = Integer.toString(number);
          Object target = d.c(5128680679276460778L, seed).get(this);
          callArgs = d.a(textKey, (short) textLow);
          call = d.d(4966534026330530879L, seed);
          String text;
          try {
            text = (String) call.invoke(target, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          callArgs = d.a(factoryKey);
          call = d.d(4966628790661686085L, seed);
          Object factory;
          try {
            factory = call.invoke(null, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          callArgs = d.a(builderKey);
          call = d.d(4907930479270504365L, seed);
          Object builder;
          try {
            builder = call.invoke(factory, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          callArgs = d.a(templateKey, (short) templateLow);
          call = d.d(5161847528757641698L, seed);
          Object template;
          try {
            template = call.invoke(builder, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The template receives the text, the number text, a derived key and a trailing null
          // argument, and returns the final URL string.
          callArgs = d.a(text, numberText, resultKey, null);
          call = d.d(5172628015437978653L, seed);
          String url;
          try {
            url = (String) call.invoke(template, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A null URL is skipped only when FlowGuard.allowed() is nonzero; otherwise the value
          // goes straight to BrowserUtil.browse.
          if (allowed != 0 && url == null) {
            return;
          }
          // Hands the URL to the IDE's browser launcher; this happens once for each response the
          // Predicate kept.
          BrowserUtil.browse(url);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      method = d.d(2315593919427598645L, key);
      try {
        method.invoke(matching, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Both outcomes other than submitting a request return an EmptyResult future, but only the case
   * where the guard passes and the ErrorHandler is missing logs an error first.
   */
  public CompletableFuture collectBrowsers(long key, List list) {
    try {
      long infoKey = key ^ 0x7ff990ac2e26L;
      long requestKey = key ^ 0x7092455ea25fL;
      long runSplit = key ^ 0x19d41d29dec4L;
      long runKey = runSplit >>> 16;
      int runLow = (int) (runSplit << 48 >>> 48);
      int allowed = FlowGuard.allowed();
      // With FlowGuard.allowed() at zero, neither the request nor the error log happens; control
      // goes straight to the EmptyResult future.
      if (allowed != 0) {
        if (browserSource != null) {
          // Like invokeOnList, but without the acceptance and ServiceState checks: the SessionInfo
          // is read and sent along with the caller's list.
          Object owner = d.c(9042239052809528857L, key).get(this);
          Object[] args = d.a(infoKey);
          Method method = d.d(9070785197667832039L, key);
          SessionInfo info;
          try {
            info = (SessionInfo) method.invoke(owner, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          ActionRequest request = new ActionRequest(requestKey, info,
              (ProjectRegistry) d.c(9105974702239094008L, key).get(null), list);
          // The computable submits the request and returns the resolved Response; its keys come
          // from a fixed seed, so they do not vary with the caller's key.
          args = d.a(runKey, (ThrowableComputable) () -> {
            long seed = 133362494144738L;
            long submitKey = seed ^ 0x685af5715f7fL;
            long resolveKey = seed ^ 0x8dd12753f73L;
            Object target = d.c(167087408656720109L, seed).get(this);
            Object[] callArgs = d.a(request, submitKey);
            Method call = d.d(104428930251062070L, seed);
            try {
              call.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            callArgs = d.a(resolveKey, d.c(167087408656720109L, seed).get(this));
            call = d.d(166979840889999029L, seed);
            try {
              return (Response) call.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }, (short) runLow);
          method = d.d(9042379245428485419L, key);
          try {
            return (CompletableFuture) method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Logged only when the guard passed but no ErrorHandler was found; execution then falls
        // through to the EmptyResult future.
        LOG.error(new IllegalStateException(decodeString(525852840 + (char) -12224, -525983910 - -(char) -6821, (int) key)));
      }
      Object[] args = d.a(new EmptyResult());
      Method method = d.d(9033391539806887342L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns a future of a LicensedAsset that was submitted and then resolved again. A null asset
   * is reported through a static reflective call with 3, the index throwNullArgument accepts for a
   * third kind of argument.
   */
  public CompletableFuture connectWith(@NotNull long key, @NotNull LicensedAsset asset) {
    try {
      long runSplit = key ^ 0x362e6e136e39L;
      long runKey = runSplit >>> 16;
      int runLow = (int) (runSplit << 48 >>> 48);
      int allowed = FlowGuard.allowed();
      // The null report comes before the key and handler checks, so a null asset is reported
      // regardless of the key.
      if (asset == null) {
        Object[] args = d.a(3);
        Method method = d.d(-3637091866454463207L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = this;
      // The submit path runs only for a non-negative key.
      if (key >= 0L) {
        // Logs and returns the EmptyResult future when the guard is nonzero and no ErrorHandler
        // exists; with a zero guard it proceeds without that check.
        if (allowed != 0 && browserSource == null) {
          LOG.error(new IllegalStateException(decodeString(1818334110 + 27767, -1818334110 + -(char) -18406, (int) key)));
          Object[] args = d.a(new EmptyResult());
          Method method = d.d(-3629863620381250221L, key);
          try {
            return (CompletableFuture) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] args = d.a(runKey, (ThrowableComputable) () -> {
          long seed = 132487605123464L;
          long submitKey = seed ^ 0x38fc280f8fb2L;
          long resolveKey = seed ^ 0x9e8dec1c619L;
          Object target = d.c(-343509245920519801L, seed).get(this);
          // The asset is submitted as is, after the derived key, to an object read from this
          // instance.
          Object[] callArgs = d.a(submitKey, asset);
          Method call = d.d(-556456760157532648L, seed);
          try {
            call.invoke(target, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          callArgs = d.a(resolveKey, d.c(-343509245920519801L, seed).get(this));
          call = d.d(-343616684854954017L, seed);
          Object resolved;
          try {
            resolved = call.invoke(this, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The resolved object is cast to LicensedAsset, so a resolver that yields another type
          // fails here, and the failure reaches the future through runOnExecutor's catch.
          return (LicensedAsset) resolved;
        }, (short) runLow);
        Method method = d.d(-3638393955070272042L, key);
        try {
          result = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sends a trimmed URL, then decides success either from an immediate confirming response or from
   * a bounded wait for a poll that may return a RemoteFailure; success resolves a Response, and
   * failure is thrown into the future.
   */
  public CompletableFuture openUrl(@NotNull long key, @NotNull String url) {
    try {
      long runSplit = key ^ 0x33dc03fdfa84L;
      long runKey = runSplit >>> 16;
      int runLow = (int) (runSplit << 48 >>> 48);
      int blocked = FlowGuard.blocked();
      // A null url is reported with index 4 before anything else, including before the key sign is
      // checked.
      if (url == null) {
        Object[] args = d.a(4);
        Method method = d.d(6429857987571644836L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = this;
      if (key >= 0L) {
        // With a non-negative key, a zero FlowGuard.blocked() and no RetryHandler, the error is
        // logged and the caller receives an EmptyResult future.
        if (blocked == 0 && urlLauncher == null) {
          LOG.error(new IllegalStateException(decodeString(25951860 + (char) -27084, -25951860 + -(char) -8041, (int) key)));
          Object[] args = d.a(new EmptyResult());
          Method method = d.d(6421332308650981870L, key);
          try {
            return (CompletableFuture) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] args = d.a(runKey, (ThrowableComputable) () -> {
          long seed = 37650281954956L;
          long openSplit = seed ^ 0x405039697993L;
          long openKey = openSplit >>> 16;
          int openLow = (int) (openSplit << 48 >>> 48);
          long infoKey = seed ^ 0x637b2d431e03L;
          long checkKey = seed ^ 0x42ca3b27d7d1L;
          long waitSplit = seed ^ 0x19dde20df86L;
          long waitKey = waitSplit >>> 16;
          int waitLow = (int) (waitSplit << 48 >>> 48);
          long resolveKey = seed ^ 0x53a9d1cc411dL;
          Object target = d.c(8952939389368084954L, seed).get(this);
          Object[] callArgs = d.a(url.trim(), openKey, (short) openLow);
          Method call = d.d(9151644760993588456L, seed);
          try {
            call.invoke(target, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A second guard read inside the task; confirmation and waiting happen only when it is
          // zero.
          int checkBlocked = FlowGuard.blocked();
          RemoteFailure failure = null;
          // Any error while checking or waiting leaves the failure unset.
          try {
            Object owner = d.c(8952939389368084954L, seed).get(this);
            callArgs = d.d();
            call = d.d(9151457808743388113L, seed);
            Response response;
            try {
              // The immediate response is read from the same object the URL was sent to.
              response = (Response) call.invoke(owner, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object outcome = response;
            boolean confirmed = false;
            if (checkBlocked == 0) {
              // A response counts as confirmed only if it is an InfoSource whose info yields
              // Boolean.TRUE from a new InfoEvaluator; any other response leads to the wait below.
              if (response instanceof InfoSource) {
                InfoSource source = (InfoSource) response;
                callArgs = d.a(infoKey);
                call = d.d(9220687665283063199L, seed);
                Object info;
                try {
                  info = call.invoke(source, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                callArgs = d.a(checkKey, new InfoEvaluator());
                call = d.d(9220752873604080789L, seed);
                Object matched;
                try {
                  matched = call.invoke(info, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                confirmed = Boolean.TRUE.equals(matched);
              }
              if (!confirmed) {
                // The poll lambda turns a RemoteFailure into a return value instead of an
                // exception, so the waiting code can tell a failed poll (a RemoteFailure) from a
                // clean one (null).
                callArgs = d.a(waitKey, (ThrowableComputable) () -> {
                  long waitSeed = 93862502587437L;
                  long pollSplit = waitSeed ^ 0x796a448bfb13L;
                  long pollKey = pollSplit >>> 16;
                  int pollLow = (int) (pollSplit << 48 >>> 48);
                  try {
                    Object waitTarget = d.c(-2405399867207545989L, waitSeed).get(this);
                    Object[] waitArgs = d.a(pollKey, (short) pollLow);
                    Method waitCall = d.d(-2407012195752028509L, waitSeed);
                    try {
                      waitCall.invoke(waitTarget, waitArgs);
                      return null;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (RemoteFailure pollFailure) {
                    return pollFailure;
                  }
                }, (short) waitLow);
                // The poll is scheduled through a method on this instance, and the object returned
                // is waited on below.
                call = d.d(8952844116327672937L, seed);
                Object pending;
                try {
                  pending = call.invoke(this, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The wait is bounded at 5000 milliseconds, that is five seconds; a timeout or any
                // other error lands in the swallowing catch.
                callArgs = d.a(5000L, TimeUnit.MILLISECONDS);
                call = d.d(8952781129059864961L, seed);
                try {
                  outcome = call.invoke(pending, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            // Without confirmation, the outcome of the wait is taken as the failure; a null
            // outcome from a clean poll leaves failure null, which counts as success below.
            if (!confirmed) {
              failure = (RemoteFailure) outcome;
            }
          } catch (Throwable ignored) {
          }
          // Success needs both a zero guard and no recorded failure; the Response is then resolved
          // from the same object the URL was sent to.
          if (checkBlocked == 0 && failure == null) {
            callArgs = d.a(resolveKey, d.c(8952939389368084954L, seed).get(this));
            call = d.d(8952980356787548379L, seed);
            try {
              return (Response) call.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Reached when a failure was recorded or the guard was nonzero; the thrown value becomes
          // the future's exceptional result through runOnExecutor.
          throw failure;
        }, (short) runLow);
        Method method = d.d(6430249714988681579L, key);
        try {
          result = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The key arrives split in two and is rebuilt first; on success the future carries a list of
   * entries, or a fallback list when the connection fails.
   */
  public CompletableFuture listEntries(long key, short keyLow) {
    try {
      // Rebuilds the full key from its halves: key 0x1234 with keyLow (short) 0x9ABC gives
      // 0x12349ABC, because << 48 >>> 48 drops the sign extension of the negative short.
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      long runSplit = fullKey ^ 0x5f78a6dce0f6L;
      long runKey = runSplit >>> 16;
      int runLow = (int) (runSplit << 48 >>> 48);
      int blocked = FlowGuard.blocked();
      // Logs and returns an EmptyResult future only when the guard is zero and no ErrorHandler
      // exists.
      if (blocked == 0 && browserSource == null) {
        LOG.error(new IllegalStateException(decodeString(-1532077230 + -(char) -13192, 1532077230 + (char) -27175, (int) fullKey)));
        Object[] args = d.a(new EmptyResult());
        Method method = d.d(4859185064388354972L, fullKey);
        try {
          return (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = d.a(runKey, (ThrowableComputable) () -> {
        long seed = 27900813760445L;
        long assetKey = seed ^ 0x1d7906fe7a43L;
        long infoKey = seed ^ 0x5cee5a1c8655L;
        long requestKey = seed ^ 0x5510c952ed2fL;
        long submitKey = seed ^ 0x8703f718820L;
        long listKey = seed ^ 0x57fdfa32da6eL;
        long releaseKey = seed ^ 0x59e32ebba187L;
        // The asset is acquired before the inner try, so the finally block below can always
        // release that same asset.
        Object target = d.c(-3094257484824807502L, seed).get(this);
        Object[] callArgs = d.a(assetKey);
        Method call = d.d(-3013885872219468042L, seed);
        LicensedAsset asset;
        try {
          asset = (LicensedAsset) call.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        List entries;
        try {
          try {
            Object owner = d.c(-3094257484824807502L, seed).get(this);
            Object source = d.c(-3094149323440468374L, seed).get(this);
            callArgs = d.a(infoKey);
            call = d.d(-3057165676403984236L, seed);
            SessionInfo info;
            try {
              info = (SessionInfo) call.invoke(source, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Unlike invokeOnList and collectBrowsers, this request carries only the key and the
            // session info, with no list or ProjectRegistry.
            callArgs = d.a(new ActionRequest(requestKey, info), submitKey);
            call = d.d(-3013926686067282839L, seed);
            try {
              call.invoke(owner, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object holder = d.c(-3094257484824807502L, seed).get(this);
            callArgs = d.a(listKey);
            call = d.d(-3055784033389031508L, seed);
            try {
              entries = (List) call.invoke(holder, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (ConnectionException disconnected) {
            callArgs = d.d();
            call = d.d(-3017805398382017815L, seed);
            try {
              entries = (List) call.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } finally {
          Object holder = d.c(-3094257484824807502L, seed).get(this);
          callArgs = d.a(releaseKey, asset);
          call = d.d(-2994206998284328915L, seed);
          try {
            call.invoke(holder, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return entries;
      }, (short) runLow);
      Method method = d.d(4850019111047271193L, fullKey);
      try {
        return (CompletableFuture) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Sends a UrlRequest whose notice callback runs the given runnable, returning an OpenResult
   * future. Either way a request fails, a finishing call is made on the same object the request
   * was sent to.
   */
  public CompletableFuture openUrlThen(@NotNull long key, @NotNull @Nullable String url, @Nullable Runnable runnable, short keyLow) {
    try {
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      long runSplit = fullKey ^ 0x7cdc4fec8fb8L;
      long runKey = runSplit >>> 16;
      int runLow = (int) (runSplit << 48 >>> 48);
      int blocked = FlowGuard.blocked();
      // A null url is reported with index 5 before anything else.
      if (url == null) {
        Object[] args = d.a(5);
        Method method = d.d(3172573480843152536L, fullKey);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = this;
      if (key > 0L) {
        // With a positive key and a zero guard, a missing TicketClient is logged and an
        // EmptyResult future returned.
        if (blocked == 0 && settingsProvider == null) {
          LOG.error(new IllegalStateException(decodeString(1302180450 + 12082, -1302180450 - -2091, (int) fullKey)));
          Object[] args = d.a(new EmptyResult());
          Method method = d.d(3179937946114460882L, fullKey);
          try {
            return (CompletableFuture) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] args = d.a(runKey, (ThrowableComputable) () -> {
          long seed = 45061361360903L;
          long startKey = seed ^ 0x57bd967191e9L;
          long callbackSplit = seed ^ 0x47e8ffd1d791L;
          long callbackKey = callbackSplit >>> 16;
          int callbackLow = (int) (callbackSplit << 48 >>> 48);
          long submitKey = seed ^ 0x688f6b61647bL;
          long resolveKey = seed ^ 0x596c580ddf96L;
          long retryKey = seed ^ 0xd225980d6ebL;
          long messageKey = seed ^ 0x6bef3dc71c5dL;
          long finishSplit = seed ^ 0x3a9398bb5c2dL;
          long finishKey = finishSplit >>> 16;
          int finishLow = (int) (finishSplit << 48 >>> 48);
          int checkBlocked = FlowGuard.blocked();
          try {
            // A start call is made on the target before the request is built; the finishing calls
            // in both catch blocks act on the same object.
            Object target = d.c(-2111566712788282812L, seed).get(this);
            Object[] callArgs = d.a(startKey);
            Method call = d.d(-2171283789399498415L, seed);
            try {
              call.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            target = d.c(-2111566712788282812L, seed).get(this);
            // The callback ignores null notices; with a zero noticeBlocked and a null runnable it
            // also returns without running anything.
            callArgs = d.a(new UrlRequest(url, callbackKey, (Consumer<Notice>) notice -> {
              try {
                long noticeSeed = 83182773579119L;
                int noticeBlocked = FlowGuard.blocked();
                if (notice == null) {
                  return;
                }
                if (noticeBlocked == 0 && runnable == null) {
                  return;
                }
                // Runs the caller's runnable on whatever thread delivers the notice; an exception
                // from it leaves the callback through sneakyThrow.
                runnable.run();
              } catch (Throwable t) {
                throw sneakyThrow(t);
              }
            }, (short) callbackLow), submitKey);
            call = d.d(-2162360744886377168L, seed);
            try {
              call.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            callArgs = d.a(resolveKey, d.c(-2111566712788282812L, seed).get(this));
            call = d.d(-2110944717874221488L, seed);
            Object resolved;
            try {
              resolved = call.invoke(this, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The resolved object is cast to OpenResult, which becomes the future's value.
            return (OpenResult) resolved;
          } catch (RequestException failure) {
            if (checkBlocked == 0) {
              Object[] callArgs = d.a(retryKey);
              Method call = d.d(-2140335804007196812L, seed);
              boolean finish;
              try {
                // Finishing is needed if the failure answers true, or if it answers false and its
                // message is null; a false answer with a non-null message skips finishing.
                finish = (Boolean) call.invoke(failure, callArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!finish) {
                callArgs = d.a(messageKey);
                call = d.d(-2140885948613566256L, seed);
                String message;
                try {
                  message = (String) call.invoke(failure, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                finish = message == null;
              }
              // These checks run only when checkBlocked is zero; otherwise the RequestException is
              // rethrown with no finishing call.
              if (finish) {
                Object target = d.c(-2111566712788282812L, seed).get(this);
                callArgs = d.a(finishKey, (short) finishLow);
                call = d.d(-2140801461140763536L, seed);
                try {
                  call.invoke(target, callArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            throw failure;
          } catch (Throwable failure) {
            Object target = d.c(-2111566712788282812L, seed).get(this);
            Object[] callArgs = d.a(finishKey, (short) finishLow);
            Method call = d.d(-2140801461140763536L, seed);
            try {
              call.invoke(target, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw failure;
          }
        }, (short) runLow);
        Method method = d.d(3170702413193837655L, fullKey);
        try {
          result = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (CompletableFuture) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The key arrives split in two and is rebuilt as in listEntries; the computable makes a single
   * reflective call on this instance that yields a Response.
   */
  public CompletableFuture resolveDefaultBrowser(long key, short keyLow) {
    try {
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      long runSplit = fullKey ^ 0x6bb480a14452L;
      long runKey = runSplit >>> 16;
      int runLow = (int) (runSplit << 48 >>> 48);
      int allowed = FlowGuard.allowed();
      // Logs and returns an EmptyResult future only when the guard is nonzero and no
      // ReflectiveVoidHandler exists.
      if (allowed != 0 && fallbackProvider == null) {
        LOG.error(new IllegalStateException(decodeString(-2100265680 - 21169, -2100265680 - 6658, (int) fullKey)));
        Object[] args = d.a(new EmptyResult());
        Method method = d.d(-1744159839036258504L, fullKey);
        try {
          return (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = d.a(runKey, (ThrowableComputable) () -> {
        long seed = 25600489235867L;
        // The only argument besides the derived key is a value read from this instance at the time
        // the task runs, not when the method is called.
        Object[] callArgs = d.a(seed ^ 0x66df66731a0aL, d.c(2823393218048644894L, seed).get(this));
        Method call = d.d(2821598924087782348L, seed);
        try {
          return (Response) call.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }, (short) runLow);
      Method method = d.d(-1735418148436723779L, fullKey);
      try {
        return (CompletableFuture) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  private Response resolveHandler(long key, Handler handler) throws Exception {
    try {
      long registerKey = key ^ 0x16d1c1fb305fL;
      long lookupKey = key ^ 0x6b0c47362aacL;
      long replyKey = key ^ 0x1f9ec3396fa5L;
      int blocked = FlowGuard.blocked();
      Object target = d.c(4405941347281869338L, key).get(this);
      // The same value read from this instance is used as the argument of both the register and
      // the lookup calls.
      Object[] args = d.a(registerKey, d.c(4406154951248167139L, key).get(this), handler);
      Method method = d.d(4494317015314403587L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      target = d.c(4405941347281869338L, key).get(this);
      args = d.a(lookupKey, d.c(4406154951248167139L, key).get(this));
      method = d.d(4434697925620911674L, key);
      PendingReply reply;
      try {
        reply = (PendingReply) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = reply;
      if (key >= 0L) {
        // With a non-negative key and a zero guard, a missing reply yields null, which the
        // @Nullable annotation allows.
        if (blocked == 0 && reply == null) {
          return null;
        }
        args = d.a(replyKey);
        method = d.d(4533795481925687065L, key);
        try {
          // Otherwise the Response is taken from the reply through one further reflective call.
          result = method.invoke(reply, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // For a negative key the PendingReply itself is cast to Response.
      return (Response) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the future at once and completes it later from a Runnable that is handed to an object
   * read from this instance; the caller sees results and failures only through the future.
   */
  private CompletableFuture runOnExecutor(long key, ThrowableComputable computable, short keyLow) {
    try {
      // Same reassembly as in listEntries: the key supplies the high bits and keyLow the lowest
      // 16.
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      // A fresh future per call; the Runnable below is its only writer.
      CompletableFuture future = new CompletableFuture<>();
      Object target = d.c(-6649122331579984414L, fullKey).get(this);
      Object[] args = d.a((Runnable) () -> {
        try {
          long seed = 120674386957891L;
          long abortSplit = seed ^ 0x494eb4e29407L;
          long abortKey = abortSplit >>> 16;
          int abortLow = (int) (abortSplit << 48 >>> 48);
          try {
            // The computable's value, including null, is passed to the future through a single
            // reflective call.
            Object[] callArgs = d.a(computable.compute());
            Method call = d.d(-2948382487635986320L, seed);
            try {
              call.invoke(future, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (AbortedException aborted) {
            Object owner = d.c(-3102651157660512364L, seed).get(this);
            Object[] callArgs = d.a(abortKey, (short) abortLow);
            Method call = d.d(-3165470552257279195L, seed);
            try {
              call.invoke(owner, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            callArgs = d.a(aborted);
            call = d.d(-3102368074745861799L, seed);
            try {
              call.invoke(future, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable error) {
            Object[] callArgs = d.a(error);
            Method call = d.d(-3102368074745861799L, seed);
            try {
              call.invoke(future, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method method = d.d(-6859183044287893476L, fullKey);
      try {
        method.invoke(target, args);
        // Returned only after the Runnable has been handed over; if the hand-over throws, the
        // caller gets that exception instead of a future.
        return future;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds the message from a decoded format string and three decoded arguments, then throws. It
   * never returns normally, which is why the constructor's null checks need no else branches.
   */
  private static void throwNullArgument(int index) {
    long seed = 23195404440799L;
    int allowed = FlowGuard.allowed();
    // The fixed seed makes each decodeString call here pick the same table entry on every call.
    String format = decodeString(1713871320 + (char) -15837, 1713871320 + (char) -14661, (int) seed);
    Object[] args = new Object[3];
    // The first argument depends on the index only when the guard is nonzero; with a zero guard,
    // args[0] and args[2] stay null when formatted.
    if (allowed != 0) {
      switch (index) {
        case 1:
          args[0] = decodeString(1713871320 + (char) -15843, -1713871320 + -(char) -25100, (int) seed);
          break;
        case 2:
          args[0] = decodeString(1713871320 + (char) -15844, 1713871320 + (char) -10360, (int) seed);
          break;
        case 3:
          args[0] = decodeString(1713871320 + (char) -15841, -1713871320 - 27938, (int) seed);
          break;
        case 4:
          args[0] = decodeString(1713871320 + (char) -15842, 1713871320 + (char) -16340, (int) seed);
          break;
        case 5:
          args[0] = decodeString(1713871320 + (char) -15847, 1713871320 + (char) -24337, (int) seed);
          break;
        // Index 0, and any index without its own case, takes this entry; the constructor's index 0
        // ends up here.
        default:
          args[0] = decodeString(1713871320 + (char) -15838, -1713871320 + -(char) -18121, (int) seed);
          break;
      }
    }
    // The middle argument is the same for every index.
    args[1] = decodeString(1713871320 + (char) -15848, -1713871320 - 27530, (int) seed);
    if (allowed != 0) {
      switch (index) {
        case 3:
          args[2] = decodeString(1713871320 + (char) -15846, -1713871320 + -(char) -29893, (int) seed);
          break;
        case 4:
          args[2] = decodeString(1713871320 + (char) -15851, 1713871320 + (char) -20597, (int) seed);
          break;
        case 5:
          args[2] = decodeString(1713871320 + (char) -15852, 1713871320 + (char) -15387, (int) seed);
          break;
        // Indexes 0, 1 and 2 share this entry for the third argument; only 3, 4 and 5 have their
        // own.
        default:
          args[2] = decodeString(1713871320 + (char) -15845, 1713871320 + (char) -21529, (int) seed);
          break;
      }
    }
    // IllegalArgumentException is unchecked, so callers need no throws clause for it.
    throw new IllegalArgumentException(String.format(format, args));
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decodeString(int nInt, int scrambled, int initialLimit) {
    // The table index mixes two of the arguments with a constant and keeps the low 16 bits; it
    // must land in 0 to 17 or the array access throws. Callers pass their key as initialLimit, so
    // the result depends on that key.
    int random = (nInt ^ initialLimit ^ 0xFFFFCF22) & 0xFFFF;
    // Each entry is decoded at most once from this check onwards; later calls return the cached
    // String.
    if (decodedStrings[random] == null) {
      char[] chars = encodedStrings[random].toCharArray();
      int shift;
      // The low byte of the first encoded character selects the shift from this table, which
      // covers all 256 byte values, with 255 taking the default.
      switch (chars[0] & 255) {
        case 0:
          shift = 33;
          break;
        case 1:
          shift = 252;
          break;
        case 2:
          shift = 142;
          break;
        case 3:
          shift = 249;
          break;
        case 4:
          shift = 152;
          break;
        case 5:
          shift = 124;
          break;
        case 6:
          shift = 2;
          break;
        case 7:
          shift = 0;
          break;
        case 8:
          shift = 73;
          break;
        case 9:
          shift = 202;
          break;
        case 10:
          shift = 243;
          break;
        case 11:
          shift = 37;
          break;
        case 12:
          shift = 40;
          break;
        case 13:
          shift = 238;
          break;
        case 14:
          shift = 164;
          break;
        case 15:
          shift = 192;
          break;
        case 16:
          shift = 83;
          break;
        case 17:
          shift = 224;
          break;
        case 18:
          shift = 4;
          break;
        case 19:
          shift = 84;
          break;
        case 20:
          shift = 150;
          break;
        case 21:
          shift = 225;
          break;
        case 22:
          shift = 193;
          break;
        case 23:
          shift = 115;
          break;
        case 24:
          shift = 100;
          break;
        case 25:
          shift = 36;
          break;
        case 26:
          shift = 71;
          break;
        case 27:
          shift = 38;
          break;
        case 28:
          shift = 17;
          break;
        case 29:
          shift = 244;
          break;
        case 30:
          shift = 76;
          break;
        case 31:
          shift = 108;
          break;
        case 32:
          shift = 221;
          break;
        case 33:
          shift = 134;
          break;
        case 34:
          shift = 94;
          break;
        case 35:
          shift = 133;
          break;
        case 36:
          shift = 128;
          break;
        case 37:
          shift = 197;
          break;
        case 38:
          shift = 10;
          break;
        case 39:
          shift = 155;
          break;
        case 40:
          shift = 135;
          break;
        case 41:
          shift = 229;
          break;
        case 42:
          shift = 24;
          break;
        case 43:
          shift = 70;
          break;
        case 44:
          shift = 183;
          break;
        case 45:
          shift = 228;
          break;
        case 46:
          shift = 77;
          break;
        case 47:
          shift = 80;
          break;
        case 48:
          shift = 67;
          break;
        case 49:
          shift = 137;
          break;
        case 50:
          shift = 237;
          break;
        case 51:
          shift = 72;
          break;
        case 52:
          shift = 64;
          break;
        case 53:
          shift = 62;
          break;
        case 54:
          shift = 236;
          break;
        case 55:
          shift = 68;
          break;
        case 56:
          shift = 157;
          break;
        case 57:
          shift = 204;
          break;
        case 58:
          shift = 126;
          break;
        case 59:
          shift = 29;
          break;
        case 60:
          shift = 175;
          break;
        case 61:
          shift = 55;
          break;
        case 62:
          shift = 245;
          break;
        case 63:
          shift = 200;
          break;
        case 64:
          shift = 18;
          break;
        case 65:
          shift = 240;
          break;
        case 66:
          shift = 48;
          break;
        case 67:
          shift = 218;
          break;
        case 68:
          shift = 160;
          break;
        case 69:
          shift = 119;
          break;
        case 70:
          shift = 149;
          break;
        case 71:
          shift = 168;
          break;
        case 72:
          shift = 171;
          break;
        case 73:
          shift = 176;
          break;
        case 74:
          shift = 173;
          break;
        case 75:
          shift = 91;
          break;
        case 76:
          shift = 114;
          break;
        case 77:
          shift = 22;
          break;
        case 78:
          shift = 93;
          break;
        case 79:
          shift = 104;
          break;
        case 80:
          shift = 47;
          break;
        case 81:
          shift = 102;
          break;
        case 82:
          shift = 125;
          break;
        case 83:
          shift = 191;
          break;
        case 84:
          shift = 8;
          break;
        case 85:
          shift = 203;
          break;
        case 86:
          shift = 117;
          break;
        case 87:
          shift = 121;
          break;
        case 88:
          shift = 194;
          break;
        case 89:
          shift = 172;
          break;
        case 90:
          shift = 122;
          break;
        case 91:
          shift = 219;
          break;
        case 92:
          shift = 161;
          break;
        case 93:
          shift = 248;
          break;
        case 94:
          shift = 208;
          break;
        case 95:
          shift = 112;
          break;
        case 96:
          shift = 223;
          break;
        case 97:
          shift = 212;
          break;
        case 98:
          shift = 131;
          break;
        case 99:
          shift = 105;
          break;
        case 100:
          shift = 198;
          break;
        case 101:
          shift = 50;
          break;
        case 102:
          shift = 201;
          break;
        case 103:
          shift = 242;
          break;
        case 104:
          shift = 179;
          break;
        case 105:
          shift = 195;
          break;
        case 106:
          shift = 106;
          break;
        case 107:
          shift = 232;
          break;
        case 108:
          shift = 130;
          break;
        case 109:
          shift = 42;
          break;
        case 110:
          shift = 14;
          break;
        case 111:
          shift = 103;
          break;
        case 112:
          shift = 136;
          break;
        case 113:
          shift = 30;
          break;
        case 114:
          shift = 61;
          break;
        case 115:
          shift = 96;
          break;
        case 116:
          shift = 15;
          break;
        case 117:
          shift = 174;
          break;
        case 118:
          shift = 217;
          break;
        case 119:
          shift = 116;
          break;
        case 120:
          shift = 56;
          break;
        case 121:
          shift = 156;
          break;
        case 122:
          shift = 85;
          break;
        case 123:
          shift = 250;
          break;
        case 124:
          shift = 3;
          break;
        case 125:
          shift = 182;
          break;
        case 126:
          shift = 90;
          break;
        case 127:
          shift = 32;
          break;
        case 128:
          shift = 46;
          break;
        case 129:
          shift = 5;
          break;
        case 130:
          shift = 188;
          break;
        case 131:
          shift = 107;
          break;
        case 132:
          shift = 147;
          break;
        case 133:
          shift = 145;
          break;
        case 134:
          shift = 235;
          break;
        case 135:
          shift = 123;
          break;
        case 136:
          shift = 199;
          break;
        case 137:
          shift = 118;
          break;
        case 138:
          shift = 11;
          break;
        case 139:
          shift = 6;
          break;
        case 140:
          shift = 158;
          break;
        case 141:
          shift = 241;
          break;
        case 142:
          shift = 44;
          break;
        case 143:
          shift = 41;
          break;
        case 144:
          shift = 211;
          break;
        case 145:
          shift = 58;
          break;
        case 146:
          shift = 34;
          break;
        case 147:
          shift = 97;
          break;
        case 148:
          shift = 190;
          break;
        case 149:
          shift = 9;
          break;
        case 150:
          shift = 27;
          break;
        case 151:
          shift = 214;
          break;
        case 152:
          shift = 146;
          break;
        case 153:
          shift = 187;
          break;
        case 154:
          shift = 75;
          break;
        case 155:
          shift = 74;
          break;
        case 156:
          shift = 151;
          break;
        case 157:
          shift = 111;
          break;
        case 158:
          shift = 247;
          break;
        case 159:
          shift = 138;
          break;
        case 160:
          shift = 239;
          break;
        case 161:
          shift = 113;
          break;
        case 162:
          shift = 207;
          break;
        case 163:
          shift = 69;
          break;
        case 164:
          shift = 186;
          break;
        case 165:
          shift = 177;
          break;
        case 166:
          shift = 255;
          break;
        case 167:
          shift = 53;
          break;
        case 168:
          shift = 99;
          break;
        case 169:
          shift = 251;
          break;
        case 170:
          shift = 87;
          break;
        case 171:
          shift = 31;
          break;
        case 172:
          shift = 231;
          break;
        case 173:
          shift = 98;
          break;
        case 174:
          shift = 162;
          break;
        case 175:
          shift = 127;
          break;
        case 176:
          shift = 59;
          break;
        case 177:
          shift = 254;
          break;
        case 178:
          shift = 1;
          break;
        case 179:
          shift = 13;
          break;
        case 180:
          shift = 154;
          break;
        case 181:
          shift = 213;
          break;
        case 182:
          shift = 159;
          break;
        case 183:
          shift = 78;
          break;
        case 184:
          shift = 227;
          break;
        case 185:
          shift = 95;
          break;
        case 186:
          shift = 233;
          break;
        case 187:
          shift = 178;
          break;
        case 188:
          shift = 196;
          break;
        case 189:
          shift = 79;
          break;
        case 190:
          shift = 109;
          break;
        case 191:
          shift = 88;
          break;
        case 192:
          shift = 220;
          break;
        case 193:
          shift = 253;
          break;
        case 194:
          shift = 92;
          break;
        case 195:
          shift = 35;
          break;
        case 196:
          shift = 16;
          break;
        case 197:
          shift = 89;
          break;
        case 198:
          shift = 143;
          break;
        case 199:
          shift = 39;
          break;
        case 200:
          shift = 63;
          break;
        case 201:
          shift = 52;
          break;
        case 202:
          shift = 23;
          break;
        case 203:
          shift = 184;
          break;
        case 204:
          shift = 43;
          break;
        case 205:
          shift = 206;
          break;
        case 206:
          shift = 215;
          break;
        case 207:
          shift = 132;
          break;
        case 208:
          shift = 139;
          break;
        case 209:
          shift = 210;
          break;
        case 210:
          shift = 234;
          break;
        case 211:
          shift = 189;
          break;
        case 212:
          shift = 25;
          break;
        case 213:
          shift = 129;
          break;
        case 214:
          shift = 28;
          break;
        case 215:
          shift = 167;
          break;
        case 216:
          shift = 205;
          break;
        case 217:
          shift = 65;
          break;
        case 218:
          shift = 57;
          break;
        case 219:
          shift = 163;
          break;
        case 220:
          shift = 226;
          break;
        case 221:
          shift = 181;
          break;
        case 222:
          shift = 49;
          break;
        case 223:
          shift = 180;
          break;
        case 224:
          shift = 45;
          break;
        case 225:
          shift = 140;
          break;
        case 226:
          shift = 26;
          break;
        case 227:
          shift = 51;
          break;
        case 228:
          shift = 246;
          break;
        case 229:
          shift = 20;
          break;
        case 230:
          shift = 21;
          break;
        case 231:
          shift = 101;
          break;
        case 232:
          shift = 230;
          break;
        case 233:
          shift = 169;
          break;
        case 234:
          shift = 209;
          break;
        case 235:
          shift = 86;
          break;
        case 236:
          shift = 120;
          break;
        case 237:
          shift = 66;
          break;
        case 238:
          shift = 141;
          break;
        case 239:
          shift = 54;
          break;
        case 240:
          shift = 216;
          break;
        case 241:
          shift = 81;
          break;
        case 242:
          shift = 7;
          break;
        case 243:
          shift = 148;
          break;
        case 244:
          shift = 12;
          break;
        case 245:
          shift = 185;
          break;
        case 246:
          shift = 19;
          break;
        case 247:
          shift = 170;
          break;
        case 248:
          shift = 166;
          break;
        case 249:
          shift = 165;
          break;
        case 250:
          shift = 153;
          break;
        case 251:
          shift = 144;
          break;
        case 252:
          shift = 60;
          break;
        case 253:
          shift = 110;
          break;
        case 254:
          shift = 222;
          break;
        default:
          shift = 82;
          break;
      }
      // The other scrambled argument is mixed with the same key; its low byte seeds evenKey and
      // its second byte seeds oddKey.
      int mixed = scrambled ^ initialLimit;
      // Subtracting the shift is wrapped into 0 to 255. For example, a low byte of 20 with shift
      // 33 gives -13, which becomes 243.
      int evenKey = (mixed & 255) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 65535) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        // Characters at even and odd positions use separate rolling keys, so each decoded
        // character depends on all earlier characters of the same parity.
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          // (k >>> 3 | k << 5) & 255 rotates an 8-bit key right by three bits, for example 0x01
          // becomes 0x20, and XORing in the decoded character chains it to the next step.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 255;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 255;
        }
      }
      // Interned before caching, so repeated lookups return the same instance as any equal
      // constant.
      decodedStrings[random] = new String(chars).intern();
    }
    return decodedStrings[random];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at call sites, and the unchecked cast is erased, so the
    // original throwable propagates unchanged. The RuntimeException return type lets callers write
    // throw sneakyThrow(t), which tells the compiler that path ends.
    throw (T) thrown;
  }
}
