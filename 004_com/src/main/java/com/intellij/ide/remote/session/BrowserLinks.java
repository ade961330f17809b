package com.intellij.ide.remote.session;

import com.intellij.ide.remote.ClientContext;
import com.intellij.ide.remote.ConfigState;
import com.intellij.ide.remote.ConsentState;
import com.intellij.ide.remote2.AccountStore;
import com.intellij.ide.remote2.ConsentRequest;
import com.intellij.ide.remote2.ErrorHandler;
import com.intellij.ide.remote2.LicensedAsset;
import com.intellij.ide.remote2.ProjectRegistry;
import com.intellij.ide.remote2.RemoteRequest;
import com.intellij.ide.remote2.RetryHandler;
import com.intellij.ide.consent.AccessRole;
import com.intellij.ide.consent.ClientInfo;
import com.intellij.ide.consent.SessionHost;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.licensing.BaseEntry;
import com.intellij.ide.licensing.Presenter;
import com.intellij.ide.licensing.ServiceItem;
import com.intellij.ide.statistics.EventLogProxy;
import com.intellij.ide.statistics.EventResult;
import com.intellij.ide.BrowserUtil;
import com.intellij.account.license.ComponentHolder;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrowserLinks {
   private static final Logger LOG;
   private final List<Consumer<String>> listeners;
   @NotNull
   private final ClientContext provider;
   @NotNull
   private final ClientInfo settingsService;
   @NotNull
   private final EventLogProxy callback;
   @NotNull
   private final Runnable onComplete;
   @Nullable
   private ConfigState context;
   private static final String[] encodedStrings;
   private static final String[] decodedStrings;

   // Builds the table of encoded strings and initializes the logger.
   static {
      long key = 36937086498492L;
      String[] table = new String[20];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0018';
      int offset = -1;
      decode:
      while (true) {
         int salt = 81;
         offset++;
         String chunk = data.substring(offset, offset + chunkLength);
         int stage = -1;
         while (true) {
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
               int mask;
               switch (index % 7) {
               case 0:
                  mask = 94;
                  break;
               case 1:
                  mask = 27;
                  break;
               case 2:
                  mask = 23;
                  break;
               case 3:
                  mask = 17;
                  break;
               case 4:
                  mask = 64;
                  break;
               case 5:
                  mask = 109;
                  break;
               default:
                  mask = 101;
                  break;
               }

               chars[index] = (char) (chars[index] ^ (salt ^ mask));
               index++;
            } while (index < chars.length);

            String decoded = new String(chars).intern();
            if (stage == 0) {
               table[count++] = decoded;
               if ((offset += chunkLength) >= dataLength) {
                  encodedStrings = table;
                  decodedStrings = new String[20];
                  LOG = Logger.getInstance(decodeString(-367782420 - -(char) -21156, -367782420 - -30604, (int) key));
                  break decode;
               }

               chunkLength = data.charAt(offset);
            } else {
               table[count++] = decoded;
               if ((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  continue decode;
               }

               data = "";
               dataLength = "".length();
               chunkLength = '\u000f';
               offset = -1;
            }

            salt = 98;
            offset++;
            chunk = data.substring(offset, offset + chunkLength);
            stage = 0;
         }
      }
   }

   public BrowserLinks(@NotNull ClientContext provider, @NotNull EventLogProxy callback, @NotNull Runnable onComplete, long key) {
      try {
         long accountKey = key ^ 0x37058c1df99eL;
         this.listeners = new ArrayList<>();
         this.provider = provider;
         Object[] accountArgs = ReflectionBridge.args(accountKey);
         Method accountMethod = ReflectionBridge.method(6058502062414391911L, key);

         AccountStore accountStore;
         try {
            accountStore = (AccountStore) accountMethod.invoke(provider, accountArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         this.settingsService = new SessionHost(accountStore, (ConsentRequest) ReflectionBridge.field(6059296455306572532L, key).get(null));
         this.onComplete = onComplete;
         this.callback = callback;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Nullable
   public ConfigState getContext(long key) {
      try {
         return (ConfigState) ReflectionBridge.field(3504107568583689034L, key).get(this);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @NlsSafe
   @NotNull
   public String getFullApplicationName2(long key) {
      try {
         try {
            String fullApplicationName = ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
            return fullApplicationName;
         } catch (IllegalArgumentException e) {
            throw wrapException(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @NotNull
   public String getVersionName2(long key) {
      try {
         try {
            String versionName = ApplicationInfoImpl.getShadowInstance().getVersionName();
            return versionName;
         } catch (IllegalArgumentException e) {
            throw wrapException(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public List createActions(long key) {
      try {
         long bundleKey = key ^ 0x74c43f78890aL;
         long appNameKey = key ^ 0x35b93eb52233L;
         long targetKey = key ^ 0x7a9a47be68a6L;
         long targetKeyHigh = targetKey >>> 16;
         int targetKeyLow = (int) (targetKey << 48 >>> 48);
         long enabledKey = key ^ 0x624d4209451dL;
         int flag = Flags.primary();
         Object[] showArgs = ReflectionBridge.args(decodeString(1542431760 - (char) -18592, -1542431760 - -(char) -19728,
               (int) key), bundleKey, new Object[0]);
         Method showMessage = ReflectionBridge.method(6352683535098007840L, key);

         String showText;
         try {
            showText = (String) showMessage.invoke(null, showArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         AbstractAction showAction = new ShowAction(this, showText);
         int flagCopy = flag;
         Object[] openArgs = ReflectionBridge.args(decodeString(1542431760 - (char) -18593, -1542431760 - -(char) -4577,
               (int) key), bundleKey, new Object[0]);
         Method openMessage = ReflectionBridge.method(6352683535098007840L, key);

         String openText;
         try {
            openText = (String) openMessage.invoke(null, openArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         OpenAction openAction = new OpenAction(this, openText);
         String copyPattern = decodeString(1542431760 - (char) -18594, 1542300690 + (char) -2299, (int) key);
         Object[] copyParams = new Object[1];
         Object[] appNameArgs = ReflectionBridge.args(appNameKey);
         Method appNameMethod = ReflectionBridge.method(6543939714519445936L, key);

         String appName;
         try {
            appName = (String) appNameMethod.invoke(this, appNameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         copyParams[0] = appName;
         Object[] copyArgs = ReflectionBridge.args(copyPattern, bundleKey, copyParams);
         Method copyMessage = ReflectionBridge.method(6352683535098007840L, key);

         String copyText;
         try {
            copyText = (String) copyMessage.invoke(null, copyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         AbstractAction copyAction = new CopyAction(this, copyText);
         Object targetOwner = ReflectionBridge.field(6544001604813588026L, key).get(this);
         Object[] targetArgs = ReflectionBridge.args(targetKeyHigh, (short) targetKeyLow);
         Method targetMethod = ReflectionBridge.method(6580936714991164310L, key);

         ActionTarget target;
         try {
            target = (ActionTarget) targetMethod.invoke(targetOwner, targetArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         int actionCount;
         done: {
            addFirst: {
               markFirst: {
                  if (flagCopy != 0) {
                     break addFirst;
                  }

                  if (target == null) {
                     break markFirst;
                  }

                  Object[] enabledArgs = ReflectionBridge.args(enabledKey);
                  Method enabledMethod = ReflectionBridge.method(6599265444045455389L, key);
                  try {
                     actionCount = ((Boolean) enabledMethod.invoke(target, enabledArgs)).booleanValue() ? 1 : 0;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (flagCopy != 0) {
                     break done;
                  }

                  if (actionCount == 0) {
                     break markFirst;
                  }

                  copyAction.putValue(decodeString(1542431760 - (char) -18595, 1542300690 + (char) -4400, (int) key), true);
                  Object[] listArgs = ReflectionBridge.args(new Action[]{copyAction, showAction, openAction});
                  Method listMethod = ReflectionBridge.method(6575434220634325608L, key);

                  try {
                     return (List) listMethod.invoke(null, listArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               showAction.putValue(decodeString(1542431760 - (char) -18596, -1542300690 + -(char) -5572, (int) key), true);
            }

            actionCount = 2;
         }

         Action[] actions = new Action[actionCount];
         actions[0] = showAction;
         actions[1] = openAction;
         Object[] listArgs = ReflectionBridge.args(actions);
         Method listMethod = ReflectionBridge.method(6575434220634325608L, key);

         try {
            return (List) listMethod.invoke(null, listArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void openLink(long key) {
      try {
         long eventKey = key ^ 0x2b05ed64ebbfL;
         long factoryKey = key ^ 0x75d0027fb8d2L;
         long presenterKey = key ^ 0x1ab35c8f9ec1L;
         long sourceKey = key ^ 0x71e771cd9a07L;
         long sourceKeyHigh = sourceKey >>> 16;
         int sourceKeyLow = (int) (sourceKey << 48 >>> 48);
         long urlKey = key ^ 0x6db96ccbd210L;
         Object eventOwner = ReflectionBridge.field(-6319216118946915155L, key).get(this);
         Object[] eventArgs = ReflectionBridge.args(ReflectionBridge.field(-6319373993699664857L, key).get(null), eventKey,
               ReflectionBridge.field(-6319463010985553696L, key).get(null));
         Method eventMethod = ReflectionBridge.method(-6319298015587111239L, key);

         try {
            eventMethod.invoke(eventOwner, eventArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] factoryArgs = ReflectionBridge.args(factoryKey);
         Method factoryMethod = ReflectionBridge.method(-6153886812142449359L, key);

         Object factory;
         try {
            factory = factoryMethod.invoke(null, factoryArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] presenterArgs = ReflectionBridge.args(presenterKey);
         Method presenterMethod = ReflectionBridge.method(-6167544608937162279L, key);

         Presenter presenter;
         try {
            presenter = (Presenter) presenterMethod.invoke(factory, presenterArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object sourceOwner = ReflectionBridge.field(-6308982651035061093L, key).get(this);
         Object[] sourceArgs = ReflectionBridge.args(sourceKeyHigh, (short) sourceKeyLow);
         Method sourceMethod = ReflectionBridge.method(-6200009257070614217L, key);

         Object source;
         try {
            source = sourceMethod.invoke(sourceOwner, sourceArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] urlArgs = ReflectionBridge.args(source, urlKey, false);
         Method urlMethod = ReflectionBridge.method(-6166778937885399826L, key);

         String url;
         try {
            url = (String) urlMethod.invoke(presenter, urlArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         BrowserUtil.browse(url);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void runWithCallbacks(long keyHigh, short keyLow, Runnable beforeStart, Runnable onFinish) {
      try {
         // The key is passed split into a high part and a 16-bit low part.
         long combined = keyHigh << 16 | (long) keyLow << 48 >>> 48;
         long startKey = combined ^ 0x6348138e33fbL;
         long scheduleKey = combined ^ 0x668147df8562L;
         Object stateOwner = ReflectionBridge.field(-5750846174767676208L, combined).get(this);
         Object[] startArgs = ReflectionBridge.args(startKey);
         Method startMethod = ReflectionBridge.method(-5750089420716948636L, combined);

         try {
            startMethod.invoke(stateOwner, startArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         beforeStart.run();
         Object[] scheduleArgs = ReflectionBridge.args((Callable<PresentationPair>) () -> {
            try {
               long initKey = 77486937741816L;
               Object[] initArgs = ReflectionBridge.args(initKey ^ 0x522dc25431d5L);
               Method initMethod = ReflectionBridge.method(1899294713704862772L, initKey);

               try {
                  return (PresentationPair) initMethod.invoke(this, initArgs);
               } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
               }
            } catch (Throwable undeclared) {
               throw sneakyThrow(undeclared);
            }
         }, (Consumer<PresentationPair>) pair -> {
            try {
               long pairKey = 94459140002649L;
               long titleKey = pairKey ^ 0x2caa6015831eL;
               long notifyKey = pairKey ^ 0x525c959c6cfdL;
               long stateKey = pairKey ^ 0x22f418d362b2L;
               long stateKeyHigh = stateKey >>> 16;
               int stateKeyLow = (int) (stateKey << 48 >>> 48);
               long applyKey = pairKey ^ 0x32aec8e55c97L;
               long refreshKey = pairKey ^ 0x1b1c5b8c1de9L;
               long resetKey = pairKey ^ 0x227c8feb7a17L;
               long resetKeyHigh = resetKey >>> 16;
               int resetKeyLow = (int) (resetKey << 48 >>> 48);
               int pairFlag = Flags.primary();
               if (pairFlag != 0) {
                  return;
               }

               if ((ComponentHolder) ReflectionBridge.field(5820531642498637819L, pairKey).get(pair) == null) {
                  ((Logger) ReflectionBridge.field(5820359622560872768L, pairKey).get(null))
                        .error(decodeString(75758460 - 5337, -75758460 - -19402, (int) pairKey));
                  Object[] titleArgs = ReflectionBridge.args(decodeString(75758460 - 5328, -75758460 - -23606, (int) pairKey),
                        titleKey, new Object[0]);
                  Method titleMethod = ReflectionBridge.method(5925923927230536500L, pairKey);

                  Object title;
                  try {
                     title = titleMethod.invoke(null, titleArgs);
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }

                  Object[] notifyArgs = ReflectionBridge.args(title,
                        ReflectionBridge.field(5820762017580070725L, pairKey).get(null), notifyKey);
                  Method notifyMethod = ReflectionBridge.method(5820605240489292272L, pairKey);

                  try {
                     notifyMethod.invoke(this, notifyArgs);
                     onFinish.run();
                     return;
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }
               }

               try {
                  Object stateTarget = ReflectionBridge.field(5819968654643366958L, pairKey).get(this);
                  Object stateSource = ReflectionBridge.field(5819968654643366958L, pairKey).get(this);
                  Object[] stateArgs = ReflectionBridge.args(stateKeyHigh, (short) stateKeyLow);
                  Method stateMethod = ReflectionBridge.method(5854810896168309122L, pairKey);

                  Object state;
                  try {
                     state = stateMethod.invoke(stateSource, stateArgs);
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }

                  Object[] applyArgs = ReflectionBridge.args(applyKey, state,
                        ReflectionBridge.field(5834794441250100775L, pairKey).get(pair));
                  Method applyMethod = ReflectionBridge.method(5951262800902979019L, pairKey);

                  try {
                     applyMethod.invoke(stateTarget, applyArgs);
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }

                  ((Runnable) ReflectionBridge.field(5834747134149797286L, pairKey).get(this)).run();
                  Object[] refreshArgs = ReflectionBridge.args(refreshKey);
                  Method refreshMethod = ReflectionBridge.method(5834962816645086423L, pairKey);

                  try {
                     refreshMethod.invoke(this, refreshArgs);
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }

                  Object resetTarget = ReflectionBridge.field(5819968654643366958L, pairKey).get(this);
                  Object[] resetArgs = ReflectionBridge.args(false, resetKeyHigh, (short) resetKeyLow);
                  Method resetMethod = ReflectionBridge.method(5820415495333349898L, pairKey);

                  try {
                     resetMethod.invoke(resetTarget, resetArgs);
                     return;
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }
               } catch (Exception failure) {
                  ((Logger) ReflectionBridge.field(5820359622560872768L, pairKey).get(null)).error(failure);
                  Object[] notifyArgs = ReflectionBridge.args(failure.getMessage(),
                        ReflectionBridge.field(5820762017580070725L, pairKey).get(null), notifyKey);
                  Method notifyMethod = ReflectionBridge.method(5820605240489292272L, pairKey);

                  try {
                     notifyMethod.invoke(this, notifyArgs);
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }
               } finally {
                  onFinish.run();
               }
            } catch (Throwable undeclared) {
               throw sneakyThrow(undeclared);
            }
         }, (Consumer<Exception>) error -> {
            try {
               long errorKey = 23116255253970L;
               long detailKey = errorKey ^ 0x635199913abbL;
               long notifyKey = errorKey ^ 0x12b242ceea76L;
               ((Logger) ReflectionBridge.field(-3004654306426683445L, errorKey).get(null)).error(error);
               int errorFlag = Flags.secondary();
               String message = error.getMessage();
               int errorFlagCopy = errorFlag;
               boolean matches;
               classified: {
                  checkApplication: {
                     matches = error instanceof BaseEntry;
                     if (errorFlagCopy == 0) {
                        break classified;
                     }

                     if (!matches) {
                        break checkApplication;
                     }

                     BaseEntry entry = (BaseEntry) error;
                     Object[] detailArgs = ReflectionBridge.args(detailKey);
                     Method detailMethod = ReflectionBridge.method(-3140222803366452334L, errorKey);

                     String detail;
                     try {
                        detail = (String) detailMethod.invoke(entry, detailArgs);
                     } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                     }

                     matches = StringUtil.isEmpty(detail);
                     if (errorFlagCopy == 0) {
                        break classified;
                     }

                     if (matches) {
                        break checkApplication;
                     }

                     Object[] messageArgs = ReflectionBridge.args(detailKey);
                     Method messageMethod = ReflectionBridge.method(-3140222803366452334L, errorKey);

                     try {
                        message = (String) messageMethod.invoke(entry, messageArgs);
                     } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                     }
                  }

                  matches = error instanceof ApplicationException;
               }

               EventResult result;
               if (matches) {
                  result = (EventResult) ReflectionBridge.field(-2993776140455316561L, errorKey).get(null);
               } else {
                  result = (EventResult) ReflectionBridge.field(-3004814809689443890L, errorKey).get(null);
               }

               Object[] notifyArgs = ReflectionBridge.args(message, result, notifyKey);
               Method notifyMethod = ReflectionBridge.method(-3004550426504284293L, errorKey);

               try {
                  notifyMethod.invoke(this, notifyArgs);
               } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
               }

               onFinish.run();
            } catch (Throwable undeclared) {
               throw sneakyThrow(undeclared);
            }
         }, scheduleKey);
         Method scheduleMethod = ReflectionBridge.method(-5750414794816729121L, combined);

         try {
            scheduleMethod.invoke(null, scheduleArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private void openDocumentation(long key) {
      try {
         long clearerKey = key ^ 0x3ddf30ed5d8eL;
         long infoKey = key ^ 0x66610c234852L;
         long buildKey = key ^ 0x552492c08f0fL;
         long buildKeyHigh = buildKey >>> 16;
         int buildKeyLow = (int) (buildKey << 48 >>> 48);
         long targetKey = key ^ 0x39e8435f7f5bL;
         long targetKeyHigh = targetKey >>> 16;
         int targetKeyLow = (int) (targetKey << 48 >>> 48);
         long versionKey = key ^ 0x4dcae11369a6L;
         long versionKeyHigh = versionKey >>> 16;
         int versionKeyLow = (int) (versionKey << 48 >>> 48);
         long hostKey = key ^ 0xb7ad0fb1f58L;
         long hostNameKey = key ^ 0x5a3ee50b402eL;
         long linksKey = key ^ 0x52bc6e1d7b9dL;
         long pageKey = key ^ 0xe67b68ed419L;
         long pageKeyHigh = pageKey >>> 16;
         int pageKeyLow = (int) (pageKey << 48 >>> 48);
         long urlKey = key ^ 0x2cb50fb32028L;
         Object[] clearerArgs = ReflectionBridge.args(clearerKey);
         Method clearerMethod = ReflectionBridge.method(5748080230054701165L, key);

         ArrayClearer clearer;
         try {
            clearer = (ArrayClearer) clearerMethod.invoke(null, clearerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] infoArgs = ReflectionBridge.args(infoKey);
         Method infoMethod = ReflectionBridge.method(5747906159018868854L, key);

         Object info;
         try {
            info = infoMethod.invoke(clearer, infoArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] buildArgs = ReflectionBridge.args(buildKeyHigh, (short) buildKeyLow);
         Method buildMethod = ReflectionBridge.method(5698388099739355185L, key);

         int build;
         try {
            build = (Integer) buildMethod.invoke(info, buildArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         String buildText = Integer.toString(build);
         int flag = Flags.secondary();
         Object targetOwner = ReflectionBridge.field(5561300932796420551L, key).get(this);
         Object[] targetArgs = ReflectionBridge.args(targetKeyHigh, (short) targetKeyLow);
         Method targetMethod = ReflectionBridge.method(5524065582732725355L, key);

         ActionTarget target;
         int flagCopy;
         try {
            target = (ActionTarget) targetMethod.invoke(targetOwner, targetArgs);
            flagCopy = flag;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         String version;
         resolve: {
            Object value = target;
            lookup: {
               if (key < 0L) {
                  break lookup;
               }

               if (flagCopy != 0 && value == null) {
                  version = null;
                  break resolve;
               }

               Object[] versionArgs = ReflectionBridge.args(versionKeyHigh, (short) versionKeyLow);
               Method versionMethod = ReflectionBridge.method(5747972409082212119L, key);

               try {
                  value = versionMethod.invoke(target, versionArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            version = (String) value;
         }

         Object hostOwner = ReflectionBridge.field(5561489878066279743L, key).get(this);
         Object[] hostArgs = ReflectionBridge.args(hostKey);
         Method hostMethod = ReflectionBridge.method(5521293946078880153L, key);

         Object host;
         try {
            host = hostMethod.invoke(hostOwner, hostArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] hostNameArgs = ReflectionBridge.args(hostNameKey);
         Method hostNameMethod = ReflectionBridge.method(5529977153146912080L, key);

         String hostName;
         try {
            hostName = (String) hostNameMethod.invoke(host, hostNameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] linksArgs = ReflectionBridge.args(linksKey);
         Method linksMethod = ReflectionBridge.method(5707242521910717573L, key);

         Object links;
         try {
            links = linksMethod.invoke(clearer, linksArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] pageArgs = ReflectionBridge.args(pageKeyHigh, (short) pageKeyLow);
         Method pageMethod = ReflectionBridge.method(5515461397361117898L, key);

         Object page;
         try {
            page = pageMethod.invoke(links, pageArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] urlArgs = ReflectionBridge.args(version, buildText, urlKey, hostName);
         Method urlMethod = ReflectionBridge.method(5539594493842364213L, key);

         String url;
         try {
            url = (String) urlMethod.invoke(page, urlArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         String link = url;
         if (flagCopy != 0) {
            if (link == null) {
               return;
            }

            link = url;
         }

         BrowserUtil.browse(link);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void openSettings(long keyHigh, JComponent component, short keyLow) {
      try {
         long combined = keyHigh << 16 | (long) keyLow << 48 >>> 48;
         long eventKey = combined ^ 0x7d777a76736eL;
         Object eventOwner = ReflectionBridge.field(6744307133275040120L, combined).get(this);
         Object[] eventArgs = ReflectionBridge.args(eventKey, ReflectionBridge.field(6744183481778203122L, combined).get(null));
         Method eventMethod = ReflectionBridge.method(6744990008310054905L, combined);

         try {
            eventMethod.invoke(eventOwner, eventArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         HttpConfigurable.editConfigurable(component);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void addListener(Consumer listener, long key) {
      try {
         Object listenerOwner = ReflectionBridge.field(4130710243038828379L, key).get(this);
         Object[] addArgs = ReflectionBridge.args(listener);
         Method addMethod = ReflectionBridge.method(4278879189063293973L, key);

         try {
            addMethod.invoke(listenerOwner, addArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private PresentationPair initServices(long key) throws BaseEntry {
      try {
         long roleKey = key ^ 0x626c20b45L;
         long handlerKey = key ^ 0x3491fcc4cd23L;
         long messageKey = key ^ 0x6d160c5bf86aL;
         long errorCodeKey = key ^ 0x34a9b4e720f3L;
         long consentKey = key ^ 0x51dae73979c5L;
         long requestKey = key ^ 0x5eb132cbf5bcL;
         long sendKey = key ^ 0x544825477b0L;
         long assetKey = key ^ 0x104dbbdb85d3L;
         long retryKey = key ^ 0x6f97a7eedadL;
         long retryKeyHigh = retryKey >>> 16;
         int retryKeyLow = (int) (retryKey << 48 >>> 48);
         long currentKey = key ^ 0x26214f883423L;
         long updateKey = key ^ 0x763a8df52f32L;
         long updateKeyHigh = updateKey >>> 16;
         int updateKeyLow = (int) (updateKey << 48 >>> 48);
         int flag = Flags.primary();
         BrowserLinks owner;
         retryPath: {
            handlerPath: {
               owner = this;
               if (flag != 0) {
                  break retryPath;
               }

               Object roleOwner = ReflectionBridge.field(3148925658110907298L, key).get(owner);
               Object[] roleArgs = ReflectionBridge.args(roleKey);
               Method roleMethod = ReflectionBridge.method(3054227944569209681L, key);

               AccessRole role;
               try {
                  role = (AccessRole) roleMethod.invoke(roleOwner, roleArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (role != (AccessRole) ReflectionBridge.field(3055755280324227262L, key).get(null)) {
                  break handlerPath;
               }

               Object[] handlerArgs = ReflectionBridge.args(handlerKey,
                     ReflectionBridge.field(3148279041117878106L, key).get(this));
               Method handlerMethod = ReflectionBridge.method(3148932759652020896L, key);

               ErrorHandler errorHandler;
               try {
                  errorHandler = (ErrorHandler) handlerMethod.invoke(null, handlerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (errorHandler == null) {
                  Object[] messageArgs = ReflectionBridge.args(decodeString(1758304050 + 1699, 1758304050 + 11407,
                        (int) key), messageKey, new Object[0]);
                  Method messageMethod = ReflectionBridge.method(2975012203983151168L, key);

                  String message;
                  try {
                     message = (String) messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  throw new ApplicationException(errorCodeKey, message);
               }

               Object consentOwner = ReflectionBridge.field(3148925658110907298L, key).get(this);
               Object[] consentArgs = ReflectionBridge.args(consentKey);
               Method consentMethod = ReflectionBridge.method(3027203139540977412L, key);

               ConsentState consentState;
               try {
                  consentState = (ConsentState) consentMethod.invoke(consentOwner, consentArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               ProjectRegistry registry = (ProjectRegistry) ReflectionBridge.field(3007777401891635995L, key).get(null);
               Object[] listArgs = ReflectionBridge.noArgs();
               Method listMethod = ReflectionBridge.method(2994494415018065273L, key);

               List list;
               try {
                  list = (List) listMethod.invoke(null, listArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] sendArgs = ReflectionBridge.args(new RemoteRequest(requestKey, consentState, registry, list), sendKey);
               Method sendMethod = ReflectionBridge.method(3007398023296078841L, key);

               try {
                  sendMethod.invoke(errorHandler, sendArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] assetArgs = ReflectionBridge.args(assetKey);
               Method assetMethod = ReflectionBridge.method(3007432517405880678L, key);

               LicensedAsset asset;
               try {
                  asset = (LicensedAsset) assetMethod.invoke(errorHandler, assetArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               return new PresentationPair(errorHandler, asset);
            }

            owner = this;
         }

         Object[] retryArgs = ReflectionBridge.args(ReflectionBridge.field(3148279041117878106L, key).get(owner),
               retryKeyHigh, (short) retryKeyLow);
         Method retryMethod = ReflectionBridge.method(3149033136223901514L, key);

         RetryHandler retryHandler;
         try {
            retryHandler = (RetryHandler) retryMethod.invoke(null, retryArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object holder;
         convert: {
            refresh: {
               update: {
                  holder = retryHandler;
                  if (key <= 0L) {
                     break convert;
                  }

                  if (flag != 0) {
                     break refresh;
                  }

                  if (holder != null) {
                     break update;
                  }

                  Object[] messageArgs = ReflectionBridge.args(decodeString(1758304050 + 1700, 1758304050 + 16642,
                        (int) key), messageKey, new Object[0]);
                  Method messageMethod = ReflectionBridge.method(2975012203983151168L, key);

                  String message;
                  try {
                     message = (String) messageMethod.invoke(null, messageArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  throw new ApplicationException(errorCodeKey, message);
               }

               Object[] currentArgs = ReflectionBridge.args(currentKey);
               Method currentMethod = ReflectionBridge.method(2999918115790394912L, key);

               Object current;
               try {
                  current = currentMethod.invoke(retryHandler, currentArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] updateArgs = ReflectionBridge.args(current, updateKeyHigh, (short) updateKeyLow);
               Method updateMethod = ReflectionBridge.method(2999425967132914249L, key);

               try {
                  updateMethod.invoke(retryHandler, updateArgs);
                  holder = retryHandler;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            Object[] holderArgs = ReflectionBridge.noArgs();
            Method holderMethod = ReflectionBridge.method(2999876778887185776L, key);
            Object source = holder;

            try {
               holder = holderMethod.invoke(source, holderArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         ComponentHolder component = (ComponentHolder) holder;
         return new PresentationPair(retryHandler, component);
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private void notifyListeners(String message, EventResult result, long key) {
      try {
         long eventKey = key ^ 0x6c0d48f50f7fL;
         Object eventOwner = ReflectionBridge.field(4325042393779636453L, key).get(this);
         Object[] eventArgs = ReflectionBridge.args(result, eventKey);
         Method eventMethod = ReflectionBridge.method(4325556332363821861L, key);

         try {
            eventMethod.invoke(eventOwner, eventArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         ((List) ReflectionBridge.field(4339569593471636017L, key).get(this))
               .forEach((Consumer<Consumer>) listener -> {
            try {
               long acceptKey = 132908643806637L;
               Object[] acceptArgs = ReflectionBridge.args(message);
               Method acceptMethod = ReflectionBridge.method(7843329357124591894L, acceptKey);

               try {
                  acceptMethod.invoke(listener, acceptArgs);
               } catch (InvocationTargetException invocation) {
                  throw invocation.getTargetException();
               }
            } catch (Throwable undeclared) {
               throw sneakyThrow(undeclared);
            }
         });
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private static ErrorHandler getWindowService(long key, ClientContext provider) {
      try {
         long scopeKey = key ^ 0x57d98859d4e5L;
         long scopeKeyHigh = scopeKey >>> 16;
         int scopeKeyLow = (int) (scopeKey << 48 >>> 48);
         long servicesKey = key ^ 0x30414f136534L;
         long servicesKeyHigh = servicesKey >>> 16;
         int servicesKeyLow = (int) (servicesKey << 48 >>> 48);
         Object[] scopeArgs = ReflectionBridge.args(scopeKeyHigh, (short) scopeKeyLow);
         Method scopeMethod = ReflectionBridge.method(-1794963379606493227L, key);

         Object scope;
         try {
            scope = scopeMethod.invoke(provider, scopeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] servicesArgs = ReflectionBridge.args(scope, servicesKeyHigh, (short) servicesKeyLow);
         Method servicesMethod = ReflectionBridge.method(-1790313118533837197L, key);

         Object services;
         try {
            services = servicesMethod.invoke(provider, servicesArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] streamArgs = ReflectionBridge.noArgs();
         Method streamMethod = ReflectionBridge.method(-1956666396008499700L, key);

         Object stream;
         try {
            stream = streamMethod.invoke(services, streamArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] filterArgs = ReflectionBridge.args((Predicate<ServiceItem>) service -> service instanceof ErrorHandler);
         Method filterMethod = ReflectionBridge.method(-1956751158822452746L, key);

         Object filtered;
         try {
            filtered = filterMethod.invoke(stream, filterArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] mapArgs = ReflectionBridge.args((Function<ServiceItem, ErrorHandler>) service -> (ErrorHandler) service);
         Method mapMethod = ReflectionBridge.method(-1960777515261072439L, key);

         Object mapped;
         try {
            mapped = mapMethod.invoke(filtered, mapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] firstArgs = ReflectionBridge.noArgs();
         Method firstMethod = ReflectionBridge.method(-1832013258108529000L, key);

         Object first;
         try {
            first = firstMethod.invoke(mapped, firstArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] fallbackArgs = ReflectionBridge.args(null);
         Method fallbackMethod = ReflectionBridge.method(-1866136546500780247L, key);

         Object handler;
         try {
            handler = fallbackMethod.invoke(first, fallbackArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         return (ErrorHandler) handler;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private static RetryHandler findRootService(ClientContext provider, long keyHigh, short keyLow) {
      try {
         long combined = keyHigh << 16 | (long) keyLow << 48 >>> 48;
         long scopeKey = combined ^ 0x65b10ee3f46bL;
         long scopeKeyHigh = scopeKey >>> 16;
         int scopeKeyLow = (int) (scopeKey << 48 >>> 48);
         long servicesKey = combined ^ 0x229c9a945baL;
         long servicesKeyHigh = servicesKey >>> 16;
         int servicesKeyLow = (int) (servicesKey << 48 >>> 48);
         Object[] scopeArgs = ReflectionBridge.args(scopeKeyHigh, (short) scopeKeyLow);
         Method scopeMethod = ReflectionBridge.method(-4064164169585113253L, combined);

         Object scope;
         try {
            scope = scopeMethod.invoke(provider, scopeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] servicesArgs = ReflectionBridge.args(scope, servicesKeyHigh, (short) servicesKeyLow);
         Method servicesMethod = ReflectionBridge.method(-4059513629317546243L, combined);

         Object services;
         try {
            services = servicesMethod.invoke(provider, servicesArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] streamArgs = ReflectionBridge.noArgs();
         Method streamMethod = ReflectionBridge.method(-4299050679797672318L, combined);

         Object stream;
         try {
            stream = streamMethod.invoke(services, streamArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] filterArgs = ReflectionBridge.args((Predicate<ServiceItem>) service -> service instanceof RetryHandler);
         Method filterMethod = ReflectionBridge.method(-4299236318502198920L, combined);

         Object filtered;
         try {
            filtered = filterMethod.invoke(stream, filterArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] mapArgs = ReflectionBridge.args((Function<ServiceItem, RetryHandler>) service -> (RetryHandler) service);
         Method mapMethod = ReflectionBridge.method(-4303231957519545529L, combined);

         Object mapped;
         try {
            mapped = mapMethod.invoke(filtered, mapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] firstArgs = ReflectionBridge.noArgs();
         Method firstMethod = ReflectionBridge.method(-4171085538195360234L, combined);

         Object first;
         try {
            first = firstMethod.invoke(mapped, firstArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] fallbackArgs = ReflectionBridge.args(null);
         Method fallbackMethod = ReflectionBridge.method(-4137659230074667097L, combined);

         Object handler;
         try {
            handler = fallbackMethod.invoke(first, fallbackArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         return (RetryHandler) handler;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   // Runs the task on a pooled thread and delivers its result or failure on the EDT.
   private static void runInBackground(Callable task, Consumer onSuccess, Consumer onError, long key) {
      try {
         Application application = ApplicationManager.getApplication();
         Object[] taskArgs = ReflectionBridge.args((Runnable) () -> {
            try {
               long taskKey = 94668829584598L;

               try {
                  Object[] callArgs = ReflectionBridge.noArgs();
                  Method callMethod = ReflectionBridge.method(8031600393030826855L, taskKey);

                  Object result;
                  try {
                     result = callMethod.invoke(task, callArgs);
                  } catch (InvocationTargetException invocation) {
                     throw invocation.getTargetException();
                  }

                  SwingUtilities.invokeLater(() -> {
                     try {
                        long successKey = 42711607449745L;
                        Object[] successArgs = ReflectionBridge.args(result);
                        Method successMethod = ReflectionBridge.method(-7357399343474863062L, successKey);

                        try {
                           successMethod.invoke(onSuccess, successArgs);
                        } catch (InvocationTargetException invocation) {
                           throw invocation.getTargetException();
                        }
                     } catch (Throwable undeclared) {
                        throw sneakyThrow(undeclared);
                     }
                  });
               } catch (Exception failure) {
                  SwingUtilities.invokeLater(() -> {
                     try {
                        long errorKey = 102898909827562L;
                        Object[] errorArgs = ReflectionBridge.args(failure);
                        Method errorMethod = ReflectionBridge.method(-3414222156731884207L, errorKey);

                        try {
                           errorMethod.invoke(onError, errorArgs);
                        } catch (InvocationTargetException invocation) {
                           throw invocation.getTargetException();
                        }
                     } catch (Throwable undeclared) {
                        throw sneakyThrow(undeclared);
                     }
                  });
               }
            } catch (Throwable undeclared) {
               throw sneakyThrow(undeclared);
            }
         });
         Method executeMethod = ReflectionBridge.method(3768996741050442212L, key);

         try {
            executeMethod.invoke(application, taskArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private static Exception wrapException(Exception exception) {
      return exception;
   }

   // Decodes the string at the slot derived from the arguments and caches it.
   private static String decodeString(int index, int seed, int key) {
      int slot = (index ^ key ^ 0xffffb5fd) & 0xffff;
      if (BrowserLinks.decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
         case 0:
            shift = 43;
            break;
         case 1:
            shift = 249;
            break;
         case 2:
            shift = 102;
            break;
         case 3:
            shift = 62;
            break;
         case 4:
            shift = 73;
            break;
         case 5:
            shift = 47;
            break;
         case 6:
            shift = 212;
            break;
         case 7:
            shift = 21;
            break;
         case 8:
            shift = 248;
            break;
         case 9:
            shift = 145;
            break;
         case 10:
            shift = 22;
            break;
         case 11:
            shift = 210;
            break;
         case 12:
            shift = 176;
            break;
         case 13:
            shift = 24;
            break;
         case 14:
            shift = 41;
            break;
         case 15:
            shift = 160;
            break;
         case 16:
            shift = 154;
            break;
         case 17:
            shift = 151;
            break;
         case 18:
            shift = 131;
            break;
         case 19:
            shift = 80;
            break;
         case 20:
            shift = 147;
            break;
         case 21:
            shift = 244;
            break;
         case 22:
            shift = 156;
            break;
         case 23:
            shift = 28;
            break;
         case 24:
            shift = 237;
            break;
         case 25:
            shift = 197;
            break;
         case 26:
            shift = 202;
            break;
         case 27:
            shift = 181;
            break;
         case 28:
            shift = 19;
            break;
         case 29:
            shift = 11;
            break;
         case 30:
            shift = 213;
            break;
         case 31:
            shift = 52;
            break;
         case 32:
            shift = 9;
            break;
         case 33:
            shift = 239;
            break;
         case 34:
            shift = 53;
            break;
         case 35:
            shift = 101;
            break;
         case 36:
            shift = 65;
            break;
         case 37:
            shift = 97;
            break;
         case 38:
            shift = 70;
            break;
         case 39:
            shift = 252;
            break;
         case 40:
            shift = 195;
            break;
         case 41:
            shift = 116;
            break;
         case 42:
            shift = 216;
            break;
         case 43:
            shift = 139;
            break;
         case 44:
            shift = 79;
            break;
         case 45:
            shift = 161;
            break;
         case 46:
            shift = 74;
            break;
         case 47:
            shift = 93;
            break;
         case 48:
            shift = 219;
            break;
         case 49:
            shift = 124;
            break;
         case 50:
            shift = 235;
            break;
         case 51:
            shift = 168;
            break;
         case 52:
            shift = 33;
            break;
         case 53:
            shift = 207;
            break;
         case 54:
            shift = 240;
            break;
         case 55:
            shift = 200;
            break;
         case 56:
            shift = 134;
            break;
         case 57:
            shift = 138;
            break;
         case 58:
            shift = 39;
            break;
         case 59:
            shift = 60;
            break;
         case 60:
            shift = 114;
            break;
         case 61:
            shift = 201;
            break;
         case 62:
            shift = 89;
            break;
         case 63:
            shift = 226;
            break;
         case 64:
            shift = 227;
            break;
         case 65:
            shift = 143;
            break;
         case 66:
            shift = 189;
            break;
         case 67:
            shift = 82;
            break;
         case 68:
            shift = 75;
            break;
         case 69:
            shift = 125;
            break;
         case 70:
            shift = 95;
            break;
         case 71:
            shift = 182;
            break;
         case 72:
            shift = 129;
            break;
         case 73:
            shift = 251;
            break;
         case 74:
            shift = 56;
            break;
         case 75:
            shift = 137;
            break;
         case 76:
            shift = 123;
            break;
         case 77:
            shift = 128;
            break;
         case 78:
            shift = 127;
            break;
         case 79:
            shift = 255;
            break;
         case 80:
            shift = 103;
            break;
         case 81:
            shift = 105;
            break;
         case 82:
            shift = 152;
            break;
         case 83:
            shift = 69;
            break;
         case 84:
            shift = 87;
            break;
         case 85:
            shift = 246;
            break;
         case 86:
            shift = 96;
            break;
         case 87:
            shift = 48;
            break;
         case 88:
            shift = 1;
            break;
         case 89:
            shift = 67;
            break;
         case 90:
            shift = 159;
            break;
         case 91:
            shift = 191;
            break;
         case 92:
            shift = 30;
            break;
         case 93:
            shift = 112;
            break;
         case 94:
            shift = 5;
            break;
         case 95:
            shift = 0;
            break;
         case 96:
            shift = 118;
            break;
         case 97:
            shift = 148;
            break;
         case 98:
            shift = 42;
            break;
         case 99:
            shift = 245;
            break;
         case 100:
            shift = 250;
            break;
         case 101:
            shift = 187;
            break;
         case 102:
            shift = 135;
            break;
         case 103:
            shift = 83;
            break;
         case 104:
            shift = 204;
            break;
         case 105:
            shift = 13;
            break;
         case 106:
            shift = 208;
            break;
         case 107:
            shift = 205;
            break;
         case 108:
            shift = 236;
            break;
         case 109:
            shift = 233;
            break;
         case 110:
            shift = 26;
            break;
         case 111:
            shift = 10;
            break;
         case 112:
            shift = 57;
            break;
         case 113:
            shift = 230;
            break;
         case 114:
            shift = 150;
            break;
         case 115:
            shift = 186;
            break;
         case 116:
            shift = 34;
            break;
         case 117:
            shift = 164;
            break;
         case 118:
            shift = 175;
            break;
         case 119:
            shift = 104;
            break;
         case 120:
            shift = 133;
            break;
         case 121:
            shift = 59;
            break;
         case 122:
            shift = 170;
            break;
         case 123:
            shift = 136;
            break;
         case 124:
            shift = 55;
            break;
         case 125:
            shift = 92;
            break;
         case 126:
            shift = 163;
            break;
         case 127:
            shift = 46;
            break;
         case 128:
            shift = 247;
            break;
         case 129:
            shift = 117;
            break;
         case 130:
            shift = 218;
            break;
         case 131:
            shift = 12;
            break;
         case 132:
            shift = 221;
            break;
         case 133:
            shift = 36;
            break;
         case 134:
            shift = 229;
            break;
         case 135:
            shift = 178;
            break;
         case 136:
            shift = 61;
            break;
         case 137:
            shift = 193;
            break;
         case 138:
            shift = 243;
            break;
         case 139:
            shift = 40;
            break;
         case 140:
            shift = 192;
            break;
         case 141:
            shift = 14;
            break;
         case 142:
            shift = 166;
            break;
         case 143:
            shift = 6;
            break;
         case 144:
            shift = 27;
            break;
         case 145:
            shift = 177;
            break;
         case 146:
            shift = 35;
            break;
         case 147:
            shift = 63;
            break;
         case 148:
            shift = 29;
            break;
         case 149:
            shift = 132;
            break;
         case 150:
            shift = 254;
            break;
         case 151:
            shift = 84;
            break;
         case 152:
            shift = 203;
            break;
         case 153:
            shift = 115;
            break;
         case 154:
            shift = 107;
            break;
         case 155:
            shift = 17;
            break;
         case 156:
            shift = 223;
            break;
         case 157:
            shift = 71;
            break;
         case 158:
            shift = 99;
            break;
         case 159:
            shift = 86;
            break;
         case 160:
            shift = 126;
            break;
         case 161:
            shift = 130;
            break;
         case 162:
            shift = 220;
            break;
         case 163:
            shift = 184;
            break;
         case 164:
            shift = 100;
            break;
         case 165:
            shift = 72;
            break;
         case 166:
            shift = 214;
            break;
         case 167:
            shift = 206;
            break;
         case 168:
            shift = 228;
            break;
         case 169:
            shift = 242;
            break;
         case 170:
            shift = 174;
            break;
         case 171:
            shift = 91;
            break;
         case 172:
            shift = 190;
            break;
         case 173:
            shift = 7;
            break;
         case 174:
            shift = 45;
            break;
         case 175:
            shift = 50;
            break;
         case 176:
            shift = 111;
            break;
         case 177:
            shift = 122;
            break;
         case 178:
            shift = 54;
            break;
         case 179:
            shift = 113;
            break;
         case 180:
            shift = 224;
            break;
         case 181:
            shift = 64;
            break;
         case 182:
            shift = 157;
            break;
         case 183:
            shift = 120;
            break;
         case 184:
            shift = 88;
            break;
         case 185:
            shift = 23;
            break;
         case 186:
            shift = 94;
            break;
         case 187:
            shift = 217;
            break;
         case 188:
            shift = 85;
            break;
         case 189:
            shift = 158;
            break;
         case 190:
            shift = 25;
            break;
         case 191:
            shift = 185;
            break;
         case 192:
            shift = 3;
            break;
         case 193:
            shift = 234;
            break;
         case 194:
            shift = 109;
            break;
         case 195:
            shift = 162;
            break;
         case 196:
            shift = 49;
            break;
         case 197:
            shift = 8;
            break;
         case 198:
            shift = 179;
            break;
         case 199:
            shift = 232;
            break;
         case 200:
            shift = 32;
            break;
         case 201:
            shift = 98;
            break;
         case 202:
            shift = 231;
            break;
         case 203:
            shift = 171;
            break;
         case 204:
            shift = 183;
            break;
         case 205:
            shift = 51;
            break;
         case 206:
            shift = 58;
            break;
         case 207:
            shift = 238;
            break;
         case 208:
            shift = 44;
            break;
         case 209:
            shift = 77;
            break;
         case 210:
            shift = 211;
            break;
         case 211:
            shift = 106;
            break;
         case 212:
            shift = 173;
            break;
         case 213:
            shift = 78;
            break;
         case 214:
            shift = 68;
            break;
         case 215:
            shift = 215;
            break;
         case 216:
            shift = 76;
            break;
         case 217:
            shift = 194;
            break;
         case 218:
            shift = 121;
            break;
         case 219:
            shift = 108;
            break;
         case 220:
            shift = 37;
            break;
         case 221:
            shift = 144;
            break;
         case 222:
            shift = 2;
            break;
         case 223:
            shift = 167;
            break;
         case 224:
            shift = 38;
            break;
         case 225:
            shift = 188;
            break;
         case 226:
            shift = 209;
            break;
         case 227:
            shift = 142;
            break;
         case 228:
            shift = 81;
            break;
         case 229:
            shift = 90;
            break;
         case 230:
            shift = 20;
            break;
         case 231:
            shift = 16;
            break;
         case 232:
            shift = 4;
            break;
         case 233:
            shift = 141;
            break;
         case 234:
            shift = 31;
            break;
         case 235:
            shift = 172;
            break;
         case 236:
            shift = 18;
            break;
         case 237:
            shift = 66;
            break;
         case 238:
            shift = 253;
            break;
         case 239:
            shift = 140;
            break;
         case 240:
            shift = 165;
            break;
         case 241:
            shift = 222;
            break;
         case 242:
            shift = 199;
            break;
         case 243:
            shift = 180;
            break;
         case 244:
            shift = 146;
            break;
         case 245:
            shift = 110;
            break;
         case 246:
            shift = 169;
            break;
         case 247:
            shift = 198;
            break;
         case 248:
            shift = 241;
            break;
         case 249:
            shift = 196;
            break;
         case 250:
            shift = 149;
            break;
         case 251:
            shift = 15;
            break;
         case 252:
            shift = 225;
            break;
         case 253:
            shift = 155;
            break;
         case 254:
            shift = 153;
            break;
         default:
            shift = 119;
            break;
         }

         int base = shift;
         int mixed = seed ^ key;
         int evenKey = (mixed & 0xff) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int position = 0; position < chars.length; ++position) {
            if (position % 2 == 0) {
               chars[position] = (char) (chars[position] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         BrowserLinks.decodedStrings[slot] = new String(chars).intern();
      }

      return BrowserLinks.decodedStrings[slot];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
