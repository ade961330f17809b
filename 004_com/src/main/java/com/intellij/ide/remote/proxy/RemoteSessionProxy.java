/*
 * Wraps a RemoteHandle so that most interface calls first run a side call on a target object
 * returned by a static lookup, and then forward to the wrapped handle. Nearly every member and
 * method is reached through ReflectionBridge by a numeric id plus a per-call key. Each key is
 * derived by XOR and is often split into a long high part and a short low part. The constructor
 * registers a ChannelListenerImpl on the ClientInfo and subscribes two consumers on the wrapped
 * handle: one reacts to ActionGroup values, the other swaps a stored ClientCallback and passes the
 * old and new values to a static handler. shouldReport and attachmentFor decide, from two
 * callbacks and the RemoteProxy current key, whether something is reported and with which
 * EventAttachment. A private string table is unpacked once in the static initializer and decoded
 * lazily per slot.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.RemoteEnvironment;
import com.intellij.ide.remote.session.ActionGroup;
import com.intellij.ide.remote.session.ChannelListener;
import com.intellij.ide.remote.session.ClientCallback;
import com.intellij.ide.remote.session.ClientSession;
import com.intellij.ide.remote.session.LocalHandler;
import com.intellij.ide.remote.session.RemoteHandle;
import com.intellij.ide.consent.ClientInfo;
import com.intellij.ide.statistics.EventAttachment;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends AbstractRemoteProxy with the wrapped handle passed to super, and also implements
 * RemoteHandle itself, so the proxy can stand wherever a handle is expected. The forwarding
 * methods read the wrapped handle back by field id rather than through a getter.
 */
class RemoteSessionProxy extends AbstractRemoteProxy<RemoteHandle> implements RemoteHandle {
  private @Nullable ClientCallback callback;

  /**
   * The long l seeds every key used during construction. XOR with fixed masks yields a listener
   * key and a subscribe key, and the subscribe key is then split into two parts for the subscribe
   * calls.
   */
  RemoteSessionProxy(RemoteHandle handle, long l, ClientInfo info) {
    super(handle);
    long listenerKey = l ^ 0x7110bd76fce4L;
    long subscribeKey = l ^ 0x25d92381bbd0L;
    long subscribeHigh = subscribeKey >>> 16;
    // Shifting left by 48 and then unsigned right by 48 keeps only the low 16 bits, while the
    // shift right by 16 keeps everything above them. For a subscribe key of 0x10002 the high part
    // is 1 and the low part is 2, which is later narrowed to a short.
    int subscribeLow = (int) (subscribeKey << 48 >>> 48);
    try {
      // Resets a field of this instance to null before the listener and either subscription are
      // installed.
      ReflectionBridge.field(-201715598801541557L, l).set(this, null);
      // The new listener receives this proxy and the same ClientInfo, and it is registered on info
      // through a method resolved by id.
      Object[] listenerArgs = ReflectionBridge.args(listenerKey, new ChannelListenerImpl(this, info));
      Method addListener = ReflectionBridge.method(-322333309749211307L, l);
      try {
        // Rethrowing the target exception rather than the InvocationTargetException means the
        // exception the invoked method actually raised travels up. The outer catch then passes it
        // on through sneakyThrow.
        addListener.invoke(info, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // The wrapped handle is read by field id from this proxy. The second subscription reads it
        // again the same way instead of reusing this local.
        RemoteHandle remoteHandle = (RemoteHandle) ReflectionBridge.field(-212619025822832602L, l).get(this);
        // Arguments are, in order: the high part of the subscribe key, a static value read by
        // field id, the low part as a short, and the ActionGroup consumer. The second subscription
        // reuses both key parts but passes a different static value.
        Object[] groupArgs = ReflectionBridge.args(subscribeHigh, ReflectionBridge.field(-293114349866167667L, l).get(null), (short) subscribeLow, (Consumer<ActionGroup>) (group) -> {
          try {
            // The lambda derives its keys from its own fixed seed rather than from l, so its
            // behaviour does not depend on the constructor argument.
            long key = 100357775487908L;
            long lookupKey = key ^ 0x703166eb8406L;
            long lookupHigh = lookupKey >>> 16;
            int lookupLow = (int) (lookupKey << 48 >>> 48);
            long notifyKey = key ^ 0x30ff7b9bc37fL;
            try {
              // Null groups are ignored. Only a non-null ActionGroup triggers the lookup and
              // notify calls below.
              if (group != null) {
                Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupLow);
                Method lookup = ReflectionBridge.method(-1008085696561193818L, key);
                Object target;
                try {
                  // The lookup is invoked on null, so it is a static method. It returns the object
                  // on which the notify method is then invoked.
                  target = lookup.invoke(null, lookupArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The notify call receives a static field value and notifyKey; the delivered group
                // itself is not passed along.
                Object[] notifyArgs = ReflectionBridge.args(ReflectionBridge.field(-1136439165005555784L, key).get(null), notifyKey);
                Method notifyMethod = ReflectionBridge.method(-1150904574189338843L, key);
                try {
                  notifyMethod.invoke(target, notifyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            } catch (IllegalStateException e) {
              // An IllegalStateException is rethrown unchanged here and then caught by the
              // surrounding Throwable handler, so it reaches the caller as the same object through
              // sneakyThrow.
              throw passThrough(e);
            }
          } catch (Throwable throwable) {
            // sneakyThrow lets checked exceptions from the reflective calls escape a Consumer,
            // whose accept method declares none.
            throw sneakyThrow(throwable);
          }
        });
        // The same method id and key are used for both subscriptions, so the two consumers are
        // registered through one reflected method with different arguments.
        Method subscribe = ReflectionBridge.method(-290987119073340327L, l);
        try {
          subscribe.invoke(remoteHandle, groupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        RemoteHandle remoteHandle2 = (RemoteHandle) ReflectionBridge.field(-212619025822832602L, l).get(this);
        // Each delivered ClientCallback replaces the value in a field of this proxy. The static
        // change handler then receives changeKey, the previous value and the new value, in that
        // order.
        Object[] callbackArgs = ReflectionBridge.args(subscribeHigh, ReflectionBridge.field(-354872443706637588L, l).get(null), (short) subscribeLow, (Consumer<ClientCallback>) (callback) -> {
          try {
            long key = 88964003617495L;
            long changeKey = key ^ 0x60b6c5a2e4c5L;
            // The read must come before the write. Swapping the two statements would pass the new
            // callback as both the old and the new argument.
            ClientCallback callback2 = (ClientCallback) ReflectionBridge.field(6806427929923929357L, key).get(this);
            ReflectionBridge.field(6806427929923929357L, key).set(this, callback);
            Object[] changeArgs = ReflectionBridge.args(changeKey, callback2, callback);
            Method onChange = ReflectionBridge.method(6806512684581630757L, key);
            try {
              // The handler is invoked on null, so it is resolved as a static method.
              onChange.invoke(null, changeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        });
        Method subscribe2 = ReflectionBridge.method(-290987119073340327L, l);
        try {
          // Once this returns, both consumers are registered on the wrapped handle. Any delivery
          // from then on runs the lambdas above.
          subscribe2.invoke(remoteHandle2, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The RemoteProxy current key is set only when l is non-negative and
        // RemoteEnvironment.current() returns non-null. shouldReport and attachmentFor branch on
        // whether RemoteProxy.getCurrentKey() is null.
        if (l >= 0L && RemoteEnvironment.current() != null) {
          RemoteProxy.setCurrentKey("");
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    }
    catch(Throwable throwable) {
      // Any failure during setup, checked or not, leaves the constructor through sneakyThrow, so
      // the constructor ends without returning an instance.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Steps run in a fixed order. First a static lookup returns a target. Next a payload is computed
   * by invoking a method on this proxy. Then the target receives a static event value, sendKey and
   * the payload. Only after all three does the call go to the wrapped handle with the caller's
   * key.
   */
  @Override
  public void sendEvent(long key) {
    try {
      long lookupKey = key ^ 0x5505e24959aaL;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long payloadKey = key ^ 0x64c9e68b0809L;
      long sendKey = key ^ 0x538ca62a6e5bL;
      // XOR with zero leaves the key unchanged, so the wrapped handle receives exactly the key
      // that was passed in.
      long forwardKey = key ^ 0L;
      Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupLow);
      Method lookup = ReflectionBridge.method(3435870838886465802L, key);
      Object target;
      try {
        target = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object event = ReflectionBridge.field(3290277949462157763L, key).get(null);
      Object[] payloadArgs = ReflectionBridge.args(payloadKey);
      Method payloadMethod = ReflectionBridge.method(3299250649100635014L, key);
      Object payload;
      try {
        // The payload comes from a method invoked on this proxy itself, with payloadKey as its
        // only argument.
        payload = payloadMethod.invoke(this, payloadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionBridge.args(event, sendKey, payload);
      Method send = ReflectionBridge.method(3290213121600777053L, key);
      try {
        // If the send step throws, the forward to the wrapped handle below never runs.
        send.invoke(target, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The wrapped handle is read freshly by field id on each call rather than cached in a local
      // field of this method.
      RemoteHandle remoteHandle = (RemoteHandle) ReflectionBridge.field(3068525970035113919L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.args(forwardKey);
      Method forward = ReflectionBridge.method(3289671753971026645L, key);
      try {
        forward.invoke(remoteHandle, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Runs the side call on a looked-up target first, then returns whatever CompletionStage the
   * wrapped handle's reflected method produces. The cast to that type is unchecked. The side call
   * finishes before the stage exists, so it is not part of the asynchronous work.
   */
  @Override
  public CompletionStage<Void> flushAsync() {
    try {
      long key = 86867648646204L;
      long lookupKey = key ^ 0x647648327b9eL;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x6b06c28b8c56L;
      Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupLow);
      Method lookup = ReflectionBridge.method(980266436142867262L, key);
      Object target;
      try {
        target = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callKey);
      Method call = ReflectionBridge.method(1125508952250580169L, key);
      try {
        call.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle remoteHandle = (RemoteHandle) ReflectionBridge.field(621964517869084043L, key).get(this);
      // noArgs supplies the empty argument list for a forward that takes no parameters.
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(622201978541676707L, key);
      try {
        return (CompletionStage<Void>) forward.invoke(remoteHandle, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Like release, unbind and reset, this runs a side call on a looked-up target and then forwards
   * to the wrapped handle with no arguments. Here both the lookup key and the call key are split
   * into a long high part and a short low part.
   */
  @Override
  public void close() {
    try {
      long key = 111385037794684L;
      long lookupKey = key ^ 0x4e3ae2f91adeL;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x19c5ee8df757L;
      long callHigh = callKey >>> 16;
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupLow);
      Method lookup = ReflectionBridge.method(7843776786709332606L, key);
      Object target;
      try {
        target = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callHigh, (short) callLow);
      Method call = ReflectionBridge.method(7630017374178228605L, key);
      try {
        // The wrapped handle is reached only if this side call returns normally; an exception here
        // skips the forward.
        call.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle remoteHandle = (RemoteHandle) ReflectionBridge.field(7629523432986688715L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(7629992826128431927L, key);
      try {
        forward.invoke(remoteHandle, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Has the same shape as close, with its own fixed seed and ids. Both derived keys are split into
   * high and low parts before use.
   */
  @Override
  public void release() {
    try {
      long key = 93590317590600L;
      long lookupKey = key ^ 0x7e698ac71feaL;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x318bdde411bL;
      long callHigh = callKey >>> 16;
      int callLow = (int) (callKey << 48 >>> 48);
      Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupLow);
      Method lookup = ReflectionBridge.method(7633180523967137610L, key);
      Object target;
      try {
        target = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callHigh, (short) callLow);
      Method call = ReflectionBridge.method(7842971807250657110L, key);
      try {
        call.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The wrapped handle is read by its own field id, which differs from the ids used in the
      // other forwarding methods.
      RemoteHandle remoteHandle = (RemoteHandle) ReflectionBridge.field(7842371623050983935L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(7842931675532402064L, key);
      try {
        forward.invoke(remoteHandle, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Differs from close in that the side call receives callKey whole, as one long, rather than
   * split into two parts.
   */
  @Override
  public void unbind() {
    try {
      long key = 65486437804759L;
      long lookupKey = key ^ 0x10f804b99d75L;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x5ae2a12b4429L;
      Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupLow);
      Method lookup = ReflectionBridge.method(-1481139267345103403L, key);
      Object target;
      try {
        target = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callKey);
      Method call = ReflectionBridge.method(-1263473824441601768L, key);
      try {
        call.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle remoteHandle = (RemoteHandle) ReflectionBridge.field(-1275963584711476384L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(-1263467540093412448L, key);
      try {
        forward.invoke(remoteHandle, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * The only forwarding method without a preliminary side call. It reads the wrapped handle and
   * passes the key through unchanged.
   */
  @Override
  public void attach(long key) {
    try {
      long forwardKey = key ^ 0L;
      RemoteHandle remoteHandle = (RemoteHandle) ReflectionBridge.field(6176861026975973522L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.args(forwardKey);
      Method forward = ReflectionBridge.method(5966081594722148554L, key);
      try {
        forward.invoke(remoteHandle, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Runs a side call that takes a whole callKey, as unbind does, and then a no-argument forward to
   * the wrapped handle.
   */
  @Override
  public void reset() {
    try {
      long key = 42792003044196L;
      long lookupKey = key ^ 0xd9c714174c6L;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long callKey = key ^ 0x3b9e62415cc8L;
      Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupLow);
      Method lookup = ReflectionBridge.method(198988289380428902L, key);
      Object target;
      try {
        target = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = ReflectionBridge.args(callKey);
      Method call = ReflectionBridge.method(559721943081326268L, key);
      try {
        call.invoke(target, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle remoteHandle = (RemoteHandle) ReflectionBridge.field(574702105987175123L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.noArgs();
      Method forward = ReflectionBridge.method(559801468675698983L, key);
      try {
        forward.invoke(remoteHandle, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Mirrors sendEvent, except that the send step receives the split sendKey and the payload, and
   * no static event value.
   */
  @Override
  public void sendRequest(long key) {
    try {
      long lookupKey = key ^ 0x5d16ffaad80fL;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long payloadKey = key ^ 0x6cdafb6889acL;
      long sendKey = key ^ 0x64a06d82139dL;
      long sendHigh = sendKey >>> 16;
      int sendLow = (int) (sendKey << 48 >>> 48);
      long forwardKey = key ^ 0L;
      Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupLow);
      Method lookup = ReflectionBridge.method(-5905448082282118993L, key);
      Object target;
      try {
        target = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] payloadArgs = ReflectionBridge.args(payloadKey);
      Method payloadMethod = ReflectionBridge.method(-6022365006740501981L, key);
      Object payload;
      try {
        payload = payloadMethod.invoke(this, payloadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The short low part sits between the high part and the payload, matching the argument order
      // used in the lookup calls.
      Object[] sendArgs = ReflectionBridge.args(sendHigh, (short) sendLow, payload);
      Method send = ReflectionBridge.method(-6121400872082167834L, key);
      try {
        send.invoke(target, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      RemoteHandle remoteHandle = (RemoteHandle) ReflectionBridge.field(-6111226297258377702L, key).get(this);
      Object[] forwardArgs = ReflectionBridge.args(forwardKey);
      Method forward = ReflectionBridge.method(-5976510474339314833L, key);
      try {
        forward.invoke(remoteHandle, forwardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Reports a callback change only when a static check approves it. The check receives both
   * callbacks and checkKey. When it returns true, an attachment is built from clientCallback1 and
   * sent to a looked-up target together with the split report key.
   */
  private static void onCallbackChanged(@Nullable long key, @Nullable ClientCallback clientCallback1, @Nullable ClientCallback clientCallback2) {
    try {
      long checkKey = key ^ 0x5c334aef448cL;
      long lookupKey = key ^ 0x1b287512c9b0L;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      long attachmentKey = key ^ 0x13071c4556d3L;
      long reportKey = key ^ 0x52d8c6f887eL;
      long reportHigh = reportKey >>> 16;
      int reportLow = (int) (reportKey << 48 >>> 48);
      try {
        Object[] checkArgs = ReflectionBridge.args(clientCallback1, clientCallback2, checkKey);
        Method check = ReflectionBridge.method(-4993552794664910162L, key);
        boolean report;
        try {
          // The reflected result is cast to Boolean and unboxed, so the check must return a
          // non-null value.
          report = (Boolean) check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When the check returns false, nothing is looked up or reported and the method simply
        // returns.
        if (report) {
          Object[] lookupArgs = ReflectionBridge.args(lookupHigh, (short) lookupLow);
          Method lookup = ReflectionBridge.method(-4632826880487583472L, key);
          Object target;
          try {
            target = lookup.invoke(null, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Only clientCallback1 goes into the attachment; clientCallback2 affects only the check.
          Object[] attachmentArgs = ReflectionBridge.args(attachmentKey, clientCallback1);
          Method attachmentMethod = ReflectionBridge.method(-4993451094942933229L, key);
          Object attachment;
          try {
            attachment = attachmentMethod.invoke(null, attachmentArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] reportArgs = ReflectionBridge.args(reportHigh, (short) reportLow, attachment);
          // The report call receives the high part, the low part as a short, and the attachment,
          // and it is invoked on the looked-up target.
          Method reportMethod = ReflectionBridge.method(-4993416449827241113L, key);
          try {
            reportMethod.invoke(target, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * When a current key is set and key is non-negative, a null first callback returns false at
   * once; otherwise the second callback becomes the one tested. In every other case the first
   * callback is tested. Example: with no current key and a LocalHandler as the first callback, the
   * result is true. With a current key, key 5, and a LocalHandler as the second callback, the
   * result is whether the first callback is a ClientSession.
   */
  private static boolean shouldReport(@Nullable ClientCallback clientCallback1, @Nullable ClientCallback clientCallback2, long key) {
    String currentKey = RemoteProxy.getCurrentKey();
    ClientCallback clientCallback = clientCallback1;
    if (key >= 0L && currentKey != null) {
      if (clientCallback == null) {
        return false;
      }
      clientCallback = clientCallback2;
    }
    // instanceof is false for null, so a null callback never counts as a LocalHandler here.
    boolean check = (clientCallback instanceof LocalHandler);
    // Without a current key, the answer is just the LocalHandler test on the first callback.
    if (currentKey == null) {
      return check;
    }
    if (check) {
      return clientCallback1 instanceof ClientSession;
    }
    // When the tested callback is not a LocalHandler, the result depends only on whether the
    // second callback is a ChannelListener, even when it was the first callback that was tested.
    return clientCallback2 instanceof ChannelListener;
  }

  /**
   * Looks up an attachment for the callback through a static method. When the lookup gives null
   * and a current key is set, it substitutes a shared value read from a static field. If the
   * result is still null and key is positive, it invokes a static method with 0 before returning.
   */
  @NotNull
  private static EventAttachment attachmentFor(@Nullable long key, @Nullable ClientCallback clientCallback) {
    try {
      long lookupKey = key ^ 0x46bdb71f09aL;
      long lookupHigh = lookupKey >>> 16;
      int lookupLow = (int) (lookupKey << 48 >>> 48);
      // The current key is read once, before the lookup, and that value alone decides whether the
      // fallback applies.
      String currentKey = RemoteProxy.getCurrentKey();
      // The callback sits between the high part and the short low part in the lookup arguments.
      Object[] lookupArgs = ReflectionBridge.args(lookupHigh, clientCallback, (short) lookupLow);
      Method lookup = ReflectionBridge.method(-1413159044620433975L, key);
      EventAttachment found;
      try {
        found = (EventAttachment) lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      EventAttachment attachment = found;
      // falls back to the shared default only while a key is set
      if (currentKey != null) {
        // At this point attachment equals found, so a non-null lookup result is kept unchanged and
        // only null is replaced.
        attachment = attachment != null ? found
            : (EventAttachment) ReflectionBridge.field(-1485655179307248691L, key).get(null);
      }
      try {
        // A key of exactly zero skips this step, just as negative keys do.
        if (key > 0L && attachment == null) {
          Object[] nullArgs = ReflectionBridge.args(0);
          Method reportNull = ReflectionBridge.method(-1413082023897538741L, key);
          try {
            reportNull.invoke(null, nullArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return attachment;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    }
    catch(Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Returns its argument unchanged. Used as throw passThrough(e), so the same
   * IllegalStateException object, with its stack trace, is rethrown.
   */
  private static IllegalStateException passThrough(IllegalStateException illegalStateException) {
         return illegalStateException;
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    // The cast to T is erased at runtime, so the throwable is thrown as it is while the method
    // declares only T. Declaring RuntimeException as the return type lets callers write throw
    // sneakyThrow(t) so that the compiler treats the path as ending.
    throw (T) throwable;
  }

 /**
  * Holds the unpacked entries, indexed by slot; it is filled once by the static initializer.
  */
 private static final String[] STRING_TABLE;
 /**
  * Parallel to STRING_TABLE. Each slot stays null until decode first resolves it, and after that
  * the interned result is reused.
  */
 private static final String[] STRING_CACHE;

 /**
  * Builds its message with String.format from three decoded table entries, the first as the format
  * and the other two as its arguments, and throws it as an IllegalStateException.
  */
 private static void throwIllegalState(int code) {
  final long l = 11357493887022L;
  // Every decode call here passes the same mask, the low 32 bits of l, so the three entries differ
  // only in their first two arguments.
  final String format = String.format(decode(-1600364700 - 5094, (-1600364700 - 6214), (int) l), decode(-1600364700 - 5093, (-1600364700 - 15656), (int) l), decode(-1600364700 - 5096, (-1600364700 - 17718), (int) l));
  throw new IllegalStateException(format);
 }

 // decodes an entry of the string table once and caches it
 private static String decode(final int slotBits, final int keyBits, final int mask) {
  // The slot is the low 16 bits of slotBits XOR mask XOR a fixed constant. It must fall within the
  // three-entry table, or the array access throws.
  final int slot = 0xFFFF & (slotBits ^ mask ^ 0xFFFFCB50);
  if (RemoteSessionProxy.STRING_CACHE[slot] == null) {
   // Decoding works on a copy from toCharArray, so the table entry itself is left untouched.
   final char[] charArray = RemoteSessionProxy.STRING_TABLE[slot].toCharArray();
   int shift = 0;
     // The low byte of the entry's first character selects a base value from a fixed table of
     // cases. A byte value with no case of its own takes the default.
     switch (charArray[0] & 0xFF) {
      default:
       shift = 167;
       break;
      case 254:
       shift = 37;
       break;
      case 253:
       shift = 23;
       break;
      case 252:
       shift = 85;
       break;
      case 251:
       shift = 239;
       break;
      case 250:
       shift = 114;
       break;
      case 249:
       shift = 46;
       break;
      case 248:
       shift = 207;
       break;
      case 247:
       shift = 72;
       break;
      case 246:
       shift = 126;
       break;
      case 245:
       shift = 53;
       break;
      case 244:
       shift = 74;
       break;
      case 243:
       shift = 45;
       break;
      case 242:
       shift = 110;
       break;
      case 241:
       shift = 170;
       break;
      case 240:
       shift = 11;
       break;
      case 239:
       shift = 197;
       break;
      case 238:
       shift = 16;
       break;
      case 237:
       shift = 41;
       break;
      case 236:
       shift = 169;
       break;
      case 235:
       shift = 188;
       break;
      case 234:
       shift = 175;
       break;
      case 233:
       shift = 87;
       break;
      case 232:
       shift = 77;
       break;
      case 231:
       shift = 30;
       break;
      case 230:
       shift = 40;
       break;
      case 229:
       shift = 96;
       break;
      case 228:
       shift = 240;
       break;
      case 227:
       shift = 144;
       break;
      case 226:
       shift = 43;
       break;
      case 225:
       shift = 194;
       break;
      case 224:
       shift = 112;
       break;
      case 223:
       shift = 31;
       break;
      case 222:
       shift = 234;
       break;
      case 221:
       shift = 61;
       break;
      case 220:
       shift = 18;
       break;
      case 219:
       shift = 158;
       break;
      case 218:
       shift = 59;
       break;
      case 217:
       shift = 161;
       break;
      case 216:
       shift = 204;
       break;
      case 215:
       shift = 98;
       break;
      case 214:
       shift = 229;
       break;
      case 213:
       shift = 122;
       break;
      case 212:
       shift = 125;
       break;
      case 211:
       shift = 195;
       break;
      case 210:
       shift = 68;
       break;
      case 209:
       shift = 141;
       break;
      case 208:
       shift = 208;
       break;
      case 207:
       shift = 225;
       break;
      case 206:
       shift = 172;
       break;
      case 205:
       shift = 109;
       break;
      case 204:
       shift = 32;
       break;
      case 203:
       shift = 142;
       break;
      case 202:
       shift = 94;
       break;
      case 201:
       shift = 78;
       break;
      case 200:
       shift = 83;
       break;
      case 199:
       shift = 91;
       break;
      case 198:
       shift = 17;
       break;
      case 197:
       shift = 35;
       break;
      case 196:
       shift = 227;
       break;
      case 195:
       shift = 245;
       break;
      case 194:
       shift = 140;
       break;
      case 193:
       shift = 183;
       break;
      case 192:
       shift = 250;
       break;
      case 191:
       shift = 171;
       break;
      case 190:
       shift = 50;
       break;
      case 189:
       shift = 117;
       break;
      case 188:
       shift = 186;
       break;
      case 187:
       shift = 152;
       break;
      case 186:
       shift = 57;
       break;
      case 185:
       shift = 4;
       break;
      case 184:
       shift = 165;
       break;
      case 183:
       shift = 210;
       break;
      case 182:
       shift = 154;
       break;
      case 181:
       shift = 201;
       break;
      case 180:
       shift = 22;
       break;
      case 179:
       shift = 103;
       break;
      case 178:
       shift = 220;
       break;
      case 177:
       shift = 67;
       break;
      case 176:
       shift = 164;
       break;
      case 175:
       shift = 255;
       break;
      case 174:
       shift = 130;
       break;
      case 173:
       shift = 123;
       break;
      case 172:
       shift = 254;
       break;
      case 171:
       shift = 36;
       break;
      case 170:
       shift = 2;
       break;
      case 169:
       shift = 69;
       break;
      case 168:
       shift = 108;
       break;
      case 167:
       shift = 73;
       break;
      case 166:
       shift = 121;
       break;
      case 165:
       shift = 148;
       break;
      case 164:
       shift = 128;
       break;
      case 163:
       shift = 143;
       break;
      case 162:
       shift = 0;
       break;
      case 161:
       shift = 15;
       break;
      case 160:
       shift = 231;
       break;
      case 159:
       shift = 129;
       break;
      case 158:
       shift = 7;
       break;
      case 157:
       shift = 181;
       break;
      case 156:
       shift = 115;
       break;
      case 155:
       shift = 219;
       break;
      case 154:
       shift = 13;
       break;
      case 153:
       shift = 14;
       break;
      case 152:
       shift = 6;
       break;
      case 151:
       shift = 151;
       break;
      case 150:
       shift = 162;
       break;
      case 149:
       shift = 52;
       break;
      case 148:
       shift = 155;
       break;
      case 147:
       shift = 3;
       break;
      case 146:
       shift = 184;
       break;
      case 145:
       shift = 55;
       break;
      case 144:
       shift = 10;
       break;
      case 143:
       shift = 39;
       break;
      case 142:
       shift = 156;
       break;
      case 141:
       shift = 131;
       break;
      case 140:
       shift = 198;
       break;
      case 139:
       shift = 42;
       break;
      case 138:
       shift = 232;
       break;
      case 137:
       shift = 66;
       break;
      case 136:
       shift = 211;
       break;
      case 135:
       shift = 185;
       break;
      case 134:
       shift = 138;
       break;
      case 133:
       shift = 190;
       break;
      case 132:
       shift = 33;
       break;
      case 131:
       shift = 49;
       break;
      case 130:
       shift = 71;
       break;
      case 129:
       shift = 92;
       break;
      case 128:
       shift = 90;
       break;
      case 127:
       shift = 120;
       break;
      case 126:
       shift = 147;
       break;
      case 125:
       shift = 44;
       break;
      case 124:
       shift = 251;
       break;
      case 123:
       shift = 89;
       break;
      case 122:
       shift = 221;
       break;
      case 121:
       shift = 244;
       break;
      case 120:
       shift = 1;
       break;
      case 119:
       shift = 215;
       break;
      case 118:
       shift = 51;
       break;
      case 117:
       shift = 106;
       break;
      case 116:
       shift = 209;
       break;
      case 115:
       shift = 166;
       break;
      case 114:
       shift = 65;
       break;
      case 113:
       shift = 243;
       break;
      case 112:
       shift = 248;
       break;
      case 111:
       shift = 38;
       break;
      case 110:
       shift = 100;
       break;
      case 109:
       shift = 159;
       break;
      case 108:
       shift = 133;
       break;
      case 107:
       shift = 191;
       break;
      case 106:
       shift = 82;
       break;
      case 105:
       shift = 118;
       break;
      case 104:
       shift = 230;
       break;
      case 103:
       shift = 145;
       break;
      case 102:
       shift = 19;
       break;
      case 101:
       shift = 242;
       break;
      case 100:
       shift = 58;
       break;
      case 99:
       shift = 5;
       break;
      case 98:
       shift = 48;
       break;
      case 97:
       shift = 124;
       break;
      case 96:
       shift = 173;
       break;
      case 95:
       shift = 235;
       break;
      case 94:
       shift = 241;
       break;
      case 93:
       shift = 146;
       break;
      case 92:
       shift = 252;
       break;
      case 91:
       shift = 212;
       break;
      case 90:
       shift = 76;
       break;
      case 89:
       shift = 135;
       break;
      case 88:
       shift = 62;
       break;
      case 87:
       shift = 163;
       break;
      case 86:
       shift = 28;
       break;
      case 85:
       shift = 119;
       break;
      case 84:
       shift = 139;
       break;
      case 83:
       shift = 27;
       break;
      case 82:
       shift = 177;
       break;
      case 81:
       shift = 111;
       break;
      case 80:
       shift = 134;
       break;
      case 79:
       shift = 25;
       break;
      case 78:
       shift = 24;
       break;
      case 77:
       shift = 136;
       break;
      case 76:
       shift = 102;
       break;
      case 75:
       shift = 168;
       break;
      case 74:
       shift = 93;
       break;
      case 73:
       shift = 238;
       break;
      case 72:
       shift = 189;
       break;
      case 71:
       shift = 54;
       break;
      case 70:
       shift = 213;
       break;
      case 69:
       shift = 192;
       break;
      case 68:
       shift = 47;
       break;
      case 67:
       shift = 101;
       break;
      case 66:
       shift = 153;
       break;
      case 65:
       shift = 160;
       break;
      case 64:
       shift = 193;
       break;
      case 63:
       shift = 75;
       break;
      case 62:
       shift = 107;
       break;
      case 61:
       shift = 233;
       break;
      case 60:
       shift = 64;
       break;
      case 59:
       shift = 178;
       break;
      case 58:
       shift = 246;
       break;
      case 57:
       shift = 196;
       break;
      case 56:
       shift = 63;
       break;
      case 55:
       shift = 34;
       break;
      case 54:
       shift = 9;
       break;
      case 53:
       shift = 132;
       break;
      case 52:
       shift = 81;
       break;
      case 51:
       shift = 199;
       break;
      case 50:
       shift = 228;
       break;
      case 49:
       shift = 224;
       break;
      case 48:
       shift = 202;
       break;
      case 47:
       shift = 88;
       break;
      case 46:
       shift = 157;
       break;
      case 45:
       shift = 174;
       break;
      case 44:
       shift = 60;
       break;
      case 43:
       shift = 150;
       break;
      case 42:
       shift = 99;
       break;
      case 41:
       shift = 8;
       break;
      case 40:
       shift = 104;
       break;
      case 39:
       shift = 149;
       break;
      case 38:
       shift = 116;
       break;
      case 37:
       shift = 12;
       break;
      case 36:
       shift = 84;
       break;
      case 35:
       shift = 176;
       break;
      case 34:
       shift = 137;
       break;
      case 33:
       shift = 180;
       break;
      case 32:
       shift = 105;
       break;
      case 31:
       shift = 203;
       break;
      case 30:
       shift = 187;
       break;
      case 29:
       shift = 182;
       break;
      case 28:
       shift = 226;
       break;
      case 27:
       shift = 21;
       break;
      case 26:
       shift = 217;
       break;
      case 25:
       shift = 205;
       break;
      case 24:
       shift = 247;
       break;
      case 23:
       shift = 222;
       break;
      case 22:
       shift = 80;
       break;
      case 21:
       shift = 86;
       break;
      case 20:
       shift = 26;
       break;
      case 19:
       shift = 200;
       break;
      case 18:
       shift = 237;
       break;
      case 17:
       shift = 179;
       break;
      case 16:
       shift = 223;
       break;
      case 15:
       shift = 79;
       break;
      case 14:
       shift = 70;
       break;
      case 13:
       shift = 56;
       break;
      case 12:
       shift = 127;
       break;
      case 11:
       shift = 95;
       break;
      case 10:
       shift = 97;
       break;
      case 9:
       shift = 113;
       break;
      case 8:
       shift = 249;
       break;
      case 7:
       shift = 214;
       break;
      case 6:
       shift = 253;
       break;
      case 5:
       shift = 20;
       break;
      case 4:
       shift = 218;
       break;
      case 3:
       shift = 206;
       break;
      case 2:
       shift = 216;
       break;
      case 1:
       shift = 29;
       break;
      case 0:
       shift = 236;
       break;
     }
     final int base = shift;
     // The low byte of keyBits XOR mask, minus the base, seeds the even positions. A negative
     // result wraps by adding 256, so a low byte of 10 with a base of 37 gives 229.
     final int lowBits = (keyBits ^ mask) & 0xFF;
     int evenKey = lowBits - base;
     if (evenKey < 0) {
      evenKey += 256;
     }
     // Masking with 0xFFFF before shifting right by 8 isolates the second byte, which, minus the
     // base and wrapped the same way, seeds the odd positions.
     final int highBits = (((keyBits ^ mask) & 0xFFFF) >>> 8) - base;
     int oddKey;
     if ((oddKey = highBits) < 0) {
      oddKey = highBits + 256;
     }
     // Even and odd positions form two independent lanes. Each character is XORed with its lane's
     // key, and that key is then updated from the character just produced, so each output depends
     // on all earlier characters in the same lane.
     for (int i = 0; i < charArray.length; i++) {
      if (i % 2 == 0) {
       charArray[i] = (char) (charArray[i] ^ evenKey);
       // (k >>> 3 | k << 5) & 0xFF rotates the 8-bit key right by 3. For k = 1 the rotation gives
       // 32 before the XOR with the decoded character.
       evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xFF;
      }
      else {
       charArray[i] = (char) (charArray[i] ^ oddKey);
       oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xFF;
      }
     }
    // Interning and caching mean that later calls for the same slot return the identical String
    // without decoding again.
    RemoteSessionProxy.STRING_CACHE[slot] = new String(charArray).intern();
   }
  return RemoteSessionProxy.STRING_CACHE[slot];
 }

 // unpacks the length-prefixed chunks of the string table
 static {
  // Sized for three entries, the same length as STRING_CACHE, so unpacking may produce at most
  // three chunks.
  final String[] table = new String[3];
  int count = 0;
  final String packed = "";
  final int packedLength = packed.length();
  // The first chunk's length is fixed here. Each later chunk's length is the character just before
  // that chunk in the packed string.
  char chunkLength = '*';
  int position = -1;
  while (true) {
   // Incrementing first skips the length character that precedes each chunk. Starting at -1 makes
   // the first chunk begin at index 0.
   position++;
   final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
   int index = 0;
   // The do-while transforms at least one character, so every chunk is expected to hold at least
   // one.
   do {
    // Each character is XORed with 52 and with one of seven fixed values chosen by its index
    // modulo 7, so the pattern repeats every seven characters. For example, index 9 uses the
    // case-2 value.
    switch (index % 7) {
     case 0: {
      chars[index] = (char) (chars[index] ^ 52 ^ 0x36);
      break;
     }
     case 1: {
      chars[index] = (char) (chars[index] ^ 52 ^ 0x5E);
      break;
     }
     case 2: {
      chars[index] = (char) (chars[index] ^ 52 ^ 0x29);
      break;
     }
     case 3: {
      chars[index] = (char) (chars[index] ^ 52 ^ 0x7D);
      break;
     }
     case 4: {
      chars[index] = (char) (chars[index] ^ 52 ^ 0x50);
      break;
     }
     case 5: {
      chars[index] = (char) (chars[index] ^ 52 ^ 0x57);
      break;
     }
     default: {
      chars[index] = (char) (chars[index] ^ 52 ^ 0x71);
      break;
     }
    }
    index++;
   } while (index < chars.length);
   table[count++] = new String(chars).intern();
   // After a chunk, position points at the next length character. If that is still inside the
   // string it becomes the next chunk length; otherwise unpacking ends.
   if ((position += chunkLength) < packedLength) {
    chunkLength = packed.charAt(position);
    continue;
   }
   break;
  }
  STRING_TABLE = table;
  // The cache starts with every slot null, so decode fills each slot on its first use.
  STRING_CACHE = new String[3];
 }
}
