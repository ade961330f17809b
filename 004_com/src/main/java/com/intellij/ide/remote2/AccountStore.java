package com.intellij.ide.remote2;

import com.intellij.ide.Prefs;
import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.remote.ConsentState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.crypto.ServerSettings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountStore {
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
    private static final Charset utf8Charset;
    private static final byte[] keyBytes;
    @NotNull
    private final SessionSettings settings;
    @NotNull
    private final Map<@NotNull String, @NotNull String> properties;
    @NotNull
    private volatile ConsentState account;

    // Splits the two encoded blobs into chunks and decodes each chunk into the string table.
    static {
        try {
            long seedKey = 23654382582296L;
            String[] table = new String[25];
            int count = 0;
            String blob = "";
            int blobLength = ""
                    .length();
            char chunkLength = '\u0007';
            int offset = -1;
            int xorKey = 63;
            boolean lastBlob = false;
            while (true) {
                offset++;
                char[] chunk = blob.substring(offset, offset + chunkLength).toCharArray();
                int pos = 0;
                do {
                    int mix;
                    switch (pos % 7) {
                        case 0:
                            mix = 2;
                            break;
                        case 1:
                            mix = 100;
                            break;
                        case 2:
                            mix = 62;
                            break;
                        case 3:
                            mix = 13;
                            break;
                        case 4:
                            mix = 59;
                            break;
                        case 5:
                            mix = 104;
                            break;
                        default:
                            mix = 58;
                            break;
                    }
                    chunk[pos] = (char) (chunk[pos] ^ (xorKey ^ mix));
                    pos++;
                } while (pos < chunk.length);
                table[count++] = new String(chunk).intern();
                if ((offset += chunkLength) < blobLength) {
                    chunkLength = blob.charAt(offset);
                    continue;
                }
                if (lastBlob) {
                    break;
                }
                blob = "";
                blobLength = ""
                        .length();
                chunkLength = '\u0019';
                offset = -1;
                xorKey = 57;
                lastBlob = true;
            }
            encodedStrings = table;
            decodedStrings = new String[25];
            utf8Charset = StandardCharsets.UTF_8;
            keyBytes = decryptStringTable(-1997637870 + -(char) -10528, 1997637870 + (char) -5868, (int) seedKey)
                    .getBytes((Charset) ReflectionBridge.field(4124445482514144181L, seedKey).get(null));
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    public AccountStore(@NotNull long token, short seed, @NotNull SessionSettings settings) {
        try {
            long k = token << 16 | (long) seed << 48 >>> 48;
            long k1 = k ^ 0x601a334d0189L;
            long k1High = k1 >>> 16;
            int k1Low = (int) (k1 << 48 >>> 48);
            if (settings == null) {
                failWithCode(0);
            }
            Object initialAccount = ReflectionBridge.field(-7376159891840777334L, k).get(null);
            ReflectionBridge.field(-7372547233418483134L, k).set(this, initialAccount);
            this.settings = settings;
            BuildNumber build = ApplicationInfoImpl.getShadowInstance().getBuild();
            Object[] args = ReflectionBridge.args(decryptStringTable(752472870 - (char) -11646, 752472870 - (char) -25268, (int) k), build.getProductCode(), decryptStringTable(752472870 - (char) -11647, 752472870 - (char) -15784, (int) k), build.asStringWithoutProductCodeAndSnapshot());
            Method accessor = ReflectionBridge.method(-7376072024447326874L, k);
            Map mapResult;
            try {
                mapResult = (Map) accessor.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.properties = mapResult;
            Object[] args3 = ReflectionBridge.args(k1High, (short) k1Low);
            Method accessor3 = ReflectionBridge.method(-7376595872924427581L, k);
            Object loaded;
            try {
                loaded = accessor3.invoke(null, args3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ReflectionBridge.field(-7372547233418483134L, k).set(this, loaded);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @NotNull
    private static ConsentState loadAccount(long token, short seed) {
        try {
            long k = token << 16 | (long) seed << 48 >>> 48;
            long k1 = k ^ 0x26cb6fe7392L;
            long k2 = k ^ 0x29b1b821d6d3L;
            long k3 = k ^ 0xb7e5d286311L;
            long k4 = k ^ 0x4304d3c2ab93L;
            long k5 = k ^ 0x6e6ef7d8e5eL;
            long k5High = k5 >>> 16;
            int k5Low = (int) (k5 << 48 >>> 48);
            long k6 = k ^ 0x2afee1e178f2L;
            Object[] argsStored = ReflectionBridge.args(k1);
            Method methodStored = ReflectionBridge.method(-7482291871667571188L, k);
            String stored;
            try {
                stored = (String) methodStored.invoke(null, argsStored);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object source = stored;
            lookup:
            if (seed < 0) {
                if (source != null) {
                    Object[] argsAcc = ReflectionBridge.args(stored, k2);
                    Method methodAcc = ReflectionBridge.method(-7480960131971786621L, k);
                    ConsentState fetched;
                    try {
                        fetched = (ConsentState) methodAcc.invoke(null, argsAcc);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    source = fetched;
                    if (token < 0L) {
                        break lookup;
                    }
                    if (source != null) {
                        return new AccountConsent(fetched, k3);
                    }
                }
                Object[] argsRaw = ReflectionBridge.args(k4);
                Method methodRaw = ReflectionBridge.method(-7481029046880792558L, k);
                try {
                    source = methodRaw.invoke(null, argsRaw);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] argsVal = ReflectionBridge.args(k5High, (short) k5Low);
            Method methodVal = ReflectionBridge.method(-7480788842446017390L, k);
            Object valStr;
            try {
                valStr = methodVal.invoke(null, argsVal);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsBuild = ReflectionBridge.args(k6, source, valStr);
            Method methodBuild = ReflectionBridge.method(-7480851714472659204L, k);
            ConsentState built;
            try {
                built = (ConsentState) methodBuild.invoke(null, argsBuild);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (token >= 0L && built == null) {
                Object[] argsLog2 = ReflectionBridge.args(1);
                Method methodLog2 = ReflectionBridge.method(-7483210491544094576L, k);
                try {
                    methodLog2.invoke(null, argsLog2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return built;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @NotNull
    public SessionSettings getSettings(long token) {
        try {
            SessionSettings settingsVal = (SessionSettings) ReflectionBridge.field(7251339005050748208L, token).get(this);
            if (token >= 0L && settingsVal == null) {
                Object[] argsLog = ReflectionBridge.args(2);
                Method methodLog = ReflectionBridge.method(7250817779978617878L, token);
                try {
                    methodLog.invoke(null, argsLog);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return settingsVal;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    public boolean isSignedIn(long token, short seed) {
        try {
            long k = token << 16 | (long) seed << 48 >>> 48;
            Object holder = ReflectionBridge.field(-4655793440321680242L, k).get(this);
            Object[] noArgs = ReflectionBridge.noArgs();
            Method nameMethod = ReflectionBridge.method(-4767223612028354416L, k);
            try {
                return (String) nameMethod.invoke(holder, noArgs) != null;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @NotNull
    public ConsentState getAccount(long token) {
        try {
            ConsentState acc = (ConsentState) ReflectionBridge.field(-4544330459574160638L, token).get(this);
            if (token > 0L && acc == null) {
                Object[] argsLog = ReflectionBridge.args(3);
                Method methodLog = ReflectionBridge.method(-4544392115390390183L, token);
                try {
                    methodLog.invoke(null, argsLog);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return acc;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    private void setAccount(@NotNull long token, @NotNull ConsentState account) {
        try {
            long k = token ^ 0x5fda9d668c42L;
            long k2 = token ^ 0x1b1816a075daL;
            String marker = AbstractRemoteSession.marker();
            if (marker == null) {
                if (account == null) {
                    Object[] argsLog = ReflectionBridge.args(4);
                    Method methodLog = ReflectionBridge.method(3804193614904169597L, token);
                    try {
                        methodLog.invoke(null, argsLog);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                ReflectionBridge.field(3804254273716733734L, token).set(this, account);
            }
            Object[] argsEnc = ReflectionBridge.args(account, k);
            Method methodEnc = ReflectionBridge.method(3802282402784137393L, token);
            JBAccountInfoService.JBAData data;
            try {
                data = (JBAccountInfoService.JBAData) methodEnc.invoke(null, argsEnc);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsPut = ReflectionBridge.args(k2, data);
            Method methodPut = ReflectionBridge.method(3802353056419238196L, token);
            try {
                methodPut.invoke(null, argsPut);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @NotNull
    public CompletableFuture fetchAccountsAsync(long token, short seed) {
        try {
            long k = token << 16 | (long) seed << 48 >>> 48;
            Object[] async = ReflectionBridge.args((Supplier<List>) () -> {
                try {
                    long key = 10359793790048L;
                    long key1 = key ^ 0x6a7e2800aa9fL;
                    long key2 = key ^ 0x2e942332ce8dL;
                    try {
                        Object[] argsManager = ReflectionBridge.args(key1);
                        Method methodManager = ReflectionBridge.method(3372673238327010761L, key);
                        Object manager;
                        try {
                            manager = methodManager.invoke(null, argsManager);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] argsFetch = ReflectionBridge.args(key2);
                        Method methodFetch = ReflectionBridge.method(3406264069350415715L, key);
                        try {
                            return (List) methodFetch.invoke(manager, argsFetch);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable error) {
                        Object[] argsEmpty = ReflectionBridge.noArgs();
                        Method methodEmpty = ReflectionBridge.method(3297631044335630644L, key);
                        try {
                            return (List) methodEmpty.invoke(null, argsEmpty);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable failure) {
                    throw sneakyThrow(failure);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method methodFutures = ReflectionBridge.method(-8497232879505383133L, k);
            CompletableFuture future;
            try {
                future = (CompletableFuture) methodFutures.invoke(null, async);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (seed < 0 && future == null) {
                Object[] argsLog = ReflectionBridge.args(5);
                Method methodLog = ReflectionBridge.method(-8621291949538301715L, k);
                try {
                    methodLog.invoke(null, argsLog);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return future;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @NotNull
    public ExecutorHandle getAccountInfo(long token) {
        try {
            long k = token ^ 0x58031aafcc56L;
            long k2 = token ^ 0x3cc96127484dL;
            Object manager = ReflectionBridge.field(6656952496234606479L, token).get(this);
            Object[] argsGet = ReflectionBridge.args(k);
            Method methodGet = ReflectionBridge.method(6767779846968950688L, token);
            String userId;
            try {
                userId = (String) methodGet.invoke(manager, argsGet);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object handle = userId;
            if (token > 0L) {
                if (userId == null) {
                    Object[] argsCached = ReflectionBridge.args(null);
                    Method methodCached = ReflectionBridge.method(6785649702206241794L, token);
                    ExecutorHandle cached;
                    try {
                        cached = (ExecutorHandle) methodCached.invoke(null, argsCached);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (cached != null) {
                        return cached;
                    }
                    Object[] argsTP = ReflectionBridge.args(6);
                    Method methodTP = ReflectionBridge.method(6656997491067550932L, token);
                    try {
                        methodTP.invoke(null, argsTP);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return cached;
                }
                Object[] argsASE = ReflectionBridge.args((Supplier<ExecutorHandle>) () -> {
                    try {
                        long key = 43470476820118L;
                        long key1 = key ^ 0x32f4d5c74ecL;
                        long key1High = key1 >>> 16;
                        int key1Low = (int) (key1 << 48 >>> 48);
                        long key2 = key ^ 0x219f8daccfd3L;
                        try {
                            Object facade = ReflectionBridge.field(4446156605884179490L, key).get(this);
                            Object[] argsSettings = ReflectionBridge.args(key1High, (short) key1Low);
                            Method methodSettings = ReflectionBridge.method(4356997179321763486L, key);
                            Object settingsObj;
                            try {
                                settingsObj = methodSettings.invoke(null, argsSettings);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] argsAccInfo = ReflectionBridge.args(settingsObj, key2, userId);
                            Method methodAccInfo = ReflectionBridge.method(4449243669382170139L, key);
                            try {
                                return (ExecutorHandle) methodAccInfo.invoke(facade, argsAccInfo);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable error) {
                            Object[] argsNull = ReflectionBridge.args(null);
                            Method methodNull = ReflectionBridge.method(4610294433617124818L, key);
                            try {
                                return (ExecutorHandle) methodNull.invoke(null, argsNull);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable failure) {
                        throw sneakyThrow(failure);
                    }
                }, AppExecutorUtil.getAppExecutorService());
                Method methodASE = ReflectionBridge.method(6785412687622124826L, token);
                try {
                    handle = methodASE.invoke(null, argsASE);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CompletableFuture future = (CompletableFuture) handle;
            try {
                Object[] argsExc = ReflectionBridge.args(k2, future, (Supplier<String>) () -> null);
                Method methodTP2 = ReflectionBridge.method(6657096389461275348L, token);
                ExecutorHandle result;
                try {
                    result = (ExecutorHandle) methodTP2.invoke(null, argsExc);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (token >= 0L && result == null) {
                    Object[] argsTP2 = ReflectionBridge.args(7);
                    Method methodTP3 = ReflectionBridge.method(6656997491067550932L, token);
                    try {
                        methodTP3.invoke(null, argsTP2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @NotNull
    public ExecutorHandle createSession(@Nullable String username, @NotNull ConsentRequest request, long token, Map payload) {
        try {
            long k = token ^ 0x1d47c309f253L;
            try {
                if (request == null) {
                    Object[] argsLog = ReflectionBridge.args(8);
                    Method methodLog = ReflectionBridge.method(-1838517049357121846L, token);
                    try {
                        methodLog.invoke(null, argsLog);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
            Object[] task = ReflectionBridge.args((Supplier<EditorHandle>) () -> {
                try {
                    long key = 28784396485136L;
                    long key1 = key ^ 0x793fd86ec4efL;
                    long key2 = key ^ 0x3e8becb2086aL;
                    long key2High = key2 >>> 16;
                    int key2Low = (int) (key2 << 48 >>> 48);
                    long key3 = key ^ 0x5a7f573eb165L;
                    long key3High = key3 >>> 16;
                    int key3Low = (int) (key3 << 48 >>> 48);
                    long key4 = key ^ 0x11cb7768c778L;
                    long key5 = key ^ 0x3909173144c1L;
                    long key5High = key5 >>> 16;
                    int key5Low = (int) (key5 << 48 >>> 48);
                    long key6 = key ^ 0x3d296a71351cL;
                    long key6High = key6 >>> 16;
                    int key6Low = (int) (key6 << 48 >>> 48);
                    long key7 = key ^ 0x5d7a8c53dd83L;
                    long key8 = key ^ 0x2f08ac486467L;
                    long key9 = key ^ 0x78bebf29c81bL;
                    long key10 = key ^ 0x5ccc22b115c8L;
                    long key11 = key ^ 0x75f4f1a9d131L;
                    try {
                        Object[] argsSettings2 = ReflectionBridge.args(key1);
                        Method methodSettings2 = ReflectionBridge.method(4665226948025043897L, key);
                        ServerSettings serverSettings;
                        try {
                            serverSettings = (ServerSettings) methodSettings2.invoke(null, argsSettings2);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object facade2 = ReflectionBridge.field(4698897377880561828L, key).get(this);
                        Object[] getA = ReflectionBridge.args(key2High, (short) key2Low);
                        Method mGetA = ReflectionBridge.method(4679544015072541208L, key);
                        Object aObj;
                        try {
                            aObj = mGetA.invoke(null, getA);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] getB = ReflectionBridge.args(key3High, (short) key3Low);
                        Method mGetB = ReflectionBridge.method(4699013346967236765L, key);
                        Object bObj;
                        try {
                            bObj = mGetB.invoke(serverSettings, getB);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] getC1 = ReflectionBridge.args(key4);
                        Method mGetC1 = ReflectionBridge.method(4665253356335363780L, key);
                        Object c1Obj;
                        try {
                            c1Obj = mGetC1.invoke(serverSettings, getC1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] getC2 = ReflectionBridge.args(key5High, (short) key5Low);
                        Method mGetC2 = ReflectionBridge.method(4699018314491729555L, key);
                        Object c2Obj;
                        try {
                            c2Obj = mGetC2.invoke(serverSettings, getC2);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] getD = ReflectionBridge.args(key6High, (short) key6Low);
                        Method mGetD = ReflectionBridge.method(4699120226725415894L, key);
                        Object dObj;
                        try {
                            dObj = mGetD.invoke(serverSettings, getD);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Consumer handler = (Consumer<SessionEvent>) this::handleEvent;
                        Object[] argsNorm = ReflectionBridge.args(payload, key7);
                        Method methodNorm = ReflectionBridge.method(4699156873952298422L, key);
                        Object normalized;
                        try {
                            normalized = methodNorm.invoke(this, argsNorm);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] editorArgs = ReflectionBridge.args(aObj, bObj, c1Obj, c2Obj, true, dObj, username, handler, key8, request, normalized);
                        Method methodEditor = ReflectionBridge.method(4699243786030351055L, key);
                        EditorHandle editorHandle;
                        try {
                            editorHandle = (EditorHandle) methodEditor.invoke(facade2, editorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] argsRun = ReflectionBridge.args(key9);
                        Method methodRun = ReflectionBridge.method(4699383513713496953L, key);
                        try {
                            methodRun.invoke(editorHandle, argsRun);
                            return editorHandle;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable error) {
                        Object[] argsFF = ReflectionBridge.args(key10, error);
                        Method methodFF = ReflectionBridge.method(4698871902960462667L, key);
                        CallResult ff;
                        try {
                            ff = (CallResult) methodFF.invoke(null, argsFF);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new EditorHandle<>(ff, key11, null);
                    }
                } catch (Throwable failure) {
                    throw sneakyThrow(failure);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method methodASE = ReflectionBridge.method(-2002833628483318012L, token);
            CompletableFuture future;
            try {
                future = (CompletableFuture) methodASE.invoke(null, task);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] argsSfNull = ReflectionBridge.args(k, future, (Supplier<CallResult>) CallResult::empty);
                Method methodSfNull = ReflectionBridge.method(-1838347795099989814L, token);
                Object sf;
                try {
                    sf = methodSfNull.invoke(null, argsSfNull);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] argsThen = ReflectionBridge.args(sf, (Function<CallResult, CallResult>) result -> {
                    try {
                        long resultKey = 83358636412514L;
                        Object[] argsABH = ReflectionBridge.args(resultKey ^ 0x720b7ff12893L,
                                (Function<SessionEvent, ConsentState>) details -> {
                            try {
                                long eventKey = 37166154213394L;
                                long eventKey1 = eventKey ^ 0x6a0ea27889aL;
                                String eventMarker = AbstractRemoteSession.marker();
                                try {
                                    if (eventMarker == null && details == null) {
                                        return null;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw unwrapIllegalArgument(e);
                                }
                                Object[] argsExtract = ReflectionBridge.args(eventKey1);
                                Method methodExtract = ReflectionBridge.method(7727952411659591676L, eventKey);
                                try {
                                    return (ConsentState) methodExtract.invoke(details, argsExtract);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable failure) {
                                throw sneakyThrow(failure);
                            }
                        });
                        Method methodABH = ReflectionBridge.method(-8268050409868183260L, resultKey);
                        try {
                            return (CallResult) methodABH.invoke(result, argsABH);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable failure) {
                        throw sneakyThrow(failure);
                    }
                });
                Method methodThen = ReflectionBridge.method(-2004671774679734064L, token);
                ExecutorHandle thenResult;
                try {
                    thenResult = (ExecutorHandle) methodThen.invoke(null, argsThen);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (token > 0L && thenResult == null) {
                    Object[] argsLog1 = ReflectionBridge.args(9);
                    Method methodLog1 = ReflectionBridge.method(-1838517049357121846L, token);
                    try {
                        methodLog1.invoke(null, argsLog1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return thenResult;
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @NotNull
    public ExecutorHandle createSessionWithOptions(@Nullable String user, @NotNull ConsentRequest consentReq, Map options, long token, short seed) {
        try {
            long k = token << 16 | (long) seed << 48 >>> 48;
            long k2 = k ^ 0x295abf186b5aL;
            try {
                if (consentReq == null) {
                    Object[] argsLog = ReflectionBridge.args(10);
                    Method methodLog = ReflectionBridge.method(-1617513632556267205L, k);
                    try {
                        methodLog.invoke(null, argsLog);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
            Object[] task3 = ReflectionBridge.args((Supplier<EditorHandle>) () -> {
                try {
                    long key = 32617048635242L;
                    long key1 = key ^ 0x7eb8044c7195L;
                    long key2 = key ^ 0x390c3090bd10L;
                    long key2High = key2 >>> 16;
                    int key2Low = (int) (key2 << 48 >>> 48);
                    long key3 = key ^ 0x5df88b1c041fL;
                    long key3High = key3 >>> 16;
                    int key3Low = (int) (key3 << 48 >>> 48);
                    long key4 = key ^ 0x164cab4a7202L;
                    long key5 = key ^ 0x3e8ecb13f1bbL;
                    long key5High = key5 >>> 16;
                    int key5Low = (int) (key5 << 48 >>> 48);
                    long key6 = key ^ 0x3aaeb6538066L;
                    long key6High = key6 >>> 16;
                    int key6Low = (int) (key6 << 48 >>> 48);
                    long key7 = key ^ 0x5afd507168f9L;
                    long key8 = key ^ 0x288f706ad11dL;
                    long key9 = key ^ 0x34628ce9c396L;
                    long key10 = key ^ 0x5b4bfe93a0b2L;
                    long key11 = key ^ 0x72732d8b644bL;
                    try {
                        Object[] argsSettings2 = ReflectionBridge.args(key1);
                        Method methodSettings3 = ReflectionBridge.method(-737410877422141757L, key);
                        ServerSettings serverSettings;
                        try {
                            serverSettings = (ServerSettings) methodSettings3.invoke(null, argsSettings2);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object facade3 = ReflectionBridge.field(-842223969163055650L, key).get(this);
                        Object[] getAb = ReflectionBridge.args(key2High, (short) key2Low);
                        Method mGetAb = ReflectionBridge.method(-753486544616648862L, key);
                        Object abObj;
                        try {
                            abObj = mGetAb.invoke(null, getAb);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] getC5 = ReflectionBridge.args(key3High, (short) key3Low);
                        Method mGetC5 = ReflectionBridge.method(-843237209523911193L, key);
                        Object c5Obj;
                        try {
                            c5Obj = mGetC5.invoke(serverSettings, getC5);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] getD = ReflectionBridge.args(key4);
                        Method mGetD = ReflectionBridge.method(-737384509108665410L, key);
                        Object dObj;
                        try {
                            dObj = mGetD.invoke(serverSettings, getD);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] getE = ReflectionBridge.args(key5High, (short) key5Low);
                        Method mGetE = ReflectionBridge.method(-843224515084868631L, key);
                        Object eObj;
                        try {
                            eObj = mGetE.invoke(serverSettings, getE);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] getF = ReflectionBridge.args(key6High, (short) key6Low);
                        Method mGetF = ReflectionBridge.method(-843114908685893972L, key);
                        Object fObj;
                        try {
                            fObj = mGetF.invoke(serverSettings, getF);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Consumer handler1 = (Consumer<SessionEvent>) this::handleEvent;
                        Object[] argsNorm1 = ReflectionBridge.args(options, key7);
                        Method methodNorm1 = ReflectionBridge.method(-843081600527650612L, key);
                        Object normalized1;
                        try {
                            normalized1 = methodNorm1.invoke(this, argsNorm1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] editorArgs2 = ReflectionBridge.args(
                                abObj,
                                c5Obj,
                                dObj,
                                eObj,
                                false,
                                fObj,
                                user,
                                handler1,
                                key8,
                                consentReq,
                                normalized1
                        );
                        Method methodEditor2 = ReflectionBridge.method(-842992452247767115L, key);
                        Object editor2;
                        try {
                            editor2 = methodEditor2.invoke(facade3, editorArgs2);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] passthrough = ReflectionBridge.args((Function<SessionEvent, ConsentState>) ev -> {
                            try {
                                long eventKey = 17971754457343L;
                                long eventKey1 = eventKey ^ 0x3735e146b877L;
                                String eventMarker = AbstractRemoteSession.marker();
                                try {
                                    if (eventMarker == null && ev == null) {
                                        return null;
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw unwrapIllegalArgument(e);
                                }
                                Object[] argsExtract2 = ReflectionBridge.args(eventKey1);
                                Method methodExtract2 = ReflectionBridge.method(6616353358761881361L, eventKey);
                                try {
                                    return (ConsentState) methodExtract2.invoke(ev, argsExtract2);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable failure) {
                                throw sneakyThrow(failure);
                            }
                        }, key9);
                        Method methodPass = ReflectionBridge.method(-842942965308273590L, key);
                        try {
                            return (EditorHandle) methodPass.invoke(editor2, passthrough);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable error) {
                        Object[] argsFF2 = ReflectionBridge.args(key10, error);
                        Method methodFF2 = ReflectionBridge.method(-842251615457567183L, key);
                        CallResult ff2;
                        try {
                            ff2 = (CallResult) methodFF2.invoke(null, argsFF2);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new EditorHandle<>(ff2, key11, null);
                    }
                } catch (Throwable failure) {
                    throw sneakyThrow(failure);
                }
            }, AppExecutorUtil.getAppExecutorService());
            Method methodASE3 = ReflectionBridge.method(-1457573108633599755L, k);
            CompletableFuture future2;
            try {
                future2 = (CompletableFuture) methodASE3.invoke(null, task3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] argsSf2 = ReflectionBridge.args(future2, k2, (Supplier<EditorHandle>) () -> {
                    try {
                        long fallbackKey = 54810096220444L;
                        long fallbackKey1 = fallbackKey ^ 0x5e006a432a3dL;
                        Object[] argsPassed = ReflectionBridge.noArgs();
                        Method methodPassed = ReflectionBridge.method(-4923367599245179370L, fallbackKey);
                        CallResult passed;
                        try {
                            passed = (CallResult) methodPassed.invoke(null, argsPassed);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return new EditorHandle<>(passed, fallbackKey1, null);
                    } catch (Throwable failure) {
                        throw sneakyThrow(failure);
                    }
                });
                Method methodSf2 = ReflectionBridge.method(-1455652531192531834L, k);
                ExecutorHandle sf2;
                try {
                    sf2 = (ExecutorHandle) methodSf2.invoke(null, argsSf2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (token >= 0L && sf2 == null) {
                    Object[] argsLog2 = ReflectionBridge.args(11);
                    Method methodLog2 = ReflectionBridge.method(-1617513632556267205L, k);
                    try {
                        methodLog2.invoke(null, argsLog2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return sf2;
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    private void handleEvent(SessionEvent event) {
        try {
            long k = 79070514213751L;
            long k2 = k ^ 0x608788a593ffL;
            long k4 = k ^ 0x5e4c50e3f36aL;
            try {
                if (event != null) {
                    Object[] argsEv = ReflectionBridge.args(k2);
                    Method methodEv = ReflectionBridge.method(8095877706091447449L, k);
                    Object consent;
                    try {
                        consent = methodEv.invoke(event, argsEv);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] argsSet = ReflectionBridge.args(consent, k4);
                    Method methodSet = ReflectionBridge.method(8095799826226238943L, k);
                    try {
                        methodSet.invoke(this, argsSet);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    public void saveAccount(ConsentState acc, long token) {
        try {
            long k = token ^ 0x1a1de044b7f2L;
            long k2a = token ^ 0x3ada29506507L;
            long k2b = k2a >>> 16;
            int intSlot = (int) (k2a << 48 >>> 48);
            long k4 = token ^ 0x1003ae78130dL;
            long key5 = token ^ 0x1a5823bf0635L;
            long key6 = token ^ 0x5b5f84aeef1L;
            long key7 = token ^ 0x6a8dc9179323L;
            long key8 = token ^ 0x283fddb58580L;
            long key9 = key8 >>> 16;
            int intSlot2 = (int) (key8 << 48 >>> 48);
            String marker = AbstractRemoteSession.marker();
            ConsentState current = acc;
            if (marker == null) {
                if (current == null) {
                    return;
                }
                Object[] argsWrite = ReflectionBridge.args(k, acc);
                Method methodWrite = ReflectionBridge.method(-8992188395840101562L, token);
                try {
                    methodWrite.invoke(this, argsWrite);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                current = acc;
            }
            Object[] noArgs = ReflectionBridge.noArgs();
            Method methodDetails = ReflectionBridge.method(-9111537480882242358L, token);
            Object details;
            try {
                details = methodDetails.invoke(current, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsRole = ReflectionBridge.args(k2b, (short) intSlot);
            Method methodRole = ReflectionBridge.method(-9104024633250386575L, token);
            Object role;
            try {
                role = methodRole.invoke(acc, argsRole);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsUser = ReflectionBridge.args(k4);
            Method methodUser = ReflectionBridge.method(-9029519438152048389L, token);
            Object user;
            try {
                user = methodUser.invoke(acc, argsUser);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsDirect = ReflectionBridge.args(details, role, user, key5);
            Method methodDirect = ReflectionBridge.method(-8992093795552036379L, token);
            try {
                methodDirect.invoke(null, argsDirect);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsSupported = ReflectionBridge.args(key6);
            Method methodSupported = ReflectionBridge.method(-9017699315644534923L, token);
            boolean supported;
            try {
                supported = (Boolean) methodSupported.invoke(null, argsSupported);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (supported) {
                Object[] argsFs = ReflectionBridge.args(key7);
                Method methodFs = ReflectionBridge.method(-9122006061570464064L, token);
                ArrayClearer fileStore;
                try {
                    fileStore = (ArrayClearer) methodFs.invoke(null, argsFs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ArrayClearer filesystem;
                try {
                    filesystem = fileStore;
                    if (token <= 0L) {
                        return;
                    }
                    if (marker == null) {
                        if (filesystem == null) {
                            return;
                        }
                        filesystem = fileStore;
                    }
                } catch (IllegalArgumentException e) {
                    throw unwrapIllegalArgument(e);
                }
                Object[] argsSet = ReflectionBridge.args(key9, (short) intSlot2);
                Method methodSet = ReflectionBridge.method(-9100147191737079445L, token);
                try {
                    methodSet.invoke(filesystem, argsSet);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    public void clearAccount(long token, short seed) {
        try {
            long k = token << 16 | (long) seed << 48 >>> 48;
            long k2 = k ^ 0x7035c99ebf1bL;
            long k3 = k ^ 0x7a2b87a21be4L;
            long k4a = k ^ 0xb4d142058fcL;
            long k4b = k4a >>> 16;
            int intSlot = (int) (k4a << 48 >>> 48);
            long k5 = k ^ 0x3d8a53013ad7L;
            long k6 = k ^ 0x59a7727ec673L;
            long k7 = k ^ 0x3d7665cfd23eL;

            Object holder = ReflectionBridge.field(3399961741491690690L, k).get(this);
            Object[] argsKey = ReflectionBridge.args(k2);
            Method methodKey = ReflectionBridge.method(3361607127474949357L, k);
            String mappingKey;
            try {
                mappingKey = (String) methodKey.invoke(holder, argsKey);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] argsRemovePref = ReflectionBridge.args(k3, ReflectionBridge.field(3396551682179626250L, k).get(null));
            Method methodRemovePref = ReflectionBridge.method(3396616257983287120L, k);
            try {
                methodRemovePref.invoke(this, argsRemovePref);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] argsPrefKey = ReflectionBridge.args(k4b, (short) intSlot);
            Method methodPrefKey = ReflectionBridge.method(3396010370060921317L, k);
            String prefKey;
            try {
                prefKey = (String) methodPrefKey.invoke(null, argsPrefKey);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(prefKey);

            Object[] argsCredKey = ReflectionBridge.args(k5);
            Method methodCredKey = ReflectionBridge.method(3396244748121755238L, k);
            String encCredKey;
            try {
                encCredKey = (String) methodCredKey.invoke(null, argsCredKey);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(encCredKey);

            Object[] argsCredKey2 = ReflectionBridge.args(k6);
            Method methodCredKey2 = ReflectionBridge.method(3396177066329348722L, k);
            String credKey;
            try {
                credKey = (String) methodCredKey2.invoke(null, argsCredKey2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.remove(credKey);

            Object secretObj = ReflectionBridge.field(3399854850463479487L, k).get(this);
            Object[] argsSecret = ReflectionBridge.args(k7, mappingKey);
            Method methodSecret = ReflectionBridge.method(3395801305360041182L, k);
            try {
                methodSecret.invoke(secretObj, argsSecret);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Nullable
    private static String readPreference(long token) {
        try {
            long k = token ^ 0x7afe5e44264dL;
            long k2 = token ^ 0x238797c0afb8L;
            Object[] argsKey = ReflectionBridge.args(k);
            Method methodKey = ReflectionBridge.method(3727755561342620412L, token);
            String prefKey;
            try {
                prefKey = (String) methodKey.invoke(null, argsKey);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsGet = ReflectionBridge.args(k2, Prefs.get(prefKey, (String) null));
            Method methodGet = ReflectionBridge.method(3728004016565163657L, token);
            try {
                return (String) methodGet.invoke(null, argsGet);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Nullable
    private static String readStoredPreference(long token, short seed) {
        try {
            long k = token << 16 | (long) seed << 48 >>> 48;
            long k2 = k ^ 0x9db25da61abL;
            long k3a = k2 >>> 16;
            int intSlot = (int) (k2 << 48 >>> 48);
            long k4 = k ^ 0x6665ab7f8a75L;
            Object[] argsKey = ReflectionBridge.args(k3a, (short) intSlot);
            Method methodKey = ReflectionBridge.method(1618498598230298802L, k);
            String prefKey;
            try {
                prefKey = (String) methodKey.invoke(null, argsKey);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsGet = ReflectionBridge.args(k4, Prefs.get(prefKey, (String) null));
            Method methodGet = ReflectionBridge.method(1617287065855570756L, k);
            try {
                return (String) methodGet.invoke(null, argsGet);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    @Nullable
    private static String readSavedPreference(long token) {
        try {
            long k = token ^ 0x5fbb1a0702e8L;
            long k2 = token ^ 0x62eff2fc77b9L;
            Object[] argsKey = ReflectionBridge.args(k);
            Method methodKey = ReflectionBridge.method(-1460675839063859479L, token);
            String prefKey;
            try {
                prefKey = (String) methodKey.invoke(null, argsKey);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsGet = ReflectionBridge.args(k2, Prefs.get(prefKey, (String) null));
            Method methodGet = ReflectionBridge.method(-1459792387291984248L, token);
            try {
                return (String) methodGet.invoke(null, argsGet);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    private static void putPreferences(String key, String value, String extra, long token) {
        try {
            long k = token ^ 0x71235079f2dfL;
            long k2a = k >>> 16;
            int intSlot = (int) (k << 48 >>> 48);
            long k3 = token ^ 0x448b8fdf8fb5L;
            long k4 = token ^ 0x47e4175890f4L;
            long k5 = token ^ 0x23c936276c50L;
            String marker = AbstractRemoteSession.marker();

            Object[] argsFirstName = ReflectionBridge.args(k2a, (short) intSlot);
            Method methodFirstName = ReflectionBridge.method(-8862390145620409402L, token);
            String firstName;
            try {
                firstName = (String) methodFirstName.invoke(null, argsFirstName);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] argsFirstValue = ReflectionBridge.args(k3, key);
            Method methodFirstValue = ReflectionBridge.method(-8861395592717800173L, token);
            String firstValue;
            try {
                firstValue = (String) methodFirstValue.invoke(null, argsFirstValue);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Prefs.put(firstName, firstValue);

            String pending = value;
            if (token > 0L && marker == null) {
                if (value != null) {
                    Object[] argsSecondName = ReflectionBridge.args(k4);
                    Method methodSecondName = ReflectionBridge.method(-8862352938907147195L, token);
                    String secondName;
                    try {
                        secondName = (String) methodSecondName.invoke(null, argsSecondName);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] argsSecondValue = ReflectionBridge.args(k3, value);
                    Method methodSecondValue = ReflectionBridge.method(-8861395592717800173L, token);
                    String secondValue;
                    try {
                        secondValue = (String) methodSecondValue.invoke(null, argsSecondValue);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Prefs.put(secondName, secondValue);
                }
                pending = extra;
            }
            if (marker == null) {
                if (pending != null) {
                    Object[] argsThirdName = ReflectionBridge.args(k5);
                    Method methodThirdName = ReflectionBridge.method(-8862275504364179375L, token);
                    String thirdName;
                    try {
                        thirdName = (String) methodThirdName.invoke(null, argsThirdName);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] argsThirdValue = ReflectionBridge.args(k3, extra);
                    Method methodThirdValue = ReflectionBridge.method(-8861395592717800173L, token);
                    String thirdValue;
                    try {
                        thirdValue = (String) methodThirdValue.invoke(null, argsThirdValue);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Prefs.put(thirdName, thirdValue);
                    return;
                }
                Object[] argsThirdName = ReflectionBridge.args(k5);
                Method methodThirdName = ReflectionBridge.method(-8862275504364179375L, token);
                try {
                    pending = (String) methodThirdName.invoke(null, argsThirdName);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Prefs.remove(pending);
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    private static String decodeString(long token, short seed) {
        return decryptStringTable(-718001460 - 15346, -718001460 + -(char) -26666, (int) (token << 16 | (long) seed << 48 >>> 48));
    }

    private static String decodeKey(long token) {
        return decryptStringTable(-1844285970 - -7938, 1844285970 - (char) -30819, (int) token);
    }

    private static String decodeText(long token) {
        return decryptStringTable(-1284617070 + -(char) -9153, 1284617070 + (char) -2841, (int) token);
    }

    private static String encryptValue(long token, String plaintext) {
        try {
            long key1 = token ^ 0x7a4879081354L;
            long key2 = key1 >>> 16;
            int intSlot = (int) (key1 << 48 >>> 48);
            String marker = AbstractRemoteSession.marker();
            try {
                if (marker != null) {
                    return plaintext;
                }
                if (plaintext == null) {
                    return null;
                }
            } catch (IllegalArgumentException e1) {
                throw unwrapIllegalArgument(e1);
            }

            Object[] argsUtil = ReflectionBridge.noArgs();
            Method methodUtil = ReflectionBridge.method(771277387122468422L, token);
            Object util;
            try {
                util = methodUtil.invoke(null, argsUtil);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] argsPlain = ReflectionBridge.args(
                    plaintext.getBytes((Charset) ReflectionBridge.field(772837544462149680L, token).get(null)),
                    key2,
                    (short) intSlot
            );
            Method methodPlain = ReflectionBridge.method(772453769209322193L, token);
            byte[] plainBytes;
            try {
                plainBytes = (byte[]) methodPlain.invoke(null, argsPlain);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] argsEnc = ReflectionBridge.args(plainBytes);
            Method methodEnc = ReflectionBridge.method(771323730989150463L, token);
            byte[] encryptedBytes;
            try {
                encryptedBytes = (byte[]) methodEnc.invoke(util, argsEnc);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return new String(encryptedBytes, (Charset) ReflectionBridge.field(772837544462149680L, token).get(null));
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    static String decryptValue(long token, String ciphertext) {
        try {
            long k = token ^ 0x205e280b85e0L;
            long keyH = k >>> 16;
            int intSlot = (int) (k << 48 >>> 48);

            try {
                if (ciphertext != null) {
                    Object[] argsUtil = ReflectionBridge.noArgs();
                    Method methodUtil = ReflectionBridge.method(-7068738575887427482L, token);
                    Object util;
                    try {
                        util = methodUtil.invoke(null, argsUtil);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] argsEnc = ReflectionBridge.args(
                            ciphertext.getBytes((Charset) ReflectionBridge.field(-7201834487728832892L, token).get(null))
                    );
                    Method methodEnc = ReflectionBridge.method(-7041707450594278125L, token);
                    byte[] encBytes;
                    try {
                        encBytes = (byte[]) methodEnc.invoke(util, argsEnc);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    Object[] argsDec = ReflectionBridge.args(encBytes, keyH, (short) intSlot);
                    Method methodDec = ReflectionBridge.method(-7202359120762925979L, token);
                    byte[] decBytes;
                    try {
                        decBytes = (byte[]) methodDec.invoke(null, argsDec);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    return new String(decBytes,
                            (Charset) ReflectionBridge.field(-7201834487728832892L, token).get(null));
                }
                return null;
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    // XORs the data in place with a key read from a static field.
    private static byte[] xorBytes(byte[] data, long token, short seed) {
        try {
            byte[] mask = (byte[]) ReflectionBridge.field(1866519656457228409L, token << 16 | (long) seed << 48 >>> 48).get(null);
            int idx = 0;
            try {
                for (; idx < data.length; idx++) {
                    byte[] target = data;
                    if (token <= 0L) {
                        return target;
                    }
                    target[idx] ^= mask[idx % mask.length];
                }
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
            return data;
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    // Returns the stored properties for an empty map, otherwise the given map overlaid with them.
    @NotNull
    private Map mergeProperties(Map provided, long token) {
        try {
            String marker = AbstractRemoteSession.marker();
            Map result = provided;
            try {
                if (token >= 0L && marker == null) {
                    Object[] argsEmpty = ReflectionBridge.noArgs();
                    Method methodEmpty = ReflectionBridge.method(-6993186456399710970L, token);
                    boolean empty;
                    try {
                        empty = (Boolean) methodEmpty.invoke(provided, argsEmpty);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!empty) {
                        HashMap merged = new HashMap<>(provided);
                        Object[] argsPut = ReflectionBridge.args(ReflectionBridge.field(-7154933264112924619L, token).get(this));
                        Method methodPut = ReflectionBridge.method(-7153039582646059892L, token);
                        try {
                            methodPut.invoke(merged, argsPut);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] argsWrap = ReflectionBridge.args(merged);
                        Method methodWrap = ReflectionBridge.method(-7089060805437501871L, token);
                        Map wrapped;
                        try {
                            wrapped = (Map) methodWrap.invoke(null, argsWrap);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (token >= 0L && wrapped == null) {
                            Object[] argsLog = ReflectionBridge.args(13);
                            Method methodLog = ReflectionBridge.method(-7154125224692433919L, token);
                            try {
                                methodLog.invoke(null, argsLog);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        return wrapped;
                    }
                    result = (Map) ReflectionBridge.field(-7154933264112924619L, token).get(this);
                }
                if (token > 0L && result == null) {
                    Object[] argsLog = ReflectionBridge.args(12);
                    Method methodLog = ReflectionBridge.method(-7154125224692433919L, token);
                    try {
                        methodLog.invoke(null, argsLog);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw unwrapIllegalArgument(e);
            }
        } catch (Throwable failure) {
            throw sneakyThrow(failure);
        }
    }

    private static void failWithCode(int code) {
        long key = 15709729183894L;
        String fmt;
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                fmt = decryptStringTable(1261155540 + (char) -29206, 1261155540 + (char) -18755, (int) key);
                break;
            default:
                fmt = decryptStringTable(1261155540 + (char) -29205, 1261155540 + 29546, (int) key);
                break;
        }
        int argc;
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                argc = 2;
                break;
            default:
                argc = 3;
                break;
        }
        Object[] fmtArgs = new Object[argc];
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                fmtArgs[0] = decryptStringTable(1261155540 + (char) -29220, -1261155540 - 22821, (int) key);
                break;
            case 4:
                fmtArgs[0] = decryptStringTable(1261155540 + (char) -29217, -1261155540 - 32522, (int) key);
                break;
            case 8:
            case 10:
                fmtArgs[0] = decryptStringTable(1261155540 + (char) -29218, 1261155540 + 22959, (int) key);
                break;
            default:
                fmtArgs[0] = decryptStringTable(1261155540 + (char) -29219, -1261155540 - 28081, (int) key);
                break;
        }

        switch (code) {
            case 1:
                fmtArgs[1] = decryptStringTable(1261155540 + (char) -29216, 1261155540 + (char) -21859, (int) key);
                break;
            case 2:
                fmtArgs[1] = decryptStringTable(1261155540 + (char) -29213, 1261155540 + (char) -23971, (int) key);
                break;
            case 3:
                fmtArgs[1] = decryptStringTable(1261155540 + (char) -29214, 1261155540 + (char) -25257, (int) key);
                break;
            case 5:
                fmtArgs[1] = decryptStringTable(1261155540 + (char) -29227, -1261155540 + -(char) -19591, (int) key);
                break;
            case 6:
            case 7:
                fmtArgs[1] = decryptStringTable(1261155540 + (char) -29228, 1261155540 + 28297, (int) key);
                break;
            case 9:
                fmtArgs[1] = decryptStringTable(1261155540 + (char) -29225, -1261155540 + -(char) -25962, (int) key);
                break;
            case 11:
                fmtArgs[1] = decryptStringTable(1261155540 + (char) -29226, 1261155540 + (char) -32718, (int) key);
                break;
            case 12:
            case 13:
                fmtArgs[1] = decryptStringTable(1261155540 + (char) -29223, -1261155540 + -(char) -32424, (int) key);
                break;
            default:
                fmtArgs[1] = decryptStringTable(1261155540 + (char) -29215, -1261155540 + -(char) -14615, (int) key);
                break;
        }

        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                break;
            case 4:
                fmtArgs[2] = decryptStringTable(1261155540 + (char) -29221, 1261155540 + 28297, (int) key);
                break;
            case 8:
                fmtArgs[2] = decryptStringTable(1261155540 + (char) -29222, 1261155540 + (char) -25236, (int) key);
                break;
            case 10:
                fmtArgs[2] = decryptStringTable(1261155540 + (char) -29235, 1261155540 + (char) -30062, (int) key);
                break;
            default:
                fmtArgs[2] = decryptStringTable(1261155540 + (char) -29224, 1261155540 + (char) -26154, (int) key);
                break;
        }

        String message = String.format(fmt, fmtArgs);
        RuntimeException ex;
        switch (code) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 9:
            case 11:
            case 12:
            case 13:
                ex = new IllegalStateException(message);
                break;
            default:
                ex = new IllegalArgumentException(message);
                break;
        }
        throw ex;
    }

    private static IllegalArgumentException unwrapIllegalArgument(IllegalArgumentException ex) {
        return ex;
    }

    // Decrypts an entry of the string table on first use and caches it.
    private static String decryptStringTable(int stringId, int variant, int salt) {
        int index = (stringId ^ salt ^ 0xffff9a2f) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] data = encodedStrings[index].toCharArray();
            int key;
            switch (data[0] & 0xff) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 184;
                    break;
                case 3:
                    key = 144;
                    break;
                case 4:
                    key = 119;
                    break;
                case 5:
                    key = 158;
                    break;
                case 6:
                    key = 188;
                    break;
                case 7:
                    key = 70;
                    break;
                case 8:
                    key = 80;
                    break;
                case 9:
                    key = 176;
                    break;
                case 10:
                    key = 67;
                    break;
                case 11:
                    key = 185;
                    break;
                case 12:
                    key = 41;
                    break;
                case 13:
                    key = 96;
                    break;
                case 14:
                    key = 145;
                    break;
                case 15:
                    key = 57;
                    break;
                case 16:
                    key = 15;
                    break;
                case 17:
                    key = 83;
                    break;
                case 18:
                    key = 168;
                    break;
                case 19:
                    key = 174;
                    break;
                case 20:
                    key = 229;
                    break;
                case 21:
                    key = 181;
                    break;
                case 22:
                    key = 178;
                    break;
                case 23:
                    key = 186;
                    break;
                case 24:
                    key = 81;
                    break;
                case 25:
                    key = 69;
                    break;
                case 26:
                    key = 133;
                    break;
                case 27:
                    key = 73;
                    break;
                case 28:
                    key = 64;
                    break;
                case 29:
                    key = 88;
                    break;
                case 30:
                    key = 58;
                    break;
                case 31:
                    key = 208;
                    break;
                case 32:
                    key = 24;
                    break;
                case 33:
                    key = 243;
                    break;
                case 34:
                    key = 126;
                    break;
                case 35:
                    key = 16;
                    break;
                case 36:
                    key = 159;
                    break;
                case 37:
                    key = 110;
                    break;
                case 38:
                    key = 59;
                    break;
                case 39:
                    key = 151;
                    break;
                case 40:
                    key = 226;
                    break;
                case 41:
                    key = 93;
                    break;
                case 42:
                    key = 162;
                    break;
                case 43:
                    key = 54;
                    break;
                case 44:
                    key = 103;
                    break;
                case 45:
                    key = 213;
                    break;
                case 46:
                    key = 190;
                    break;
                case 47:
                    key = 132;
                    break;
                case 48:
                    key = 90;
                    break;
                case 49:
                    key = 35;
                    break;
                case 50:
                    key = 61;
                    break;
                case 51:
                    key = 240;
                    break;
                case 52:
                    key = 108;
                    break;
                case 53:
                    key = 22;
                    break;
                case 54:
                    key = 173;
                    break;
                case 55:
                    key = 129;
                    break;
                case 56:
                    key = 135;
                    break;
                case 57:
                    key = 193;
                    break;
                case 58:
                    key = 192;
                    break;
                case 59:
                    key = 156;
                    break;
                case 60:
                    key = 237;
                    break;
                case 61:
                    key = 27;
                    break;
                case 62:
                    key = 56;
                    break;
                case 63:
                    key = 253;
                    break;
                case 64:
                    key = 166;
                    break;
                case 65:
                    key = 5;
                    break;
                case 66:
                    key = 244;
                    break;
                case 67:
                    key = 228;
                    break;
                case 68:
                    key = 111;
                    break;
                case 69:
                    key = 202;
                    break;
                case 70:
                    key = 150;
                    break;
                case 71:
                    key = 241;
                    break;
                case 72:
                    key = 205;
                    break;
                case 73:
                    key = 238;
                    break;
                case 74:
                    key = 46;
                    break;
                case 75:
                    key = 124;
                    break;
                case 76:
                    key = 39;
                    break;
                case 77:
                    key = 215;
                    break;
                case 78:
                    key = 78;
                    break;
                case 79:
                    key = 98;
                    break;
                case 80:
                    key = 26;
                    break;
                case 81:
                    key = 17;
                    break;
                case 82:
                    key = 249;
                    break;
                case 83:
                    key = 225;
                    break;
                case 84:
                    key = 63;
                    break;
                case 85:
                    key = 183;
                    break;
                case 86:
                    key = 21;
                    break;
                case 87:
                    key = 164;
                    break;
                case 88:
                    key = 141;
                    break;
                case 89:
                    key = 52;
                    break;
                case 90:
                    key = 68;
                    break;
                case 91:
                    key = 101;
                    break;
                case 92:
                    key = 114;
                    break;
                case 93:
                    key = 196;
                    break;
                case 94:
                    key = 3;
                    break;
                case 95:
                    key = 138;
                    break;
                case 96:
                    key = 128;
                    break;
                case 97:
                    key = 18;
                    break;
                case 98:
                    key = 149;
                    break;
                case 99:
                    key = 4;
                    break;
                case 100:
                    key = 137;
                    break;
                case 101:
                    key = 115;
                    break;
                case 102:
                    key = 169;
                    break;
                case 103:
                    key = 209;
                    break;
                case 104:
                    key = 227;
                    break;
                case 105:
                    key = 214;
                    break;
                case 106:
                    key = 236;
                    break;
                case 107:
                    key = 72;
                    break;
                case 108:
                    key = 160;
                    break;
                case 109:
                    key = 89;
                    break;
                case 110:
                    key = 234;
                    break;
                case 111:
                    key = 43;
                    break;
                case 112:
                    key = 62;
                    break;
                case 113:
                    key = 171;
                    break;
                case 114:
                    key = 51;
                    break;
                case 115:
                    key = 254;
                    break;
                case 116:
                    key = 125;
                    break;
                case 117:
                    key = 14;
                    break;
                case 118:
                    key = 117;
                    break;
                case 119:
                    key = 134;
                    break;
                case 120:
                    key = 161;
                    break;
                case 121:
                    key = 8;
                    break;
                case 122:
                    key = 242;
                    break;
                case 123:
                    key = 120;
                    break;
                case 124:
                    key = 251;
                    break;
                case 125:
                    key = 255;
                    break;
                case 126:
                    key = 97;
                    break;
                case 127:
                    key = 74;
                    break;
                case 128:
                    key = 199;
                    break;
                case 129:
                    key = 165;
                    break;
                case 130:
                    key = 95;
                    break;
                case 131:
                    key = 48;
                    break;
                case 132:
                    key = 189;
                    break;
                case 133:
                    key = 82;
                    break;
                case 134:
                    key = 118;
                    break;
                case 135:
                    key = 246;
                    break;
                case 136:
                    key = 235;
                    break;
                case 137:
                    key = 197;
                    break;
                case 138:
                    key = 11;
                    break;
                case 139:
                    key = 87;
                    break;
                case 140:
                    key = 143;
                    break;
                case 141:
                    key = 29;
                    break;
                case 142:
                    key = 217;
                    break;
                case 143:
                    key = 218;
                    break;
                case 144:
                    key = 239;
                    break;
                case 145:
                    key = 47;
                    break;
                case 146:
                    key = 9;
                    break;
                case 147:
                    key = 230;
                    break;
                case 148:
                    key = 107;
                    break;
                case 149:
                    key = 232;
                    break;
                case 150:
                    key = 94;
                    break;
                case 151:
                    key = 6;
                    break;
                case 152:
                    key = 19;
                    break;
                case 153:
                    key = 175;
                    break;
                case 154:
                    key = 113;
                    break;
                case 155:
                    key = 210;
                    break;
                case 156:
                    key = 172;
                    break;
                case 157:
                    key = 136;
                    break;
                case 158:
                    key = 216;
                    break;
                case 159:
                    key = 33;
                    break;
                case 160:
                    key = 177;
                    break;
                case 161:
                    key = 163;
                    break;
                case 162:
                    key = 182;
                    break;
                case 163:
                    key = 223;
                    break;
                case 164:
                    key = 34;
                    break;
                case 165:
                    key = 38;
                    break;
                case 166:
                    key = 222;
                    break;
                case 167:
                    key = 53;
                    break;
                case 168:
                    key = 30;
                    break;
                case 169:
                    key = 23;
                    break;
                case 170:
                    key = 200;
                    break;
                case 171:
                    key = 148;
                    break;
                case 172:
                    key = 247;
                    break;
                case 173:
                    key = 154;
                    break;
                case 174:
                    key = 231;
                    break;
                case 175:
                    key = 131;
                    break;
                case 176:
                    key = 99;
                    break;
                case 177:
                    key = 42;
                    break;
                case 178:
                    key = 157;
                    break;
                case 179:
                    key = 116;
                    break;
                case 180:
                    key = 92;
                    break;
                case 181:
                    key = 204;
                    break;
                case 182:
                    key = 40;
                    break;
                case 183:
                    key = 195;
                    break;
                case 184:
                    key = 198;
                    break;
                case 185:
                    key = 250;
                    break;
                case 186:
                    key = 252;
                    break;
                case 187:
                    key = 1;
                    break;
                case 188:
                    key = 153;
                    break;
                case 189:
                    key = 102;
                    break;
                case 190:
                    key = 167;
                    break;
                case 191:
                    key = 12;
                    break;
                case 192:
                    key = 130;
                    break;
                case 193:
                    key = 224;
                    break;
                case 194:
                    key = 155;
                    break;
                case 195:
                    key = 142;
                    break;
                case 196:
                    key = 85;
                    break;
                case 197:
                    key = 152;
                    break;
                case 198:
                    key = 65;
                    break;
                case 199:
                    key = 139;
                    break;
                case 200:
                    key = 44;
                    break;
                case 201:
                    key = 179;
                    break;
                case 202:
                    key = 212;
                    break;
                case 203:
                    key = 50;
                    break;
                case 204:
                    key = 84;
                    break;
                case 205:
                    key = 121;
                    break;
                case 206:
                    key = 100;
                    break;
                case 207:
                    key = 140;
                    break;
                case 208:
                    key = 7;
                    break;
                case 209:
                    key = 233;
                    break;
                case 210:
                    key = 91;
                    break;
                case 211:
                    key = 0;
                    break;
                case 212:
                    key = 191;
                    break;
                case 213:
                    key = 207;
                    break;
                case 214:
                    key = 109;
                    break;
                case 215:
                    key = 106;
                    break;
                case 216:
                    key = 28;
                    break;
                case 217:
                    key = 211;
                    break;
                case 218:
                    key = 71;
                    break;
                case 219:
                    key = 170;
                    break;
                case 220:
                    key = 10;
                    break;
                case 221:
                    key = 20;
                    break;
                case 222:
                    key = 25;
                    break;
                case 223:
                    key = 146;
                    break;
                case 224:
                    key = 203;
                    break;
                case 225:
                    key = 66;
                    break;
                case 226:
                    key = 201;
                    break;
                case 227:
                    key = 76;
                    break;
                case 228:
                    key = 31;
                    break;
                case 229:
                    key = 122;
                    break;
                case 230:
                    key = 60;
                    break;
                case 231:
                    key = 219;
                    break;
                case 232:
                    key = 105;
                    break;
                case 233:
                    key = 112;
                    break;
                case 234:
                    key = 55;
                    break;
                case 235:
                    key = 49;
                    break;
                case 236:
                    key = 147;
                    break;
                case 237:
                    key = 220;
                    break;
                case 238:
                    key = 32;
                    break;
                case 239:
                    key = 206;
                    break;
                case 240:
                    key = 180;
                    break;
                case 241:
                    key = 86;
                    break;
                case 242:
                    key = 13;
                    break;
                case 243:
                    key = 36;
                    break;
                case 244:
                    key = 2;
                    break;
                case 245:
                    key = 127;
                    break;
                case 246:
                    key = 221;
                    break;
                case 247:
                    key = 45;
                    break;
                case 248:
                    key = 194;
                    break;
                case 249:
                    key = 248;
                    break;
                case 250:
                    key = 187;
                    break;
                case 251:
                    key = 123;
                    break;
                case 252:
                    key = 37;
                    break;
                case 253:
                    key = 245;
                    break;
                case 254:
                    key = 77;
                    break;
                default:
                    key = 104;
                    break;
            }
            int keyA = key;
            int v1 = ((variant ^ salt) & 0xff) - keyA;
            if (v1 < 0) {
                v1 += 256;
            }
            int v2 = (((variant ^ salt) & 0xffff) >>> 8) - keyA;
            if (v2 < 0) {
                v2 += 256;
            }
            for (int i = 0; i < data.length; i++) {
                if (i % 2 == 0) {
                    data[i] = (char) (data[i] ^ v1);
                    v1 = ((v1 >>> 3) | (v1 << 5)) ^ data[i];
                    v1 &= 0xff;
                } else {
                    data[i] = (char) (data[i] ^ v2);
                    v2 = ((v2 >>> 3) | (v2 << 5)) ^ data[i];
                    v2 &= 0xff;
                }
            }
            decodedStrings[index] = new String(data).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
