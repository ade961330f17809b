/*
 * Shows consent dialogs and sends consent requests for the IDE, with nearly every step done by a
 * reflective call on a Method obtained from d.d with a constant and a long key derived from the
 * caller's own arguments. Public entry points check their @NotNull text arguments, build an
 * argument array, invoke, unwrap InvocationTargetException and rethrow any Throwable unchecked
 * through sneakyThrow. Dialog paths build a DialogWrapper, style it in wrapDialog and show it.
 * Request paths return a CompletableFuture, with invokeLaterFuture doing its Swing work on the
 * event thread and chainFuture choosing the follow-up to a CallResult. Error texts and the dialog
 * title key come from decodeString, which decodes entries of encodedStrings on first use and
 * caches them in decodedStrings.
 */
package com.intellij.ide.consent;

import com.intellij.ide.remote.ConsentState;
import com.intellij.ide.remote2.AccountStore;
import com.intellij.ide.remote2.ExecutorHandle;
import com.intellij.ide.remote2.CallResult;
import com.intellij.ide.remote2.ConsentRequest;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.d;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EapConsentDialogs {
  /**
   * Derives a second key by XOR with a fixed constant, then makes one static reflective call. Its
   * arguments are that key, the account store, a value read from a static field, and s. A null s
   * fails through throwFormattedError(0) before any reflection runs.
   */
  public static void notifyConsentEvent(AccountStore bc, @NotNull @NlsSafe String s, long key) {
    try {
      long l1 = key ^ 0x4720017ae190L;
      if (s == null) {
        throwFormattedError(0);
      }
      Object[] args = d.a(l1, bc, d.c(4065068288783250763L, key).get(null), s);
      Method method = d.d(4065170129016347764L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Rethrowing the target exception passes the callee's own failure to the caller instead of
        // the reflection wrapper; every invoke below follows the same pattern.
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // sneakyThrow lets checked throwables leave a method that declares none, and the leading
      // throw tells the compiler that control ends here.
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches a Consent through a no-argument static call, builds a dialog for it and shows it. With
   * timestamp >= 0, a null Consent returns quietly and no dialog appears. The dialog arguments
   * (title, consent, key) line up with the parameters of createConsentDialog.
   */
  public static void showConsentDialog(@NotNull @NlsSafe long timestamp, @NotNull @NlsSafe String title, short initialVisibilityFlags) {
    try {
      // The timestamp fills the bits above 16 and the short fills the low 16. Shifting left and
      // then unsigned right by 48 removes sign extension. Example: timestamp 3 with flags -1 gives
      // (3 << 16) | 0xFFFF = 0x3FFFF, whereas a plain OR with -1 would set all 64 bits.
      long l0 = timestamp << 16 | (long) initialVisibilityFlags << 48 >>> 48;
      long l1 = l0 ^ 0x786496218f19L;
      long l2 = l0 ^ 0x7101c2a18debL;
      if (title == null) {
        throwFormattedError(1);
      }
      Object[] args = d.a(l1);
      Method method = d.d(-8984919009650866862L, l0);
      Consent consent;
      try {
        consent = (Consent) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result = consent;
      if (timestamp >= 0L) {
        // A missing Consent ends the call here, before the splash is touched.
        if (result == null) return;
        Object[] dialogArgs = d.a(title, consent, l2);
        Method dialogMethod = d.d(-8984841218599562951L, l0);
        try {
          result = dialogMethod.invoke(null, dialogArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) result;
      // The startup splash is hidden before show(), the same order showDialog uses.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Makes two reflective static calls in a fixed order. The first takes no arguments and yields a
   * value. The second receives the derived key, the account store, the callback and that value, so
   * it cannot run before the first.
   */
  public static void trackConsentEvent(AccountStore bc, long extra, Callback callback) {
    try {
      long l0 = extra ^ 0x78c84a738f55L;
      Object[] args = d.d();
      Method method = d.d(6242465590941067768L, extra);
      Object value;
      try {
        value = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] trackArgs = d.a(l0, bc, callback, value);
      Method trackMethod = d.d(6246313849189118641L, extra);
      try {
        trackMethod.invoke(null, trackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a DialogWrapper through a static reflective call, hides the splash and shows the
   * dialog. The arguments (store, callback, key, title) match the parameter list of createDialog.
   * A null title is rejected up front with error index 2.
   */
  public static void showDialog(long timestamp, AccountStore bc, @NotNull @NlsSafe Callback callback, @NotNull @NlsSafe String title) {
    try {
      long l0 = timestamp ^ 0x15aa73951801L;
      if (title == null) throwFormattedError(2);
      Object[] args = d.a(bc, callback, l0, title);
      Method method = d.d(-2741478138406627612L, timestamp);
      DialogWrapper hc;
      try {
        hc = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SplashManagerKt.hideSplash();
      hc.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Packs l0 and s the same way showConsentDialog does, so l0 1 and s 2 give 0x10002. It then
   * fetches a value through a no-argument call and passes that value last, after clientInfo, the
   * done flag, the error text and the derived key.
   */
  public static void applyConsent(long l0, ClientInfo clientInfo, @Nullable short s, boolean done, @Nullable String error) {
    try {
      long l1 = l0 << 16 | (long)s << 48 >>> 48;
      long l2 = l1 ^ 0x1c83e062e108L;
      Object[] args = d.d();
      Method method = d.d(7927980932986835292L, l1);
      Object value;
      try {
        value = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = d.a(clientInfo, done, error, l2, value);
      Method applyMethod = d.d(7929341028773588207L, l1);
      try {
        applyMethod.invoke(null, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Creates the dialog first, then calls a method on clientInfo with js, a second derived key and
   * selectedId, and only then shows the dialog. That call on clientInfo therefore always happens
   * before the dialog becomes visible. Unlike showDialog, this path does not hide the splash.
   */
  public static void showDialogWithConsent(ClientInfo clientInfo, boolean js, @Nullable String selectedId, @NotNull @NlsSafe long tls, @NotNull @NlsSafe String baseText) {
    try {
      long l0 = tls ^ 0x5efdee5f5115L;
      long l1 = tls ^ 0x5b696e5b8c27L;
      if (baseText == null) throwFormattedError(3);
      Object[] args = d.a(clientInfo, d.c(-8141404697420652443L, tls).get(null), l0, baseText);
      Method method = d.d(-8142484272813466876L, tls);
      DialogWrapper cw;
      try {
        cw = (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = d.a(js, l1, selectedId);
      Method stateMethod = d.d(-8141500887276435347L, tls);
      try {
        stateMethod.invoke(clientInfo, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      cw.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Starts a request on the account store and returns a future for its result. The first reflected
   * call runs on bc itself and yields an ExecutorHandle. The supplier then reads the result from
   * that handle and is passed together with the application executor service, so that work is
   * handed to the pool instead of the caller's thread.
   */
  public static CompletableFuture sendConsentAsync(@Nullable String cs, AccountStore bc, long i1, ConsentRequest cr, Map map, short tag) {
    try {
      // Uses the same 48/16-bit packing as showConsentDialog; for example, i1 0 with tag -2 gives
      // 0xFFFE.
      long local = i1 << 16 | (long)tag << 48 >>> 48;
      Object[] args = d.a(cs, cr, local ^ 0x79872334e608L, map);
      Method method = d.d(91443877500165644L, local);
      ExecutorHandle exec;
      try {
        exec = (ExecutorHandle) method.invoke(bc, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier captures exec and uses its own fixed key, independent of i1 and tag. Any
      // failure inside it is rethrown unchecked on the thread that runs it.
      Object[] asyncArgs = d.a((Supplier<CallResult>) () -> {
        try {
          long l2 = 17428398599176L;
          Object[] waitArgs = d.d();
          Method waitMethod = d.d(-1340500029963213332L, l2);
          Object result;
          try {
            result = waitMethod.invoke(exec, waitArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (CallResult) result;
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method asyncMethod = d.d(161277370672572684L, local);
      try {
        return (CompletableFuture) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Wraps one call whose argument array (store, request, true, key, null, url, map) lines up with
   * the parameters of invokeLaterFuture, with the show flag set and no title. A null url fails
   * with index 5 before the call.
   */
  public static CompletableFuture sendAsync(AccountStore bc, long timeout, @NotNull @NlsSafe ConsentRequest cr, @NotNull @NlsSafe String url,
                                            Map map) {
    try {
      long l1 = timeout ^ 0x4373ce4c3833L;
      if (url == null) throwFormattedError(5);
      Object[] args = d.a(bc, cr, true, l1, null, url, map);
      Method method = d.d(5981413693350227413L, timeout);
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
   * Returns at once with an incomplete future and does the Swing work later on the event dispatch
   * thread. There it builds a SessionHost from bc and cr and registers a FutureCallback holding f
   * on it. A static call then receives the host, show, title, a key and url. Nothing else in this
   * method completes f.
   */
  private static CompletableFuture invokeLaterFuture(AccountStore bc, ConsentRequest cr, boolean show, @Nullable long timeout, @Nullable @NotNull @NlsSafe String title, @NotNull @NlsSafe String url, Map map) {
    // A positive timeout with a null url is rejected on the calling thread. With a timeout of zero
    // or less, a null url passes this check.
    if (timeout > 0L && url == null) {
      throwFormattedError(6);
    }
    CompletableFuture f = new CompletableFuture<>();
    // Exceptions thrown inside this runnable surface on the event thread and are not delivered to
    // f.
    SwingUtilities.invokeLater(() -> {
      try {
        long l0 = 130052761960632L;
        long l1 = l0 ^ 0x257441f96185L;
        long l2 = l0 ^ 0x4129d1a0c5cdL;
        long l3 = l0 ^ 0x1c6d697c4dadL;
        SessionHost host = new SessionHost(bc, cr);
        // The callback is registered before the show call below, so f is already attached to the
        // host when the host is passed on.
        Object[] callbackArgs = d.a(l2, new FutureCallback(f, l1));
        Method callbackMethod = d.d(-4418057994616867204L, l0);
        try {
          callbackMethod.invoke(host, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] showArgs = d.a(host, show, title, l3, url);
        Method showMethod = d.d(-4418122176291127222L, l0);
        try {
          showMethod.invoke(null, showArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
    return f;
  }

  /** Version name of the running IDE. */
  @NlsSafe
  private static String getAppVersion() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Returns true as soon as any value along the chain is null: the CallResult itself, a value read
   * from it, or the String finally obtained. With an access role and main > 0, the same
   * no-argument method is invoked on th twice. The second result is read as a ConsentState, and a
   * no-argument method on that state supplies the String. A non-null String leads to a final call
   * on th with the derived key, and that call's Boolean is returned.
   */
  private static boolean hasValidConsent(CallResult th, long main) {
    try {
      long l1 = main ^ 0x2efbacc7028L;
      String access = AccessRole.current();
      Object value = th;
      if (access != null) {
        if (value == null) {
          return true;
        }
        Object[] args = d.d();
        Method method = d.d(-6163007032169811697L, main);
        try {
          value = method.invoke(th, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // This step runs only for positive main; otherwise the value from the block above goes
      // straight to the String check.
      if (main > 0L) {
        if (access != null) {
          if (value == null) {
            return true;
          }
          Object[] args = d.d();
          Method method = d.d(-6163007032169811697L, main);
          try {
            value = method.invoke(th, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        ConsentState state = (ConsentState) value;
        Object[] args = d.d();
        Method method = d.d(-6197724011332627270L, main);
        try {
          value = method.invoke(state, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String s1 = (String) value;
      if (s1 == null) {
        return true;
      }
      Object[] args = d.a(l1);
      Method method = d.d(-6162902389877174112L, main);
      Object result;
      try {
        result = method.invoke(th, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up the EAP feedback consents from ConsentOptions and returns one of them, or null. With
   * main >= 0 and an access role present, it first obtains an Iterator from the list. It then
   * calls a no-argument method whose Boolean result decides whether to go on, returning null on
   * false. Otherwise it returns the result of a second no-argument call as the Consent.
   */
  static @Nullable Consent getEapFeedbackConsent(long main) {
    try {
      String access2 = AccessRole.current();
      // The first component of what getConsents returns for the EAP feedback condition is used as
      // the List.
      List list = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Object[] args = d.d();
      Method method = d.d(1087579676085308632L, main);
      Iterator iter;
      try {
        iter = (Iterator) method.invoke(list, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value = iter;
      if (main < 0L || access2 != null) {
        if (main >= 0L) {
          Object[] hasNextArgs = d.d();
          Method hasNextMethod = d.d(1086638990862173962L, main);
          try {
            value = hasNextMethod.invoke(iter, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean hasNext = (Boolean) value;
        if (!hasNext) {
          return null;
        }
        Object[] nextArgs = d.d();
        Method nextMethod = d.d(1087463061032287252L, main);
        try {
          value = nextMethod.invoke(iter, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (Consent) value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Constructs a SessionHost from bc and a ConsentRequest read from a static field. It then passes
   * the host, the callback, a derived key and the title to a static call that returns the
   * DialogWrapper. A null title fails with index 7 before anything is built.
   */
  private static DialogWrapper createDialog(AccountStore bc, Callback callback, @NotNull @NlsSafe long l0, @NotNull @NlsSafe String title) {
    try {
      long l1 = l0 ^ 0x46da31bf1fedL;
      if (title == null) throwFormattedError(7);
      Object[] args = d.a(new SessionHost(bc, (ConsentRequest) d.c(-4428756834540383452L, l0).get(null)), callback, l1, title);
      Method method = d.d(-4469807692027800068L, l0);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Does not build the ConsentWindow here; it is wrapped in a supplier, so construction happens
   * only when the receiving call invokes that supplier. The argument array (title, key, supplier)
   * matches the parameters of wrapDialog. The title check runs only when an access role is
   * present, using index 8.
   */
  private static DialogWrapper createSupplierDialog(ClientInfo clientInfo, Callback callback, @NotNull @NlsSafe long l0, @NotNull @NlsSafe String title) {
    try {
      long l1 = l0 ^ 0x45cf70ce44f3L;
      String s1 = AccessRole.current();
      if (s1 != null && title == null) throwFormattedError(8);
      Object[] args = d.a(title, l1,
          (Supplier<DialogWrapper>) () -> new ConsentWindow(clientInfo, 0xf280edd05L ^ 0x4adea4438fb6L, callback, title));
      Method method = d.d(-2443085992428475132L, l0);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }


  /**
   * Follows the same deferred pattern as createSupplierDialog, here for a ConsentDialog over the
   * given Consent. The lambda captures s and consent by reference, and nothing is constructed
   * until the supplier is called.
   */
  private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String s, Consent consent, long l0) {
    try {
      long l1 = l0 ^ 0x2ab035cf9440L;
      String s1 = AccessRole.current();
      if (s1 != null && s == null) throwFormattedError(9);
      Object[] args = d.a(s, l1,
          (Supplier<DialogWrapper>) () -> new ConsentDialog(0x75d2166ee77L ^ 0x409760c88737L, s, consent));
      Method method = d.d(1056944329925377463L, l0);
      try {
        return (DialogWrapper) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Turns a supplier into a ready dialog. When an access role is present, the supplier's value is
   * requested reflectively. The dialog is then sized to 600 by 500 pixels and given the theme
   * background on its content and root panes. It is made non-resizable, titled from an IdeBundle
   * message formatted with baseText, and given a WindowCloseListener on its window.
   */
  private static DialogWrapper wrapDialog(@NotNull @NlsSafe String baseText, @NotNull long timestamp, @NotNull Supplier supplier) {
    try {
      String s = AccessRole.current();
      // The baseText check applies only to non-negative timestamps and uses index 10. A null
      // supplier is reported as index 11, which throwFormattedError groups with 10 for its last
      // argument.
      if (timestamp >= 0L && baseText == null) throwFormattedError(10);
      Object value = supplier;
      if (s != null) {
        if (value == null) throwFormattedError(11);
        Object[] args = d.d();
        Method method = d.d(-7389469573576887111L, timestamp);
        try {
          value = method.invoke(supplier, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DialogWrapper dialog = (DialogWrapper) value;
      dialog.setSize(600, 500);
      // Both panes get the same JBColor background, so the area around the content matches the
      // current theme.
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      // The bundle key comes from decodeString with the low 32 bits of timestamp as its key, so
      // the title lookup depends on the timestamp value passed in.
      dialog.setTitle(IdeBundle.message(decodeString(-1287631680 - -(char) -28900, -1287631680 - -(char) -30879, (int) timestamp),
                                        new Object[]{baseText}));
      // The listener receives the dialog itself and is attached to the dialog's window only after
      // all other settings are applied.
      dialog.getWindow().addWindowListener(new WindowCloseListener(dialog));
      return dialog;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Passes a timeout of 30000L with TimeUnit.MILLISECONDS to a reflective call on the handle and
   * casts whatever comes back to CallResult. What happens when that time runs out depends on the
   * called method.
   */
  private static CallResult awaitResult(ExecutorHandle cb) {
    try {
      long l0 = 42965926500667L;
      Object[] args = d.a(30000L, TimeUnit.MILLISECONDS);
      Method method = d.d(6365503562532315103L, l0);
      Object result;
      try {
        result = method.invoke(cb, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (CallResult) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides how to continue after a CallResult. With an access role present, a static check on
   * (th, key), whose arguments fit hasValidConsent, gates a second call. On true, data read from
   * th is passed with the store, the request, a false show flag, s and map, matching the parameter
   * order of invokeLaterFuture. In every other case, a static call that takes th alone produces
   * the returned future.
   */
  private static CompletionStage chainFuture(AccountStore bc, ConsentRequest cr, String s, Map map, CallResult th) {
    try {
      long l1 = 32659884080020L;
      long l2 = l1 ^ 0x1624870453f9L;
      long l3 = l1 ^ 0x75d32f0a92b1L;
      String s1 = AccessRole.current();
      if (s1 != null) {
        Object[] checkArgs = d.a(th, l2);
        Method checkMethod = d.d(-468176044335010829L, l1);
        boolean proceed;
        try {
          proceed = (Boolean) checkMethod.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (proceed) {
          Object[] dataArgs = d.d();
          Method dataMethod = d.d(-468320482017700886L, l1);
          Object data;
          try {
            data = dataMethod.invoke(th, dataArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] sendArgs = d.a(bc, cr, false, l3, data, s, map);
          Method sendMethod = d.d(-468243859478247593L, l1);
          try {
            return (CompletableFuture) sendMethod.invoke(null, sendArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] args = d.a(th);
      Method method = d.d(-466124667007512369L, l1);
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
   * Always throws IllegalArgumentException and never returns. The format string and its arguments
   * come from decodeString with a fixed key. args[0] and args[2] are filled only when an access
   * role is present; otherwise they reach String.format as null.
   */
  private static void throwFormattedError(int i) {
    long main = 125738776510841L;
    String s1 = AccessRole.current();
    String s2 = decodeString(-686020380 + -(char)-22899, -686020380 + -(char)-29345, (int) main);
    Object[] args = new Object[3];
    if (s1 != null) {
      // Index 11 picks a different first argument; every other index shares one.
      if (i == 11) {
        args[0] = decodeString(-686020380 + -(char)-22897, 686020380 + 13548, (int) main);
      } else {
        args[0] = decodeString(-686020380 + -(char)-22896, -686020380 - 24442, (int) main);
      }
    }
    args[1] = decodeString(-686020380 + -(char)-22894, -686020380 - 21295, (int) main);
    if (s1 != null) {
      // Each call site passes its own index, so the third argument shows which check failed.
      // Indexes 7 and 8 share a text, as do 10 and 11. Any index without a case, including 0,
      // takes the default.
      switch (i) {
        case 1:
          args[2] = decodeString(-686020380 + -(char)-22892, 686020380 + 27016, (int) main);
          break;
        case 2:
          args[2] = decodeString(-686020380 + -(char)-22893, 686020380 + (char)-24347, (int) main);
          break;
        case 3:
          args[2] = decodeString(-686020380 + -(char)-22906, -686020380 - 27762, (int) main);
          break;
        case 4:
          args[2] = decodeString(-686020380 + -(char)-22907, -686020380 - 31445, (int) main);
          break;
        case 5:
          args[2] = decodeString(-686020380 + -(char)-22904, -686020380 + -(char)-28715, (int) main);
          break;
        case 6:
          args[2] = decodeString(-686020380 + -(char)-22905, 686020380 + 27488, (int) main);
          break;
        case 7:
        case 8:
          args[2] = decodeString(-686020380 + -(char)-22902, -686020380 - 16011, (int) main);
          break;
        case 9:
          args[2] = decodeString(-686020380 + -(char)-22903, 686020380 + 23723, (int) main);
          break;
        case 10:
        case 11:
          args[2] = decodeString(-686020380 + -(char)-22900, -686020380 - 27957, (int) main);
          break;
        default:
          args[2] = decodeString(-686020380 + -(char)-22895, 686020380 + (char)-32176, (int) main);
          break;
      }
    }
    throw new IllegalArgumentException(String.format(s2, args));
  }

  /**
   * Decodes one entry of encodedStrings on first request and caches it. The slot is id ^ key ^
   * 0x432f masked to 16 bits. The low byte of the entry's first char selects a value from a fixed
   * 256-entry permutation. That value is subtracted from two bytes of salt ^ key to seed two
   * rolling keys.
   */
  private static String decodeString(int id, int salt, int key) {
    int slot = (id^key^0x432f)&0xffff;
    if(decodedStrings[slot]==null) {
      char[] xs = encodedStrings[slot].toCharArray();
      char first;
      // Only the low 8 bits select a case; a byte of 255 falls to the default branch.
      switch(xs[0]&0xff) {
        case 0 : first=209;break;
        case 1 : first=66;break;
        case 2 : first=169;break;
        case 3 : first=85;break;
        case 4 : first=148;break;
        case 5 : first=4;break;
        case 6 : first=25;break;
        case 7 : first=161;break;
        case 8 : first=79;break;
        case 9 : first=17;break;
        case 10 : first=20;break;
        case 11 : first=247;break;
        case 12 : first=71;break;
        case 13 : first=138;break;
        case 14 : first=89;break;
        case 15 : first=211;break;
        case 16 : first=159;break;
        case 17 : first=22;break;
        case 18 : first=68;break;
        case 19 : first=254;break;
        case 20 : first=219;break;
        case 21 : first=242;break;
        case 22 : first=216;break;
        case 23 : first=233;break;
        case 24 : first=166;break;
        case 25 : first=164;break;
        case 26 : first=18;break;
        case 27 : first=120;break;
        case 28 : first=162;break;
        case 29 : first=206;break;
        case 30 : first=210;break;
        case 31 : first=16;break;
        case 32 : first=143;break;
        case 33 : first=142;break;
        case 34 : first=60;break;
        case 35 : first=199;break;
        case 36 : first=67;break;
        case 37 : first=238;break;
        case 38 : first=175;break;
        case 39 : first=45;break;
        case 40 : first=207;break;
        case 41 : first=150;break;
        case 42 : first=33;break;
        case 43 : first=94;break;
        case 44 : first=37;break;
        case 45 : first=43;break;
        case 46 : first=105;break;
        case 47 : first=158;break;
        case 48 : first=228;break;
        case 49 : first=113;break;
        case 50 : first=36;break;
        case 51 : first=198;break;
        case 52 : first=116;break;
        case 53 : first=151;break;
        case 54 : first=119;break;
        case 55 : first=7;break;
        case 56 : first=214;break;
        case 57 : first=122;break;
        case 58 : first=197;break;
        case 59 : first=125;break;
        case 60 : first=204;break;
        case 61 : first=253;break;
        case 62 : first=200;break;
        case 63 : first=42;break;
        case 64 : first=145;break;
        case 65 : first=181;break;
        case 66 : first=183;break;
        case 67 : first=251;break;
        case 68 : first=187;break;
        case 69 : first=191;break;
        case 70 : first=168;break;
        case 71 : first=80;break;
        case 72 : first=202;break;
        case 73 : first=35;break;
        case 74 : first=23;break;
        case 75 : first=83;break;
        case 76 : first=203;break;
        case 77 : first=69;break;
        case 78 : first=226;break;
        case 79 : first=53;break;
        case 80 : first=220;break;
        case 81 : first=170;break;
        case 82 : first=96;break;
        case 83 : first=129;break;
        case 84 : first=91;break;
        case 85 : first=0;break;
        case 86 : first=186;break;
        case 87 : first=139;break;
        case 88 : first=13;break;
        case 89 : first=176;break;
        case 90 : first=225;break;
        case 91 : first=192;break;
        case 92 : first=127;break;
        case 93 : first=167;break;
        case 94 : first=156;break;
        case 95 : first=126;break;
        case 96 : first=72;break;
        case 97 : first=106;break;
        case 98 : first=179;break;
        case 99 : first=101;break;
        case 100 : first=38;break;
        case 101 : first=134;break;
        case 102 : first=195;break;
        case 103 : first=171;break;
        case 104 : first=50;break;
        case 105 : first=93;break;
        case 106 : first=177;break;
        case 107 : first=185;break;
        case 108 : first=182;break;
        case 109 : first=97;break;
        case 110 : first=30;break;
        case 111 : first=224;break;
        case 112 : first=100;break;
        case 113 : first=61;break;
        case 114 : first=153;break;
        case 115 : first=27;break;
        case 116 : first=98;break;
        case 117 : first=46;break;
        case 118 : first=245;break;
        case 119 : first=189;break;
        case 120 : first=109;break;
        case 121 : first=137;break;
        case 122 : first=1;break;
        case 123 : first=188;break;
        case 124 : first=131;break;
        case 125 : first=208;break;
        case 126 : first=76;break;
        case 127 : first=190;break;
        case 128 : first=180;break;
        case 129 : first=252;break;
        case 130 : first=246;break;
        case 131 : first=8;break;
        case 132 : first=230;break;
        case 133 : first=14;break;
        case 134 : first=173;break;
        case 135 : first=58;break;
        case 136 : first=144;break;
        case 137 : first=29;break;
        case 138 : first=87;break;
        case 139 : first=232;break;
        case 140 : first=229;break;
        case 141 : first=57;break;
        case 142 : first=135;break;
        case 143 : first=3;break;
        case 144 : first=152;break;
        case 145 : first=110;break;
        case 146 : first=9;break;
        case 147 : first=201;break;
        case 148 : first=55;break;
        case 149 : first=132;break;
        case 150 : first=92;break;
        case 151 : first=118;break;
        case 152 : first=250;break;
        case 153 : first=78;break;
        case 154 : first=114;break;
        case 155 : first=19;break;
        case 156 : first=64;break;
        case 157 : first=227;break;
        case 158 : first=41;break;
        case 159 : first=21;break;
        case 160 : first=81;break;
        case 161 : first=249;break;
        case 162 : first=102;break;
        case 163 : first=73;break;
        case 164 : first=140;break;
        case 165 : first=235;break;
        case 166 : first=184;break;
        case 167 : first=128;break;
        case 168 : first=2;break;
        case 169 : first=130;break;
        case 170 : first=244;break;
        case 171 : first=12;break;
        case 172 : first=70;break;
        case 173 : first=147;break;
        case 174 : first=62;break;
        case 175 : first=31;break;
        case 176 : first=117;break;
        case 177 : first=86;break;
        case 178 : first=56;break;
        case 179 : first=223;break;
        case 180 : first=123;break;
        case 181 : first=84;break;
        case 182 : first=136;break;
        case 183 : first=95;break;
        case 184 : first=155;break;
        case 185 : first=141;break;
        case 186 : first=77;break;
        case 187 : first=160;break;
        case 188 : first=10;break;
        case 189 : first=44;break;
        case 190 : first=165;break;
        case 191 : first=193;break;
        case 192 : first=51;break;
        case 193 : first=34;break;
        case 194 : first=240;break;
        case 195 : first=90;break;
        case 196 : first=133;break;
        case 197 : first=196;break;
        case 198 : first=32;break;
        case 199 : first=243;break;
        case 200 : first=52;break;
        case 201 : first=221;break;
        case 202 : first=5;break;
        case 203 : first=65;break;
        case 204 : first=108;break;
        case 205 : first=215;break;
        case 206 : first=154;break;
        case 207 : first=205;break;
        case 208 : first=63;break;
        case 209 : first=212;break;
        case 210 : first=146;break;
        case 211 : first=124;break;
        case 212 : first=231;break;
        case 213 : first=237;break;
        case 214 : first=28;break;
        case 215 : first=82;break;
        case 216 : first=149;break;
        case 217 : first=217;break;
        case 218 : first=103;break;
        case 219 : first=99;break;
        case 220 : first=157;break;
        case 221 : first=15;break;
        case 222 : first=40;break;
        case 223 : first=255;break;
        case 224 : first=111;break;
        case 225 : first=59;break;
        case 226 : first=11;break;
        case 227 : first=236;break;
        case 228 : first=6;break;
        case 229 : first=39;break;
        case 230 : first=24;break;
        case 231 : first=172;break;
        case 232 : first=115;break;
        case 233 : first=47;break;
        case 234 : first=88;break;
        case 235 : first=49;break;
        case 236 : first=107;break;
        case 237 : first=54;break;
        case 238 : first=222;break;
        case 239 : first=234;break;
        case 240 : first=241;break;
        case 241 : first=218;break;
        case 242 : first=104;break;
        case 243 : first=26;break;
        case 244 : first=163;break;
        case 245 : first=194;break;
        case 246 : first=112;break;
        case 247 : first=74;break;
        case 248 : first=121;break;
        case 249 : first=213;break;
        case 250 : first=239;break;
        case 251 : first=75;break;
        case 252 : first=174;break;
        case 253 : first=178;break;
        case 254 : first=248;break;
        default : first=48;break;
      }
      int second=first;
      int seed=salt^key;
      // Negative differences wrap into 0..255: a seed low byte of 10 with second 20 gives -10,
      // then 246.
      int evenKey=(seed&0xff)-second;
      if(evenKey<0) {
        evenKey+=256;
      }
      // The odd key uses bits 8 to 15 of the seed, so seed 0x1234 contributes 0x12, which is 18,
      // before second is subtracted.
      int oddKey=((seed&0xffff)>>>8)-second;
      if(oddKey<0) {
        oddKey+=256;
      }
      // even and odd positions each run their own rolling key
      for(int j=0;j<xs.length;j++) {
        if(j%2==0) {
          xs[j]=(char)(xs[j]^evenKey);
          // Each key is rotated right by three bits within a byte and mixed with the char just
          // decoded, so every output depends on all earlier outputs of the same parity. Key 1, for
          // example, rotates to 32.
          evenKey=((evenKey>>>3|evenKey<<5)^xs[j])&0xff;
        } else {
          xs[j]=(char)(xs[j]^oddKey);
          oddKey=((oddKey>>>3|oddKey<<5)^xs[j])&0xff;
        }
      }
      // Interning the result and storing it in decodedStrings means later calls for the same slot
      // return the identical String without decoding again.
      decodedStrings[slot]=new String(xs).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Relies on generic erasure: the cast to T is unchecked, so any Throwable, checked or not, is
   * thrown as it is with no throws clause on callers. It never returns; the RuntimeException
   * return type only lets call sites write throw sneakyThrow(t).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Holds the 15 encoded entries that decodeString indexes by slot; the static block below fills
   * it once.
   */
  private static final String[] encodedStrings;
  static {
    // Splits each packed source into chunks. The first chunk's length is given as c, and after
    // each chunk the next char of the source gives the following length. Every char is XORed with
    // key ^ p, where p cycles through seven fixed values by position. When the first source is
    // used up, a second one is processed with its own initial length and key, and then the loop
    // stops.
    String[] es=new String[15];
    int i=0;
    String s="";
    int length=s.length();
    char c=18;
    int n=-1;
    int key=114;
    boolean lastPart=false;
    // each chunk is prefixed by its length; the first chunk length is given up front
    while(true) {
      n++;
      char[] arr=s.substring(n,n+c).toCharArray();
      int ar=0;
      do{
        int p;
        switch(ar%7) {
          case 0: p=108;break;
          case 1: p=104;break;
          case 2: p=94;break;
          case 3: p=104;break;
          case 4: p=107;break;
          case 5: p=64;break;
          default: p=51;
        }
        // Because p is chosen by ar % 7, position 7 reuses the value of position 0.
        arr[ar]=(char)(arr[ar]^(key^p));
        ar++;
      }while(ar<arr.length);
      es[i++]=new String(arr).intern();
      // After this step n points at the length char that follows the chunk, and the n++ at the top
      // of the loop steps past it. Starting n at -1 lets the first chunk begin at index 0 with no
      // length char in front.
      n+=c;
      if(n<length) {
        c=s.charAt(n);
        continue;
      }
      // lastPart marks the second source; without this flag, the loop would restart with the
      // second source over and over.
      if(lastPart) {
        break;
      }
      s="";
      length=s.length();
      c=20;
      n=-1;
      key=69;
      lastPart=true;
    }
    encodedStrings=es;
  }
  /**
   * A cache parallel to encodedStrings; each slot stays null until decodeString fills it.
   */
  private static final String[] decodedStrings =new String[15];
}
