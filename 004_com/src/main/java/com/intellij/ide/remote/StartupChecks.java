package com.intellij.ide.remote;

import com.intellij.ide.gdpr.localConsents.LocalConsentOptions;
import com.intellij.ide.gdpr.trace.TraceConsentManager;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.remote.ProductEntry;
import com.intellij.ide.remote.service.ServiceHandle;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.account.license.ComponentHolder;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

public final class StartupChecks {
  @NotNull
  public static final ActionTarget service;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  public static void initialize(ClientContext context, long magic) {
    try {
      long stateKey = magic ^ 0x772f86a71b7bL;
      long stateHigh = stateKey >>> 16;
      int stateLow = (int) (stateKey << 48 >>> 48);
      long promptKey = magic ^ 0x709d584bfefL;
      long finishKey = magic ^ 0x7a4f2ff696eaL;
      Object[] stateArguments = ReflectionBridge.args(stateHigh, (short) stateLow);
      Method stateMethod = ReflectionBridge.method(7890175123454280667L, magic);
      try {
        stateMethod.invoke(null, stateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        String expected = decode(1111342530 - 425, -1111342530 - -15675, (int) magic);
        Object[] propertyArguments = ReflectionBridge.args(decode(1111342530 - 426, -1111342530 - 372, (int) magic));
        Method propertyMethod = ReflectionBridge.method(7858844633166595543L, magic);
        String actual;
        try {
          actual = (String) propertyMethod.invoke(null, propertyArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object prompt = expected.equalsIgnoreCase(actual) ? new RemoteDialogs() : new ConsentPrompt();
        Object[] promptArguments = ReflectionBridge.args(promptKey, context);
        Method promptMethod = ReflectionBridge.method(7929799800293814640L, magic);
        try {
          promptMethod.invoke(prompt, promptArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        Object[] finalStateArguments = ReflectionBridge.args(stateHigh, (short) stateLow);
        Method finalStateMethod = ReflectionBridge.method(7890175123454280667L, magic);
        Object state;
        try {
          state = finalStateMethod.invoke(null, finalStateArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] finishArguments = ReflectionBridge.args(finishKey);
        Method finishMethod = ReflectionBridge.method(7890023669110262001L, magic);
        try {
          finishMethod.invoke(state, finishArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static boolean hasVisibleFrame(long magic, short magic2) {
    int flag = FlowFlags.current();
    Window[] windows = Window.getWindows();
    int index = 0;
    while (index < windows.length) {
      Window window = windows[index];
      if (magic2 > 0 && flag == 0) {
        if (window instanceof Frame && window.isVisible()) {
          return true;
        }

        index++;
      }

      if (flag != 0) {
        break;
      }
    }

    return false;
  }

  public static boolean isStartupCompleted(long magic, short magic2) {
    int flag = FlowFlags.current();
    CompletableDeferred isInitialStart = StartupUtil.isInitialStart;

    if (flag != 0) {
      return isInitialStart.isCompleted();
    }

    return isInitialStart != null && !isInitialStart.isCompleted();
  }

  public static boolean isSharedInstance(@NotNull long magic, @NotNull ActionTarget service) {
    try {
      int flag = FlowFlags.current();
      if (magic >= 0L && flag == 0 && service == null) {
        Object[] reportArguments = ReflectionBridge.args(0);
        Method reportMethod = ReflectionBridge.method(-3216583526961552562L, magic);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return service == (ActionTarget) ReflectionBridge.field(-3219549218398710839L, magic).get(null);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static boolean checkConsent(@NotNull ActionTarget certificate, @NotNull long localCertificate, @NotNull ClientContext productPlugins2) {
    try {
      long consentKey = localCertificate ^ 0x77007fb3945cL;
      int flag = FlowFlags.current();
      if (certificate == null) {
        Object[] reportArguments = ReflectionBridge.args(1);
        Method reportMethod = ReflectionBridge.method(8162868456911651162L, localCertificate);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (localCertificate >= 0L && productPlugins2 == null) {
        Object[] reportArguments = ReflectionBridge.args(2);
        Method reportMethod = ReflectionBridge.method(8162868456911651162L, localCertificate);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String expected = decode(311946600 + (char) -18953, 311946600 + (char) -24100, (int) localCertificate);
      Object[] propertyArguments = ReflectionBridge.args(decode(311946600 + (char) -18954,
          -311946600 + -(char) -9953, (int) localCertificate));
      Method propertyMethod = ReflectionBridge.method(8238287314330344083L, localCertificate);
      String actual;
      try {
        actual = (String) propertyMethod.invoke(null, propertyArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean matches = expected.equalsIgnoreCase(actual);
      if (flag != 0) {
        return matches;
      }

      if (matches) {
        return true;
      }

      Object[] consentArguments = ReflectionBridge.args(certificate, productPlugins2, consentKey);
      Method consentMethod = ReflectionBridge.method(8200130330316089902L, localCertificate);
      try {
        return (Boolean) consentMethod.invoke(null, consentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static boolean isSameProvider(@NotNull ActionTarget certificate, @NotNull ClientContext afterPass, long await) {
    try {
      long providerKey = await ^ 0x2360717bd62aL;
      long providerHigh = providerKey >>> 16;
      int providerLow = (int) (providerKey << 48 >>> 48);
      long matchKey = await ^ 0x6de7a9ef5f56L;
      int flag = FlowFlags.alternate();
      if (certificate == null) {
        Object[] reportArguments = ReflectionBridge.args(3);
        Method reportMethod = ReflectionBridge.method(-1939887483432577786L, await);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (await >= 0L && afterPass == null) {
        Object[] reportArguments = ReflectionBridge.args(4);
        Method reportMethod = ReflectionBridge.method(-1939887483432577786L, await);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] providerArguments = ReflectionBridge.args(providerHigh, (short) providerLow);
      Method providerMethod = ReflectionBridge.method(-1884625700877867750L, await);
      ActionTarget provider;
      try {
        provider = (ActionTarget) providerMethod.invoke(afterPass, providerArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean same = certificate.equals(provider);
      if (await > 0L && flag != 0) {
        if (same) {
          return false;
        }

        Object[] matchArguments = ReflectionBridge.args(certificate, matchKey);
        Method matchMethod = ReflectionBridge.method(-1938297775150122563L, await);
        try {
          same = (Boolean) matchMethod.invoke(afterPass, matchArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (flag == 0) {
        return same;
      }

      return !same;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static boolean hasPendingChange(@NotNull long errorCode, @NotNull ActionTarget features, @NotNull ClientContext service, short serviceContext) {
    try {
      long key = errorCode << 16 | (long) serviceContext << 48 >>> 48;
      long entryKey = key ^ 0x75256a622628L;
      long pendingKey = key ^ 0x5ff5dd77bb2aL;
      int flag = FlowFlags.alternate();
      if (features == null) {
        Object[] reportArguments = ReflectionBridge.args(5);
        Method reportMethod = ReflectionBridge.method(3584893198396588498L, key);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object result = service;
      if (errorCode > 0L) {
        if (flag != 0 && service == null) {
          Object[] reportArguments = ReflectionBridge.args(6);
          Method reportMethod = ReflectionBridge.method(3584893198396588498L, key);
          try {
            reportMethod.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] entryArguments = ReflectionBridge.args(entryKey, features);
        Method entryMethod = ReflectionBridge.method(3535088682260218558L, key);
        try {
          result = entryMethod.invoke(service, entryArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      ProductEntry entry = (ProductEntry) result;
      Object pending = entry;
      if (errorCode > 0L) {
        if (flag != 0 && entry == null) {
          return false;
        }

        Object[] pendingArguments = ReflectionBridge.args(pendingKey);
        Method pendingMethod = ReflectionBridge.method(3645508265377951643L, key);
        try {
          pending = pendingMethod.invoke(entry, pendingArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return (Boolean) pending;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  static ServiceHandle resolveService(@NotNull long magic, @NotNull ClientContext service) {
    try {
      long componentKey = magic ^ 0x4741859cda27L;
      long componentHigh = componentKey >>> 16;
      int componentLow = (int) (componentKey << 48 >>> 48);
      long entryKey = magic ^ 0x2ac6d367fef1L;
      long activeKey = magic ^ 0x54c26fb5df8L;
      long activeHigh = activeKey >>> 16;
      int activeLow = (int) (activeKey << 48 >>> 48);
      long holderKey = magic ^ 0x5e545768bbf8L;
      long firstFlagKey = magic ^ 0x532fec80d6a2L;
      long secondFlagKey = magic ^ 0x596e91e87da9L;
      long secondFlagHigh = secondFlagKey >>> 16;
      int secondFlagLow = (int) (secondFlagKey << 48 >>> 48);
      long thirdFlagKey = magic ^ 0x38007ffdfff8L;
      long thirdFlagHigh = thirdFlagKey >>> 16;
      int thirdFlagLow = (int) (thirdFlagKey << 48 >>> 48);
      long fourthFlagKey = magic ^ 0x199f57581927L;
      long fifthFlagKey = magic ^ 0x1ec6262bd57fL;
      int flag = FlowFlags.current();
      if (flag == 0 && service == null) {
        Object[] reportArguments = ReflectionBridge.args(7);
        Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] componentArguments = ReflectionBridge.args(componentHigh, (short) componentLow);
      Method componentMethod = ReflectionBridge.method(-1597349838595462889L, magic);
      ActionTarget component;
      try {
        component = (ActionTarget) componentMethod.invoke(service, componentArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object entryValue = component;
      if (magic >= 0L) {
        if (component == null) {
          ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1650055853496813599L, magic).get(null);
          if (handle == null) {
            Object[] reportArguments = ReflectionBridge.args(8);
            Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
            try {
              reportMethod.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return handle;
        }

        Object[] entryArguments = ReflectionBridge.args(entryKey, component);
        Method entryMethod = ReflectionBridge.method(-1596957561882797465L, magic);
        try {
          entryValue = entryMethod.invoke(service, entryArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      ProductEntry entry = (ProductEntry) entryValue;
      if (flag == 0) {
        if (magic >= 0L && entry == null) {
          ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1650055853496813599L, magic).get(null);
          if (handle == null) {
            Object[] reportArguments = ReflectionBridge.args(9);
            Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
            try {
              reportMethod.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return handle;
        }

        Object[] activeArguments = ReflectionBridge.args(activeHigh, (short) activeLow);
        Method activeMethod = ReflectionBridge.method(-1564709189071617974L, magic);
        boolean active;
        try {
          active = (Boolean) activeMethod.invoke(entry, activeArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (active) {
          ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1649996295906146098L, magic).get(null);
          if (handle == null) {
            Object[] reportArguments = ReflectionBridge.args(10);
            Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
            try {
              reportMethod.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return handle;
        }
      }

      Object[] holderArguments = ReflectionBridge.args(holderKey);
      Method holderMethod = ReflectionBridge.method(-1534030708184300732L, magic);
      ComponentHolder componentHolder;
      try {
        componentHolder = (ComponentHolder) holderMethod.invoke(entry, holderArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object stateValue = componentHolder;
      if (magic > 0L) {
        if (flag == 0 && componentHolder == null) {
          ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1650055853496813599L, magic).get(null);
          if (handle == null) {
            Object[] reportArguments = ReflectionBridge.args(11);
            Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
            try {
              reportMethod.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return handle;
        }

        Object[] stateArguments = ReflectionBridge.args(firstFlagKey);
        Method stateMethod = ReflectionBridge.method(-1594471666753278687L, magic);
        try {
          stateValue = stateMethod.invoke(componentHolder, stateArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      boolean enabled = (Boolean) stateValue;
      if (magic > 0L && flag == 0) {
        if (enabled) {
          ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1649916947113064013L, magic).get(null);
          if (handle == null) {
            Object[] reportArguments = ReflectionBridge.args(12);
            Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
            try {
              reportMethod.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return handle;
        }

        Object[] secondArguments = ReflectionBridge.args(secondFlagHigh, (short) secondFlagLow);
        Method secondMethod = ReflectionBridge.method(-1594586722177100530L, magic);
        try {
          enabled = (Boolean) secondMethod.invoke(componentHolder, secondArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (magic > 0L && flag == 0) {
        if (enabled) {
          ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1649679277318187951L, magic).get(null);
          if (handle == null) {
            Object[] reportArguments = ReflectionBridge.args(13);
            Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
            try {
              reportMethod.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return handle;
        }

        Object[] thirdArguments = ReflectionBridge.args(thirdFlagHigh, (short) thirdFlagLow);
        Method thirdMethod = ReflectionBridge.method(-1594493280436368519L, magic);
        try {
          enabled = (Boolean) thirdMethod.invoke(componentHolder, thirdArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (magic > 0L && flag == 0) {
        if (enabled) {
          ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1649794051215182641L, magic).get(null);
          if (handle == null) {
            Object[] reportArguments = ReflectionBridge.args(14);
            Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
            try {
              reportMethod.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return handle;
        }

        Object[] fourthArguments = ReflectionBridge.args(fourthFlagKey);
        Method fourthMethod = ReflectionBridge.method(-1595059105084417736L, magic);
        try {
          enabled = (Boolean) fourthMethod.invoke(componentHolder, fourthArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (flag == 0) {
        if (enabled) {
          ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1649600543228358154L, magic).get(null);
          if (handle == null) {
            Object[] reportArguments = ReflectionBridge.args(15);
            Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
            try {
              reportMethod.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return handle;
        }

        Object[] fifthArguments = ReflectionBridge.args(fifthFlagKey);
        Method fifthMethod = ReflectionBridge.method(-1594414855540678035L, magic);
        try {
          enabled = (Boolean) fifthMethod.invoke(componentHolder, fifthArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (enabled) {
        ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1649580113317819327L, magic).get(null);
        if (handle == null) {
          Object[] reportArguments = ReflectionBridge.args(16);
          Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
          try {
            reportMethod.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return handle;
      }

      ServiceHandle handle = (ServiceHandle) ReflectionBridge.field(-1649860058572977914L, magic).get(null);
      if (magic >= 0L && handle == null) {
        Object[] reportArguments = ReflectionBridge.args(17);
        Method reportMethod = ReflectionBridge.method(-1650210009128019701L, magic);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return handle;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static boolean isApplicationReady(long magic) {
    try {
      long readyKey = magic ^ 0x4d5b17e372acL;
      long readyHigh = readyKey >>> 16;
      int readyLow = (int) (readyKey << 48 >>> 48);
      int flag = FlowFlags.current();
      Application application = ApplicationManager.getApplication();
      Object[] applicationArguments = ReflectionBridge.noArgs();
      Method applicationMethod = ReflectionBridge.method(-3338690970072571398L, magic);
      boolean state;
      try {
        state = (Boolean) applicationMethod.invoke(application, applicationArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (flag != 0) {
        return state;
      }

      if (!state) {
        return true;
      }

      Object[] countArguments = ReflectionBridge.args(readyHigh, (short) readyLow);
      Method countMethod = ReflectionBridge.method(-3251482862108516439L, magic);
      int count;
      try {
        count = (Integer) countMethod.invoke(null, countArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return count != 0;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static boolean checkState(@NotNull ActionTarget certificate, long purchaseId, short info) {
    try {
      long key = purchaseId << 16 | (long) info << 48 >>> 48;
      long stateKey = key ^ 0x7268a69db7a3L;
      long checkKey = key ^ 0x53204980b575L;
      if (certificate == null) {
        Object[] reportArguments = ReflectionBridge.args(18);
        Method reportMethod = ReflectionBridge.method(-6464785722161097126L, key);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] stateArguments = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(-6491930942218976704L, key);
      Object state;
      try {
        state = stateMethod.invoke(null, stateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] checkArguments = ReflectionBridge.args(state, certificate, checkKey);
      Method checkMethod = ReflectionBridge.method(-6480164055012152079L, key);
      try {
        return (Boolean) checkMethod.invoke(null, checkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static boolean isAllowed(@Nullable ArrayClearer platformDependency, @NotNull ActionTarget certificate, long magic) {
    try {
      long certificateKey = magic ^ 0x3da899180db8L;
      long dependencyKey = magic ^ 0x5cfa05bc38a7L;
      int flag = FlowFlags.current();
      if (flag == 0 && certificate == null) {
        Object[] reportArguments = ReflectionBridge.args(19);
        Method reportMethod = ReflectionBridge.method(1386304407239566127L, magic);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] certificateArguments = ReflectionBridge.args(certificateKey);
      Method certificateMethod = ReflectionBridge.method(1382626049904756920L, magic);
      boolean allowed;
      try {
        allowed = (Boolean) certificateMethod.invoke(certificate, certificateArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (flag != 0) {
        return allowed;
      }

      if (!allowed) {
        return false;
      }

      Object dependencyValue = platformDependency;
      if (magic > 0L) {
        if (platformDependency == null) {
          return false;
        }

        Object[] dependencyArguments = ReflectionBridge.args(dependencyKey);
        Method dependencyMethod = ReflectionBridge.method(1180469156487888786L, magic);
        try {
          dependencyValue = dependencyMethod.invoke(platformDependency, dependencyArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      return !(Boolean) dependencyValue;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nls
  @NotNull
  static String getDisplayName(@NotNull ClientContext productPlugins, long availableComponents) {
    try {
      long nameKey = availableComponents ^ 0x18fc29c9b51fL;
      long nameHigh = nameKey >>> 16;
      int nameLow = (int) (nameKey << 48 >>> 48);
      long messageKey = availableComponents ^ 0x16a2510f54b3L;
      int flag = FlowFlags.current();
      Object value = productPlugins;
      if (flag == 0) {
        if (productPlugins == null) {
          Object[] reportArguments = ReflectionBridge.args(20);
          Method reportMethod = ReflectionBridge.method(-8781710307292334541L, availableComponents);
          try {
            reportMethod.invoke(null, reportArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Object[] targetArguments = ReflectionBridge.args(nameHigh, (short) nameLow);
        Method targetMethod = ReflectionBridge.method(-8724231736694143441L, availableComponents);
        Object target;
        try {
          target = targetMethod.invoke(productPlugins, targetArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] wrapArguments = ReflectionBridge.args(target);
        Method wrapMethod = ReflectionBridge.method(-8745079468191752539L, availableComponents);
        Object wrapped;
        try {
          wrapped = wrapMethod.invoke(null, wrapArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] mapArguments = ReflectionBridge.args((Function<ActionTarget, String>) component -> {
          try {
            long lambdaKey = 101142692272334L;
            Object[] nameArguments = ReflectionBridge.args(component);
            Method nameMethod = ReflectionBridge.method(-7278917277233772198L, lambdaKey);
            try {
              return (String) nameMethod.invoke(productPlugins, nameArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
          }
        });
        Method mapMethod = ReflectionBridge.method(-8744883653816969289L, availableComponents);
        Object mapped;
        try {
          mapped = mapMethod.invoke(wrapped, mapArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] fallbackArguments = ReflectionBridge.args((Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance()
            .getVersionName());
        Method fallbackMethod = ReflectionBridge.method(-8781481627369451204L, availableComponents);
        try {
          value = fallbackMethod.invoke(mapped, fallbackArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String name = (String) value;
      int selector = StringUtil.isEmptyOrSpaces(name) ? 1 : 0;
      int limit = flag;
      if (availableComponents > 0L) {
        if (flag == 0) {
          if (selector != 0) {
            String emptyText = decode(899271270 - 30262, -899271270 - -(char) -19230, (int) availableComponents);
            Object[] emptyArguments = ReflectionBridge.args(emptyText, messageKey, new Object[0]);
            Method emptyMethod = ReflectionBridge.method(-8822509467510076263L, availableComponents);
            try {
              emptyText = (String) emptyMethod.invoke(null, emptyArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (emptyText == null) {
              Object[] reportArguments = ReflectionBridge.args(21);
              Method reportMethod = ReflectionBridge.method(-8781710307292334541L, availableComponents);
              try {
                reportMethod.invoke(null, reportArguments);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return emptyText;
          }

          selector = name.length();
        }

        limit = 25;
        // Names longer than the limit are cut to 24 characters and get a suffix
        if (selector > limit) {
          name = name.substring(0, 24) + decode(899271270 - 30261, -899271270 - -25459, (int) availableComponents);
        }

        selector = 899271270 - 30260;
        limit = -899271270 - -(char) -26424;
      }

      String text = decode(selector, limit, (int) availableComponents);
      if (availableComponents > 0L) {
        if (flag == 0) {
          Object[] formatArguments = ReflectionBridge.args(text, messageKey, new Object[]{name});
          Method formatMethod = ReflectionBridge.method(-8822509467510076263L, availableComponents);
          try {
            text = (String) formatMethod.invoke(null, formatArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          if (text == null) {
            Object[] reportArguments = ReflectionBridge.args(22);
            Method reportMethod = ReflectionBridge.method(-8781710307292334541L, availableComponents);
            try {
              reportMethod.invoke(null, reportArguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return text;
        }

        Object[] reportArguments = ReflectionBridge.args(1);
        Method reportMethod = ReflectionBridge.method(-8781710307292334541L, availableComponents);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return text;
      }

      return text;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public static @Unmodifiable List getProductPlugins(long magic) {
    try {
      // Disabled plugins that carry a product code
      List list = ContainerUtil.filter(PluginManager.getPlugins(), descriptor -> {
        int flag = FlowFlags.current();
        if (flag == 0 && descriptor.isEnabled()) {
          return false;
        }

        return descriptor.getProductCode() != null;
      });
      if (magic > 0L && list == null) {
        Object[] reportArguments = ReflectionBridge.args(23);
        Method reportMethod = ReflectionBridge.method(4528674879163109067L, magic);
        try {
          reportMethod.invoke(null, reportArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return list;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public static void applyTraceConsent(long magic) {
    int flag = FlowFlags.current();
    TraceConsentManager consentManager = TraceConsentManager.getInstance();

    if (magic > 0L && flag == 0 && consentManager == null) {
      return;
    }

    if (consentManager.canCollectTraceConsent()) {
      LocalConsentOptions.INSTANCE.setTraceDataCollectionNonComPermission(true);
    }
  }

  // Builds and throws the error for a null argument or a null return value of a @NotNull member
  private static void end(int i) {
    long key = 129696713710780L;
    int flag = FlowFlags.current();
    String message;
    switch (i) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        message = decode(-1586340210 - -(char) -4632, 1586340210 - (char) -11201, (int) key);
        break;
      default:
        message = decode(-1586340210 - -(char) -4633, -1586340210 - -(char) -21431, (int) key);
    }

    int m = i;
    if (flag == 0) {
      switch (i) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          m = 2;
          break;
        default:
          m = 3;
      }
    }

    Object[] arguments = new Object[m];
    if (flag == 0) {
      switch (i) {
        case 2:
        case 4:
        case 6:
        case 7:
        case 20:
          arguments[0] = decode(-1586340210 - -(char) -4638, 1586340210 - (char) -2071, (int) key);
          break;
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 21:
        case 22:
        case 23:
          arguments[0] = decode(-1586340210 - -(char) -4637, -1586340210 - -(char) -20604, (int) key);
          break;
        case 18:
        case 19:
          arguments[0] = decode(-1586340210 - -(char) -4636, -1586340210 - -(char) -10151, (int) key);
          break;
        default:
          arguments[0] = decode(-1586340210 - -(char) -4631, 1586340210 - (char) -12667, (int) key);
      }
    }

    second:
    {
      caseTwentyThree:
      {
        casesTwentyOneTwentyTwo:
        {
          switch (i) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
              break;
            case 21:
            case 22:
              break casesTwentyOneTwentyTwo;
            case 23:
              break caseTwentyThree;
            default:
              arguments[1] = decode(-1586340210 - -(char) -4635, -1586340210 - -(char) -10585, (int) key);
              if (flag != 0) {
                break;
              }
              break second;
          }
          arguments[1] = decode(-1586340210 - -(char) -4642, -1586340210 - -(char) -5406, (int) key);
          if (flag != 0) {
            break casesTwentyOneTwentyTwo;
          }
          break second;
        }
        arguments[1] = decode(-1586340210 - -(char) -4641, -1586209140 + -(char) -7208, (int) key);
        if (flag != 0) {
          break caseTwentyThree;
        }
        break second;
      }
      arguments[1] = decode(-1586340210 - -(char) -4640, -1586209140 + -(char) -42, (int) key);
    }

    third:
    {
      caseTwenty:
      {
        casesEighteenNineteen:
        {
          returnCases:
          {
            caseSeven:
            {
              casesFiveSix:
              {
                casesThreeFour:
                {
                  switch (i) {
                    case 1:
                    case 2:
                      break;
                    case 3:
                    case 4:
                      break casesThreeFour;
                    case 5:
                    case 6:
                      break casesFiveSix;
                    case 7:
                      break caseSeven;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 21:
                    case 22:
                    case 23:
                      break returnCases;
                    case 18:
                    case 19:
                      break casesEighteenNineteen;
                    case 20:
                      break caseTwenty;
                    default:
                      arguments[2] = decode(-1586340210 - -(char) -4639, -1586209140 + -(char) -1747, (int) key);
                      if (flag != 0) {
                        break;
                      }
                      break third;
                  }
                  arguments[2] = decode(-1586340210 - -(char) -4646, -1586340210 - -(char) -5814, (int) key);
                  if (flag != 0) {
                    break casesThreeFour;
                  }
                  break third;
                }
                arguments[2] = decode(-1586340210 - -(char) -4645, 1586340210 - (char) -21029, (int) key);
                if (flag != 0) {
                  break casesFiveSix;
                }
                break third;
              }
              arguments[2] = decode(-1586340210 - -(char) -4644, -1586340210 - -(char) -13825, (int) key);
              if (flag != 0) {
                break caseSeven;
              }
              break third;
            }
            arguments[2] = decode(-1586340210 - -(char) -4643, -1586340210 - -(char) -4745, (int) key);
            if (flag != 0) {
              break returnCases;
            }
            break third;
          }
          if (flag != 0) {
            break casesEighteenNineteen;
          }
          break third;
        }
        arguments[2] = decode(-1586340210 - -(char) -4650, -1586340210 - -(char) -3843, (int) key);
        if (flag != 0) {
          break caseTwenty;
        }
        break third;
      }
      arguments[2] = decode(-1586340210 - -(char) -4649, -1586340210 - -(char) -7389, (int) key);
    }

    String text = String.format(message, arguments);
    RuntimeException exception;
    switch (i) {
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      case 21:
      case 22:
      case 23:
        exception = new IllegalStateException(text);
        break;
      default:
        exception = new IllegalArgumentException(text);
    }
    throw exception;
  }

  // Decodes an entry of the string table once and caches it
  private static String decode(int index, int salt, int key) {
    int slot = (index ^ key ^ 0xffffd0c0) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      switch (chars[0] & 255) {
        case 0:
          seed = 150;
          break;
        case 1:
          seed = 253;
          break;
        case 2:
          seed = 11;
          break;
        case 3:
          seed = 40;
          break;
        case 4:
          seed = 26;
          break;
        case 5:
          seed = 13;
          break;
        case 6:
          seed = 23;
          break;
        case 7:
          seed = 231;
          break;
        case 8:
          seed = 81;
          break;
        case 9:
          seed = 42;
          break;
        case 10:
          seed = 217;
          break;
        case 11:
          seed = 166;
          break;
        case 12:
          seed = 220;
          break;
        case 13:
          seed = 202;
          break;
        case 14:
          seed = 22;
          break;
        case 15:
          seed = 224;
          break;
        case 16:
          seed = 235;
          break;
        case 17:
          seed = 223;
          break;
        case 18:
          seed = 209;
          break;
        case 19:
          seed = 102;
          break;
        case 20:
          seed = 180;
          break;
        case 21:
          seed = 161;
          break;
        case 22:
          seed = 70;
          break;
        case 23:
          seed = 19;
          break;
        case 24:
          seed = 178;
          break;
        case 25:
          seed = 89;
          break;
        case 26:
          seed = 28;
          break;
        case 27:
          seed = 61;
          break;
        case 28:
          seed = 93;
          break;
        case 29:
          seed = 142;
          break;
        case 30:
          seed = 38;
          break;
        case 31:
          seed = 104;
          break;
        case 32:
          seed = 30;
          break;
        case 33:
          seed = 189;
          break;
        case 34:
          seed = 76;
          break;
        case 35:
          seed = 53;
          break;
        case 36:
          seed = 72;
          break;
        case 37:
          seed = 9;
          break;
        case 38:
          seed = 185;
          break;
        case 39:
          seed = 232;
          break;
        case 40:
          seed = 2;
          break;
        case 41:
          seed = 197;
          break;
        case 42:
          seed = 16;
          break;
        case 43:
          seed = 35;
          break;
        case 44:
          seed = 120;
          break;
        case 45:
          seed = 69;
          break;
        case 46:
          seed = 188;
          break;
        case 47:
          seed = 126;
          break;
        case 48:
          seed = 96;
          break;
        case 49:
          seed = 216;
          break;
        case 50:
          seed = 154;
          break;
        case 51:
          seed = 10;
          break;
        case 52:
          seed = 237;
          break;
        case 53:
          seed = 58;
          break;
        case 54:
          seed = 183;
          break;
        case 55:
          seed = 170;
          break;
        case 56:
          seed = 105;
          break;
        case 57:
          seed = 177;
          break;
        case 58:
          seed = 92;
          break;
        case 59:
          seed = 239;
          break;
        case 60:
          seed = 167;
          break;
        case 61:
          seed = 140;
          break;
        case 62:
          seed = 146;
          break;
        case 63:
          seed = 127;
          break;
        case 64:
          seed = 90;
          break;
        case 65:
          seed = 107;
          break;
        case 66:
          seed = 118;
          break;
        case 67:
          seed = 6;
          break;
        case 68:
          seed = 134;
          break;
        case 69:
          seed = 135;
          break;
        case 70:
          seed = 246;
          break;
        case 71:
          seed = 138;
          break;
        case 72:
          seed = 204;
          break;
        case 73:
          seed = 238;
          break;
        case 74:
          seed = 198;
          break;
        case 75:
          seed = 67;
          break;
        case 76:
          seed = 208;
          break;
        case 77:
          seed = 229;
          break;
        case 78:
          seed = 14;
          break;
        case 79:
          seed = 245;
          break;
        case 80:
          seed = 248;
          break;
        case 81:
          seed = 123;
          break;
        case 82:
          seed = 43;
          break;
        case 83:
          seed = 207;
          break;
        case 84:
          seed = 250;
          break;
        case 85:
          seed = 98;
          break;
        case 86:
          seed = 213;
          break;
        case 87:
          seed = 44;
          break;
        case 88:
          seed = 3;
          break;
        case 89:
          seed = 4;
          break;
        case 90:
          seed = 152;
          break;
        case 91:
          seed = 79;
          break;
        case 92:
          seed = 139;
          break;
        case 93:
          seed = 97;
          break;
        case 94:
          seed = 241;
          break;
        case 95:
          seed = 112;
          break;
        case 96:
          seed = 228;
          break;
        case 97:
          seed = 222;
          break;
        case 98:
          seed = 163;
          break;
        case 99:
          seed = 212;
          break;
        case 100:
          seed = 175;
          break;
        case 101:
          seed = 5;
          break;
        case 102:
          seed = 143;
          break;
        case 103:
          seed = 128;
          break;
        case 104:
          seed = 226;
          break;
        case 105:
          seed = 199;
          break;
        case 106:
          seed = 21;
          break;
        case 107:
          seed = 12;
          break;
        case 108:
          seed = 62;
          break;
        case 109:
          seed = 194;
          break;
        case 110:
          seed = 124;
          break;
        case 111:
          seed = 52;
          break;
        case 112:
          seed = 219;
          break;
        case 113:
          seed = 225;
          break;
        case 114:
          seed = 111;
          break;
        case 115:
          seed = 84;
          break;
        case 116:
          seed = 215;
          break;
        case 117:
          seed = 113;
          break;
        case 118:
          seed = 210;
          break;
        case 119:
          seed = 88;
          break;
        case 120:
          seed = 130;
          break;
        case 121:
          seed = 87;
          break;
        case 122:
          seed = 206;
          break;
        case 123:
          seed = 196;
          break;
        case 124:
          seed = 83;
          break;
        case 125:
          seed = 115;
          break;
        case 126:
          seed = 227;
          break;
        case 127:
          seed = 109;
          break;
        case 128:
          seed = 129;
          break;
        case 129:
          seed = 73;
          break;
        case 130:
          seed = 133;
          break;
        case 131:
          seed = 234;
          break;
        case 132:
          seed = 80;
          break;
        case 133:
          seed = 110;
          break;
        case 134:
          seed = 49;
          break;
        case 135:
          seed = 187;
          break;
        case 136:
          seed = 132;
          break;
        case 137:
          seed = 60;
          break;
        case 138:
          seed = 122;
          break;
        case 139:
          seed = 173;
          break;
        case 140:
          seed = 29;
          break;
        case 141:
          seed = 193;
          break;
        case 142:
          seed = 8;
          break;
        case 143:
          seed = 47;
          break;
        case 144:
          seed = 114;
          break;
        case 145:
          seed = 41;
          break;
        case 146:
          seed = 171;
          break;
        case 147:
          seed = 172;
          break;
        case 148:
          seed = 230;
          break;
        case 149:
          seed = 205;
          break;
        case 150:
          seed = 39;
          break;
        case 151:
          seed = 157;
          break;
        case 152:
          seed = 174;
          break;
        case 153:
          seed = 82;
          break;
        case 154:
          seed = 221;
          break;
        case 155:
          seed = 176;
          break;
        case 156:
          seed = 15;
          break;
        case 157:
          seed = 155;
          break;
        case 158:
          seed = 78;
          break;
        case 159:
          seed = 57;
          break;
        case 160:
          seed = 125;
          break;
        case 161:
          seed = 169;
          break;
        case 162:
          seed = 75;
          break;
        case 163:
          seed = 201;
          break;
        case 164:
          seed = 71;
          break;
        case 165:
          seed = 74;
          break;
        case 166:
          seed = 182;
          break;
        case 167:
          seed = 1;
          break;
        case 168:
          seed = 18;
          break;
        case 169:
          seed = 55;
          break;
        case 170:
          seed = 243;
          break;
        case 171:
          seed = 249;
          break;
        case 172:
          seed = 100;
          break;
        case 173:
          seed = 119;
          break;
        case 174:
          seed = 86;
          break;
        case 175:
          seed = 200;
          break;
        case 176:
          seed = 179;
          break;
        case 177:
          seed = 68;
          break;
        case 178:
          seed = 192;
          break;
        case 179:
          seed = 244;
          break;
        case 180:
          seed = 151;
          break;
        case 181:
          seed = 156;
          break;
        case 182:
          seed = 31;
          break;
        case 183:
          seed = 116;
          break;
        case 184:
          seed = 121;
          break;
        case 185:
          seed = 158;
          break;
        case 186:
          seed = 153;
          break;
        case 187:
          seed = 66;
          break;
        case 188:
          seed = 36;
          break;
        case 189:
          seed = 17;
          break;
        case 190:
          seed = 141;
          break;
        case 191:
          seed = 95;
          break;
        case 192:
          seed = 255;
          break;
        case 193:
          seed = 27;
          break;
        case 194:
          seed = 190;
          break;
        case 195:
          seed = 46;
          break;
        case 196:
          seed = 106;
          break;
        case 197:
          seed = 56;
          break;
        case 198:
          seed = 184;
          break;
        case 199:
          seed = 34;
          break;
        case 200:
          seed = 144;
          break;
        case 201:
          seed = 45;
          break;
        case 202:
          seed = 136;
          break;
        case 203:
          seed = 242;
          break;
        case 204:
          seed = 165;
          break;
        case 205:
          seed = 103;
          break;
        case 206:
          seed = 236;
          break;
        case 207:
          seed = 145;
          break;
        case 208:
          seed = 99;
          break;
        case 209:
          seed = 20;
          break;
        case 210:
          seed = 181;
          break;
        case 211:
          seed = 85;
          break;
        case 212:
          seed = 131;
          break;
        case 213:
          seed = 211;
          break;
        case 214:
          seed = 63;
          break;
        case 215:
          seed = 149;
          break;
        case 216:
          seed = 117;
          break;
        case 217:
          seed = 160;
          break;
        case 218:
          seed = 195;
          break;
        case 219:
          seed = 203;
          break;
        case 220:
          seed = 159;
          break;
        case 221:
          seed = 164;
          break;
        case 222:
          seed = 59;
          break;
        case 223:
          seed = 240;
          break;
        case 224:
          seed = 137;
          break;
        case 225:
          seed = 37;
          break;
        case 226:
          seed = 48;
          break;
        case 227:
          seed = 54;
          break;
        case 228:
          seed = 247;
          break;
        case 229:
          seed = 0;
          break;
        case 230:
          seed = 252;
          break;
        case 231:
          seed = 251;
          break;
        case 232:
          seed = 51;
          break;
        case 233:
          seed = 50;
          break;
        case 234:
          seed = 91;
          break;
        case 235:
          seed = 33;
          break;
        case 236:
          seed = 191;
          break;
        case 237:
          seed = 233;
          break;
        case 238:
          seed = 214;
          break;
        case 239:
          seed = 254;
          break;
        case 240:
          seed = 147;
          break;
        case 241:
          seed = 7;
          break;
        case 242:
          seed = 162;
          break;
        case 243:
          seed = 186;
          break;
        case 244:
          seed = 108;
          break;
        case 245:
          seed = 65;
          break;
        case 246:
          seed = 64;
          break;
        case 247:
          seed = 25;
          break;
        case 248:
          seed = 77;
          break;
        case 249:
          seed = 148;
          break;
        case 250:
          seed = 24;
          break;
        case 251:
          seed = 168;
          break;
        case 252:
          seed = 94;
          break;
        case 253:
          seed = 101;
          break;
        case 254:
          seed = 32;
          break;
        default:
          seed = 218;
      }

      int offset = seed;
      int mixed = salt ^ key;
      int evenKey = (mixed & 255) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int position = 0; position < chars.length; ++position) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
        }
      }

      decodedStrings[slot] = (new String(chars)).intern();
    }

    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Unpacks the string table in two stages and then resolves the shared target
  static {
    try {
      long seed = 101163591413999L;
      long serviceKey = seed ^ 0x60c5d0d74529L;
      String[] strings = new String[26];
      int count = 0;
      String source = "";
      int sourceLength = "".length();
      char chunkLength = '\u0004';
      int position = -1;
      int xorKey = 9;
      int stage = -1;
      position++;
      String chunk = source.substring(position, position + chunkLength);

      while (true) {
        char[] chars = chunk.toCharArray();
        boolean checkEnd = chars.length > 1;
        int index = 0;
        while (!checkEnd || index < chars.length) {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 83;
              break;
            case 1:
              mask = 26;
              break;
            case 2:
              mask = 12;
              break;
            case 3:
              mask = 111;
              break;
            case 4:
              mask = 12;
              break;
            case 5:
              mask = 60;
              break;
            default:
              mask = 122;
          }

          chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
          index++;
          checkEnd = true;
        }

        String decrypted = new String(chars).intern();
        if (stage == 0) {
          strings[count++] = decrypted;
          if ((position += chunkLength) >= sourceLength) {
            encodedStrings = strings;
            decodedStrings = new String[26];
            Object[] arguments = ReflectionBridge.args(decode(68287470 - 7110, 68287470 + 899, (int) seed),
                decode(68287470 - 7111, -68287470 - -20825, (int) seed), serviceKey);
            Method method = ReflectionBridge.method(3618498132479256211L, seed);
            ActionTarget target;
            try {
              target = (ActionTarget) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            service = target;
            break;
          }

          chunkLength = source.charAt(position);
        } else {
          strings[count++] = decrypted;
          if ((position += chunkLength) < sourceLength) {
            chunkLength = source.charAt(position);
            xorKey = 9;
            position++;
            chunk = source.substring(position, position + chunkLength);
            continue;
          }

          source = "";
          sourceLength = "".length();
          chunkLength = '\u0018';
          position = -1;
        }

        xorKey = 108;
        position++;
        chunk = source.substring(position, position + chunkLength);
        stage = 0;
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }
}
