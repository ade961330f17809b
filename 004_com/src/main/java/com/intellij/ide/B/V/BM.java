package com.intellij.ide.B.V;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class BM extends BF {
    private final com.intellij.ide.B.r N;
    private final com.intellij.ide.B.S k;
    private final com.intellij.ide.B.U e;
    private final com.intellij.ide.B.P U;
    private final String E;
    private final Collection<com.intellij.ide.B.B.F> S;
    private final BiConsumer<? super Project, Boolean> y;
    private final BiConsumer<? super Project, ? super LicensingFacade> P;
    private final File t;
    private final Future<? extends Project> m;
    private final String M;

    private volatile boolean n;

    public BM(com.intellij.ide.B.P target, int id, long handle, String sessionId,
              Collection items, String label, Future future,
              BiConsumer projectListener,
              @NotNull BiConsumer licenseListener,
              @NotNull final File projectFile) {
        super(handle ^ 0x70d78b612cc0L, new Fl(() -> null));
        long connectionKey = handle ^ 0x64c330034f2aL;
        long stateKey = handle ^ 0x1598bb98886dL;
        long nameKey = handle ^ 0x5404180e21b1L;
        long innerKey = handle ^ 0x67c0380f5721L;
        long innerHigh = innerKey >>> 16;
        int innerLow = (int) (innerKey << 48 >>> 48);
        long outerKey = handle ^ 0x4b9f9287cfL;
        long outerHigh = outerKey >>> 16;
        int outerLow = (int) (outerKey << 48 >>> 48);
        if (projectFile == null) {
            A(0);
        }
        try {
            com.jetbrains.codeWithMe.model.d.c(3462069450546486700L, handle).setBoolean(this, true);
            U = target;
            E = label;
            Object[] copyArgs = com.jetbrains.codeWithMe.model.d.a(items);
            Method copy = com.jetbrains.codeWithMe.model.d.d(3678772400813298553L, handle);
            Collection copied;
            try {
                copied = (Collection) copy.invoke(null, copyArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            S = copied;
            m = future;
            M = sessionId;
            this.t = projectFile;
            k = new Bk(connectionKey, target, sessionId, id);
            this.e = new com.intellij.ide.B.U(target, stateKey);
            Object[] nameArgs = com.jetbrains.codeWithMe.model.d.a(nameKey);
            Method nameGetter = com.jetbrains.codeWithMe.model.d.d(3685413732467811035L, handle);
            String name;
            try {
                name = (String) nameGetter.invoke(target, nameArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            N = new com.intellij.ide.B.A.J(new com.intellij.ide.B.B.A(name, innerHigh, (short) innerLow), outerHigh,
                    (short) outerLow);
            this.y = projectListener;
            P = licenseListener;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected boolean C(long key) {
        try {
            return com.jetbrains.codeWithMe.model.d.c(7627056557546488959L, key).getBoolean(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public com.intellij.ide.B.r F_5(long key) {
        try {
            return (com.intellij.ide.B.r) com.jetbrains.codeWithMe.model.d.c(4000963588452460029L, key).get(this);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @NotNull
    public com.intellij.ide.B.U F_11(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            try {
                com.intellij.ide.B.U value = (com.intellij.ide.B.U) com.jetbrains.codeWithMe.model.d.c(
                        6464289592413989025L, key).get(this);
                if (value == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(1);
                    Method report = com.jetbrains.codeWithMe.model.d.d(6464824077907731473L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException ex) {
                throw b(ex);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String F_6(long key) {
        try {
            Object[] args = com.jetbrains.codeWithMe.model.d.a(c(-192935040 + -(char) -30697,
                    -192935040 + -(char) -32672, (int) key), key ^ 0x74b76f161197L,
                    new Object[]{});
            Method method = com.jetbrains.codeWithMe.model.d.d(-4560945243795240515L, key);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @NotNull
    public com.intellij.ide.B.S F_8(long key) {
        try {
            try {
                com.intellij.ide.B.S value = (com.intellij.ide.B.S) com.jetbrains.codeWithMe.model.d.c(
                        309009557366992971L, key).get(this);
                if (key >= 0L && value == null) {
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(2);
                    Method report = com.jetbrains.codeWithMe.model.d.d(309592601235388909L, key);
                    try {
                        report.invoke(null, reportArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                return value;
            } catch (IllegalArgumentException ex) {
                throw b(ex);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected final boolean l(long keyHigh, short keyLow) {
        return false;
    }

    @Override
    public void F(@NotNull long key, @NotNull com.intellij.ide.B.m scopeProvider) {
        try {
            long entriesKey = key ^ 0x2b54ff32532bL;
            long collectKey = key ^ 0x628c8e168a99L;
            long notifyKey = key ^ 0x6d94ff4653adL;
            long notifyHigh = notifyKey >>> 16;
            int notifyLow = (int) (notifyKey << 48 >>> 48);
            long delayKey = key ^ 0x2c43ad7c18b8L;
            long scheduleKey = key ^ 0x6c0d44c9299aL;
            long resolveKey = key ^ 0x1447d3957b87L;
            long dispatchKey = key ^ 0x6489ecfe8d13L;
            String marker = BF.B();
            Throwable failure;
            prepareFailed: {
                com.intellij.ide.B.m scope;
                checked: {
                    nullChecked: {
                        IllegalArgumentException error;
                        try {
                            scope = scopeProvider;
                            if (marker != null) {
                                break checked;
                            }
                            try {
                                if (scope == null) {
                                    Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(3);
                                    Method report = com.jetbrains.codeWithMe.model.d.d(2544724240110935798L, key);
                                    try {
                                        report.invoke(null, reportArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                }
                                break nullChecked;
                            } catch (IllegalArgumentException ex) {
                                error = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw b(ex);
                            } catch (IllegalArgumentException nested) {
                                error = nested;
                            }
                        }
                        throw b(error);
                    }
                    try {
                        scope = scopeProvider;
                    } catch (Throwable ex) {
                        failure = ex;
                        break prepareFailed;
                    }
                }
                try {
                    Object[] prepareArgs = com.jetbrains.codeWithMe.model.d.d();
                    Method prepare = com.jetbrains.codeWithMe.model.d.d(2333033277257226153L, key);
                    com.intellij.ide.B.m receiver = scope;
                    try {
                        prepare.invoke(receiver, prepareArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable ex) {
                    failure = ex;
                    break prepareFailed;
                }
                Object[] entriesArgs = com.jetbrains.codeWithMe.model.d.a(entriesKey, (Iterable<Object>) () -> {
                    try {
                        long lambdaKey = 29791203856666L;
                        Object[] itemsArgs = com.jetbrains.codeWithMe.model.d.a(
                                com.jetbrains.codeWithMe.model.d.c(-7802945389752181242L, lambdaKey).get(this),
                                lambdaKey ^ 0x5c2690fbdebL);
                        Method itemsGetter = com.jetbrains.codeWithMe.model.d.d(-8002001948946823006L, lambdaKey);
                        Object items;
                        try {
                            items = itemsGetter.invoke(null, itemsArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        Object[] mapArgs = com.jetbrains.codeWithMe.model.d.a(items,
                                (Function<com.intellij.ide.B.B.F, C>) item -> {
                            try {
                                long entryKey = 41830698459062L;
                                long infoKey = entryKey ^ 0x27f56f0221bfL;
                                long ctorKey = entryKey ^ 0x8036b261d21L;
                                return new C(this, item, ctorKey >>> 16, (short) (int) (ctorKey << 48 >>> 48),
                                        new com.intellij.ide.B.B.Z(infoKey, item,
                                        (String) com.jetbrains.codeWithMe.model.d.c(2097170326070561850L, entryKey)
                                                .get(this),
                                        (File) com.jetbrains.codeWithMe.model.d.c(2097262901942531235L, entryKey)
                                                .get(this)));
                            } catch (Throwable undeclared$) {
                                throw rethrow$(undeclared$);
                            }
                        });
                        Method mapper = com.jetbrains.codeWithMe.model.d.d(-8016924222277695665L, lambdaKey);
                        try {
                            return (Iterator) mapper.invoke(null, mapArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                });
                Method setEntries = com.jetbrains.codeWithMe.model.d.d(2319871185865229486L, key);
                try {
                    setEntries.invoke(this, entriesArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object[] collectArgs = com.jetbrains.codeWithMe.model.d.a(true, null, collectKey);
                Method collect = com.jetbrains.codeWithMe.model.d.d(2333822395094429674L, key);
                Collection collection;
                try {
                    collection = (Collection) collect.invoke(this, collectArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                Object current;
                InvocationTargetException targetError;
                resolved: {
                    haveEntry: {
                        IllegalArgumentException error;
                        rethrowError: {
                            scheduled: {
                                IllegalArgumentException cause;
                                try {
                                    com.jetbrains.codeWithMe.model.d.c(2333080420731769567L, key).setBoolean(this, true);
                                    current = collection;
                                    if (key <= 0L) {
                                        break resolved;
                                    }
                                    if (marker != null) {
                                        break haveEntry;
                                    }
                                    try {
                                        Object[] emptyArgs = com.jetbrains.codeWithMe.model.d.d();
                                        Method isEmpty = com.jetbrains.codeWithMe.model.d.d(2337370792796600889L, key);
                                        Object target = current;
                                        boolean booleanValue;
                                        try {
                                            booleanValue = (Boolean) isEmpty.invoke(target, emptyArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        if (booleanValue) {
                                            try {
                                                Object[] notifyArgs = com.jetbrains.codeWithMe.model.d.a(notifyHigh,
                                                        com.jetbrains.codeWithMe.model.d.c(2336530845418630086L, key)
                                                        .get(null), (short) notifyLow);
                                                Method notifyEmpty = com.jetbrains.codeWithMe.model.d.d(
                                                        2319825835101422362L, key);
                                                try {
                                                    notifyEmpty.invoke(this, notifyArgs);
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                                if (marker == null) {
                                                    return;
                                                }
                                            } catch (IllegalArgumentException ex) {
                                                error = ex;
                                                break rethrowError;
                                            }
                                        }
                                        break scheduled;
                                    } catch (IllegalArgumentException ex) {
                                        cause = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw b(ex);
                                    } catch (IllegalArgumentException nested) {
                                        cause = nested;
                                    }
                                }
                                try {
                                    throw b(cause);
                                } catch (IllegalArgumentException ex) {
                                    error = ex;
                                    break rethrowError;
                                }
                            }
                            try {
                                Object scheduler = com.jetbrains.codeWithMe.model.d.c(2333735746110223949L, key).get(this);
                                Object[] delayArgs = com.jetbrains.codeWithMe.model.d.a(delayKey);
                                Method delayGetter = com.jetbrains.codeWithMe.model.d.d(2333974543688124143L, key);
                                long longValue;
                                try {
                                    longValue = (Long) delayGetter.invoke(null, delayArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                // delay is kept between 5 seconds and 15 minutes
                                Object[] scheduleArgs = com.jetbrains.codeWithMe.model.d.a(Math.min(Math.max(5000L,
                                        longValue), 900000L), scheduleKey, this);
                                Method schedule = com.jetbrains.codeWithMe.model.d.d(2340154980579077514L, key);
                                try {
                                    schedule.invoke(scheduler, scheduleArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] iteratorArgs = com.jetbrains.codeWithMe.model.d.d();
                                Method iteratorGetter = com.jetbrains.codeWithMe.model.d.d(2352844547760440952L, key);
                                Object iterator;
                                try {
                                    iterator = iteratorGetter.invoke(collection, iteratorArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                Object[] nextArgs = com.jetbrains.codeWithMe.model.d.d();
                                Method next = com.jetbrains.codeWithMe.model.d.d(2355174046594110380L, key);
                                try {
                                    current = (Object) next.invoke(iterator, nextArgs);
                                    break haveEntry;
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (IllegalArgumentException ex) {
                                error = ex;
                            }
                        }
                        throw b(error);
                    }
                    C entry = (C) current;
                    Object[] resolveArgs = com.jetbrains.codeWithMe.model.d.a(resolveKey);
                    Method resolve = com.jetbrains.codeWithMe.model.d.d(2336781702185992633L, key);
                    try {
                        current = resolve.invoke(entry, resolveArgs);
                    } catch (InvocationTargetException ex) {
                        targetError = ex;
                        throw targetError.getTargetException();
                    }
                }
                com.intellij.ide.B.P owner;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    owner = (com.intellij.ide.B.P) current;
                } catch (InvocationTargetException ex) {
                    targetError = ex;
                    throw targetError.getTargetException();
                }
                Object[] dispatchArgs = com.jetbrains.codeWithMe.model.d.a(dispatchKey,
                        com.jetbrains.codeWithMe.model.d.c(2545485943749656112L, key).get(this),
                        (com.intellij.ide.B.A.FV) application -> {
                    try {
                        long callbackKey = 71611428916643L;
                        Object[] applyArgs = com.jetbrains.codeWithMe.model.d.a(callbackKey ^ 0x706b19683396L,
                                application, owner, null);
                        Method apply = com.jetbrains.codeWithMe.model.d.d(5508501173612217958L, callbackKey);
                        try {
                            apply.invoke(this, applyArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                });
                Method dispatch = com.jetbrains.codeWithMe.model.d.d(2313802787253459015L, key);
                try {
                    dispatch.invoke(null, dispatchArgs);
                    return;
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // the preparation failed: the same steps still run, then the failure is rethrown
            Object[] entriesArgs = com.jetbrains.codeWithMe.model.d.a(entriesKey, (Iterable<Object>) () -> {
                try {
                    long lambdaKey = 29791203856666L;
                    Object[] itemsArgs = com.jetbrains.codeWithMe.model.d.a(
                            com.jetbrains.codeWithMe.model.d.c(-7802945389752181242L, lambdaKey).get(this),
                            lambdaKey ^ 0x5c2690fbdebL);
                    Method itemsGetter = com.jetbrains.codeWithMe.model.d.d(-8002001948946823006L, lambdaKey);
                    Object items;
                    try {
                        items = itemsGetter.invoke(null, itemsArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] mapArgs = com.jetbrains.codeWithMe.model.d.a(items,
                            (Function<com.intellij.ide.B.B.F, C>) item -> {
                        try {
                            long entryKey = 41830698459062L;
                            long infoKey = entryKey ^ 0x27f56f0221bfL;
                            long ctorKey = entryKey ^ 0x8036b261d21L;
                            return new C(this, item, ctorKey >>> 16, (short) (int) (ctorKey << 48 >>> 48),
                                    new com.intellij.ide.B.B.Z(infoKey, item,
                                    (String) com.jetbrains.codeWithMe.model.d.c(2097170326070561850L, entryKey)
                                            .get(this),
                                    (File) com.jetbrains.codeWithMe.model.d.c(2097262901942531235L, entryKey)
                                            .get(this)));
                        } catch (Throwable undeclared$) {
                            throw rethrow$(undeclared$);
                        }
                    });
                    Method mapper = com.jetbrains.codeWithMe.model.d.d(-8016924222277695665L, lambdaKey);
                    try {
                        return (Iterator) mapper.invoke(null, mapArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            Method setEntries = com.jetbrains.codeWithMe.model.d.d(2319871185865229486L, key);
            try {
                setEntries.invoke(this, entriesArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] collectArgs = com.jetbrains.codeWithMe.model.d.a(true, null, collectKey);
            Method collect = com.jetbrains.codeWithMe.model.d.d(2333822395094429674L, key);
            Collection collection;
            try {
                collection = (Collection) collect.invoke(this, collectArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            rethrowFailure: {
                Object current;
                InvocationTargetException targetError;
                resolved: {
                    haveEntry: {
                        IllegalArgumentException error;
                        scheduled: {
                            IllegalArgumentException cause;
                            rethrowError: {
                                try {
                                    com.jetbrains.codeWithMe.model.d.c(2333080420731769567L, key).setBoolean(this, true);
                                    current = collection;
                                    if (key < 0L) {
                                        break resolved;
                                    }
                                    if (marker != null) {
                                        break haveEntry;
                                    }
                                    Object[] emptyArgs = com.jetbrains.codeWithMe.model.d.d();
                                    Method isEmpty = com.jetbrains.codeWithMe.model.d.d(2337370792796600889L, key);
                                    Object target = current;
                                    boolean booleanValue;
                                    try {
                                        booleanValue = (Boolean) isEmpty.invoke(target, emptyArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                    if (!booleanValue) {
                                        break scheduled;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw b(ex);
                                    } catch (IllegalArgumentException nested) {
                                        cause = nested;
                                        break rethrowError;
                                    }
                                }
                                try {
                                    try {
                                        Object[] notifyArgs = com.jetbrains.codeWithMe.model.d.a(notifyHigh,
                                                com.jetbrains.codeWithMe.model.d.c(2336530845418630086L, key).get(null),
                                                (short) notifyLow);
                                        Method notifyEmpty = com.jetbrains.codeWithMe.model.d.d(2319825835101422362L,
                                                key);
                                        try {
                                            notifyEmpty.invoke(this, notifyArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        if (marker != null) {
                                            break scheduled;
                                        }
                                        break rethrowFailure;
                                    } catch (IllegalArgumentException ex) {
                                        cause = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    error = ex;
                                    throw b(error);
                                }
                            }
                            try {
                                throw b(cause);
                            } catch (IllegalArgumentException ex) {
                                error = ex;
                                throw b(error);
                            }
                        }
                        try {
                            Object scheduler = com.jetbrains.codeWithMe.model.d.c(2333735746110223949L, key).get(this);
                            Object[] delayArgs = com.jetbrains.codeWithMe.model.d.a(delayKey);
                            Method delayGetter = com.jetbrains.codeWithMe.model.d.d(2333974543688124143L, key);
                            long longValue;
                            try {
                                longValue = (Long) delayGetter.invoke(null, delayArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            // delay is kept between 5 seconds and 15 minutes
                            Object[] scheduleArgs = com.jetbrains.codeWithMe.model.d.a(Math.min(Math.max(5000L,
                                    longValue), 900000L), scheduleKey, this);
                            Method schedule = com.jetbrains.codeWithMe.model.d.d(2340154980579077514L, key);
                            try {
                                schedule.invoke(scheduler, scheduleArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            Object[] iteratorArgs = com.jetbrains.codeWithMe.model.d.d();
                            Method iteratorGetter = com.jetbrains.codeWithMe.model.d.d(2352844547760440952L, key);
                            Object iterator;
                            try {
                                iterator = iteratorGetter.invoke(collection, iteratorArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            Object[] nextArgs = com.jetbrains.codeWithMe.model.d.d();
                            Method next = com.jetbrains.codeWithMe.model.d.d(2355174046594110380L, key);
                            try {
                                current = (Object) next.invoke(iterator, nextArgs);
                                break haveEntry;
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (IllegalArgumentException ex) {
                            error = ex;
                        }
                        throw b(error);
                    }
                    C entry = (C) current;
                    Object[] resolveArgs = com.jetbrains.codeWithMe.model.d.a(resolveKey);
                    Method resolve = com.jetbrains.codeWithMe.model.d.d(2336781702185992633L, key);
                    try {
                        current = resolve.invoke(entry, resolveArgs);
                    } catch (InvocationTargetException ex) {
                        targetError = ex;
                        throw targetError.getTargetException();
                    }
                }
                com.intellij.ide.B.P owner;
                try {
                    if (false) {
                        throw (InvocationTargetException) null;
                    }
                    owner = (com.intellij.ide.B.P) current;
                } catch (InvocationTargetException ex) {
                    targetError = ex;
                    throw targetError.getTargetException();
                }
                Object[] dispatchArgs = com.jetbrains.codeWithMe.model.d.a(dispatchKey,
                        com.jetbrains.codeWithMe.model.d.c(2545485943749656112L, key).get(this),
                        (com.intellij.ide.B.A.FV) application -> {
                    try {
                        long callbackKey = 71611428916643L;
                        Object[] applyArgs = com.jetbrains.codeWithMe.model.d.a(callbackKey ^ 0x706b19683396L,
                                application, owner, null);
                        Method apply = com.jetbrains.codeWithMe.model.d.d(5508501173612217958L, callbackKey);
                        try {
                            apply.invoke(this, applyArgs);
                            return;
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                });
                Method dispatch = com.jetbrains.codeWithMe.model.d.d(2313802787253459015L, key);
                try {
                    dispatch.invoke(null, dispatchArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            throw failure;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected final void Z(long key) {
        try {
            Object[] args = com.jetbrains.codeWithMe.model.d.a(false, key ^ 0x31fa72a25bb6L);
            Method method = com.jetbrains.codeWithMe.model.d.d(-5515975020949211234L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected final void O(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            Object[] args = com.jetbrains.codeWithMe.model.d.a(true, key ^ 0x297d11c230bL);
            Method method = com.jetbrains.codeWithMe.model.d.d(-3760960212931277021L, key);
            try {
                method.invoke(this, args);
                return;
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void F(boolean direction, long key) {
        String marker = BF.B();
        try {
            Object future = com.jetbrains.codeWithMe.model.d.c(-1674396317569878624L, key).get(this);
            Object[] getArgs = com.jetbrains.codeWithMe.model.d.a(10L, TimeUnit.MILLISECONDS);
            Method get = com.jetbrains.codeWithMe.model.d.d(-1473615843195493405L, key);
            Object result;
            try {
                result = get.invoke(future, getArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Project project = (Project) result;
            Project checkedProject;
            try {
                checkedProject = project;
                if (marker == null) {
                    if (checkedProject == null) {
                        return;
                    }
                    checkedProject = project;
                }
            } catch (Throwable ex) {
                throw b(ex);
            }
            if (!checkedProject.isDisposed()) {
                Application application = ApplicationManager.getApplication();
                Application checkedApplication;
                try {
                    checkedApplication = application;
                    if (key < 0L) {
                        return;
                    }
                    if (marker == null) {
                        if (checkedApplication == null) {
                            return;
                        }
                        checkedApplication = application;
                    }
                } catch (Throwable ex) {
                    throw b(ex);
                }
                Object[] invokeArgs = com.jetbrains.codeWithMe.model.d.a((Runnable) () -> {
                    try {
                        long callbackKey = 66770835082421L;
                        try {
                            if (!project.isDisposed()) {
                                Object callback = com.jetbrains.codeWithMe.model.d.c(1017295774722208743L, callbackKey)
                                        .get(this);
                                Object[] acceptArgs = com.jetbrains.codeWithMe.model.d.a(project,
                                        Boolean.valueOf(direction));
                                Method accept = com.jetbrains.codeWithMe.model.d.d(996241595818290480L, callbackKey);
                                try {
                                    accept.invoke(callback, acceptArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            }
                            return;
                        } catch (IllegalArgumentException ex) {
                            throw b(ex);
                        }
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }, ModalityState.nonModal());
                Method invokeLater = com.jetbrains.codeWithMe.model.d.d(-1443999655913371400L, key);
                Application target = checkedApplication;
                try {
                    invokeLater.invoke(target, invokeArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
        } catch (Throwable ex) {}
    }

    @Override
    @NotNull
    public Deferred F_9(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long superKey = key ^ 0L;
            long superHigh = superKey >>> 16;
            int superLow = (int) (superKey << 48 >>> 48);
            long thenKey = key ^ 0x58626e7d9e2dL;
            String marker = BF.B();
            Deferred deferred = super.F_9(superHigh, (short) superLow);
            String markerCopy = marker;
            IllegalArgumentException failure;
            IllegalArgumentException rethrown;
            fail: {
                passThrough: {
                    boolean booleanValue;
                    evaluated: {
                        IllegalArgumentException pending;
                        try {
                            Object holder = com.jetbrains.codeWithMe.model.d.c(519938247091329620L, key).get(this);
                            Object[] checkArgs = com.jetbrains.codeWithMe.model.d.d();
                            Method firstCheck = com.jetbrains.codeWithMe.model.d.d(356203828019548539L, key);
                            try {
                                booleanValue = (Boolean) firstCheck.invoke(holder, checkArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (markerCopy != null) {
                                break evaluated;
                            }
                            if (!booleanValue) {
                                break passThrough;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw b(ex);
                            } catch (IllegalArgumentException nested) {
                                pending = nested;
                                throw b(pending);
                            }
                        }
                        try {
                            Object holder = com.jetbrains.codeWithMe.model.d.c(519938247091329620L, key).get(this);
                            Object[] checkArgs = com.jetbrains.codeWithMe.model.d.d();
                            Method secondCheck = com.jetbrains.codeWithMe.model.d.d(321362547540922899L, key);
                            try {
                                booleanValue = (Boolean) secondCheck.invoke(holder, checkArgs);
                                break evaluated;
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        } catch (IllegalArgumentException ex) {
                            pending = ex;
                        }
                        throw b(pending);
                    }
                    try {
                        if (booleanValue) {
                            break passThrough;
                        }
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                        break fail;
                    }
                    try {
                        Object[] thenArgs = com.jetbrains.codeWithMe.model.d.a(GlobalScope.INSTANCE, thenKey, deferred,
                                (Function<Object, Object>) value -> {
                            try {
                                long lambdaKey = 36438466721361L;
                                String lambdaMarker = BF.B();
                                Object result;
                                notified: {
                                    try {
                                        result = value;
                                        if (lambdaMarker != null) {
                                            return result;
                                        }
                                        if (!(result instanceof LicensingFacade)) {
                                            break notified;
                                        }
                                    } catch (Throwable ex) {
                                        throw b(ex);
                                    }
                                    try {
                                        Object projectHolder = com.jetbrains.codeWithMe.model.d.c(8429368162023565720L,
                                                lambdaKey).get(this);
                                        Object[] projectArgs = com.jetbrains.codeWithMe.model.d.d();
                                        Method projectGetter = com.jetbrains.codeWithMe.model.d.d(8626398155173254508L,
                                                lambdaKey);
                                        Object projectValue;
                                        try {
                                            projectValue = projectGetter.invoke(projectHolder, projectArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                        Project project = (Project) projectValue;
                                        Application application = ApplicationManager.getApplication();
                                        Object[] invokeArgs = com.jetbrains.codeWithMe.model.d.a((Runnable) () -> {
                                            try {
                                                long runKey = 73137765547238L;
                                                Object callback = com.jetbrains.codeWithMe.model.d.c(
                                                        -122575878290104983L, runKey).get(this);
                                                Object[] acceptArgs = com.jetbrains.codeWithMe.model.d.a(project,
                                                        (LicensingFacade) value);
                                                Method accept = com.jetbrains.codeWithMe.model.d.d(
                                                        -180106270981268125L, runKey);
                                                try {
                                                    accept.invoke(callback, acceptArgs);
                                                    return;
                                                } catch (InvocationTargetException ex) {
                                                    throw ex.getTargetException();
                                                }
                                            } catch (Throwable undeclared$) {
                                                throw rethrow$(undeclared$);
                                            }
                                        }, ModalityState.any());
                                        Method invokeLater = com.jetbrains.codeWithMe.model.d.d(8632724508435797184L,
                                                lambdaKey);
                                        try {
                                            invokeLater.invoke(application, invokeArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    } catch (Throwable ex) {}
                                }
                                result = value;
                                return result;
                            } catch (Throwable undeclared$) {
                                throw rethrow$(undeclared$);
                            }
                        });
                        Method then = com.jetbrains.codeWithMe.model.d.d(321396015488825791L, key);
                        Deferred chained;
                        try {
                            chained = (Deferred) then.invoke(null, thenArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        if (keyHigh > 0L && chained == null) {
                            Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(5);
                            Method report = com.jetbrains.codeWithMe.model.d.d(519318964259879570L, key);
                            try {
                                report.invoke(null, reportArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        }
                        return chained;
                    } catch (IllegalArgumentException ex) {
                        throw b(ex);
                    }
                }
                try {
                    try {
                        if (deferred != null) {
                            return deferred;
                        }
                    } catch (IllegalArgumentException ex) {
                        failure = ex;
                        break fail;
                    }
                    Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(4);
                    Method report = com.jetbrains.codeWithMe.model.d.d(519318964259879570L, key);
                    try {
                        report.invoke(null, reportArgs);
                        return deferred;
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                } catch (IllegalArgumentException ex) {
                    rethrown = ex;
                    throw b(rethrown);
                }
            }
            try {
                throw b(failure);
            } catch (IllegalArgumentException ex) {
                rethrown = ex;
            }
            throw b(rethrown);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void A(long keyHigh, short keyLow) {
        try {
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long releaseKey = key ^ 0x757e950776fdL;
            long superKey = key ^ 0L;
            long superHigh = superKey >>> 16;
            int superLow = (int) (superKey << 48 >>> 48);
            try {
                com.jetbrains.codeWithMe.model.d.c(6110767494932167018L, key).setBoolean(this, false);
                Object[] releaseArgs = com.jetbrains.codeWithMe.model.d.a(releaseKey,
                        com.jetbrains.codeWithMe.model.d.c(6340643538492735509L, key).get(this));
                Method release = com.jetbrains.codeWithMe.model.d.d(6315183659549237096L, key);
                try {
                    release.invoke(null, releaseArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } finally {
                super.A(superHigh, (short) superLow);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws for a null value at a @NotNull parameter (0, 3) or return value (1, 2, 4, 5).
     */
    private static void A(int index) {
        try {
            long key = 51324488165860L;
            String marker = BF.B();
            String template;
            templateChosen: {
                try {
                    switch (index) {
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                            break;
                        default:
                            template = c(-371059170 - -(char) -10943, 371059170 - (char) -8893, (int) key);
                            break templateChosen;
                    }
                } catch (IllegalArgumentException ex) {
                    throw b(ex);
                }
                template = c(-371059170 - -(char) -10944, -371059170 - -(char) -10303, (int) key);
            }
            int size;
            sizeChosen: {
                IllegalArgumentException error;
                try {
                    size = index;
                    if (marker != null) {
                        break sizeChosen;
                    }
                    switch (size) {
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                            size = 2;
                            break sizeChosen;
                        default:
                            break;
                    }
                } catch (IllegalArgumentException ex) {
                    try {
                        throw b(ex);
                    } catch (IllegalArgumentException nested) {
                        error = nested;
                        throw b(error);
                    }
                }
                try {
                    size = 3;
                    break sizeChosen;
                } catch (IllegalArgumentException ex) {
                    error = ex;
                }
                throw b(error);
            }
            Object[] args;
            firstArgument: {
                IllegalArgumentException error;
                firstSpecial: {
                    IllegalArgumentException cause;
                    firstRethrow: {
                        firstForReturn: {
                            IllegalArgumentException problem;
                            firstFailed: {
                                try {
                                    args = new Object[size];
                                    if (marker != null) {
                                        break firstArgument;
                                    }
                                    switch (index) {
                                        case 1:
                                        case 2:
                                        case 4:
                                        case 5:
                                            break firstForReturn;
                                        case 3:
                                            break firstSpecial;
                                        default:
                                            break;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw b(ex);
                                    } catch (IllegalArgumentException nested) {
                                        problem = nested;
                                        break firstFailed;
                                    }
                                }
                                try {
                                    try {
                                        args[0] = c(-371059170 - -(char) -10949, -371059170 - -(char) -16928, (int) key);
                                        if (marker != null) {
                                            break firstForReturn;
                                        }
                                        break firstArgument;
                                    } catch (IllegalArgumentException ex) {
                                        problem = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    cause = ex;
                                    break firstRethrow;
                                }
                            }
                            try {
                                throw b(problem);
                            } catch (IllegalArgumentException ex) {
                                cause = ex;
                                break firstRethrow;
                            }
                        }
                        try {
                            try {
                                args[0] = c(-371059170 - -(char) -10950, -371059170 - -(char) -18882, (int) key);
                                if (marker != null) {
                                    break firstSpecial;
                                }
                                break firstArgument;
                            } catch (IllegalArgumentException ex) {
                                cause = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            error = ex;
                            throw b(error);
                        }
                    }
                    try {
                        throw b(cause);
                    } catch (IllegalArgumentException ex) {
                        error = ex;
                        throw b(error);
                    }
                }
                try {
                    args[0] = c(-371059170 - -(char) -10947, 371059170 - 28708, (int) key);
                    break firstArgument;
                } catch (IllegalArgumentException ex) {
                    error = ex;
                }
                throw b(error);
            }
            secondArgument: {
                IllegalArgumentException error;
                secondForReturn: {
                    IllegalArgumentException cause;
                    secondRethrow: {
                        secondCaseTwo: {
                            IllegalArgumentException problem;
                            secondFailed: {
                                try {
                                    switch (index) {
                                        case 1:
                                            break;
                                        case 2:
                                            break secondCaseTwo;
                                        case 4:
                                        case 5:
                                            break secondForReturn;
                                        default:
                                            args[1] = c(-371059170 - -(char) -10948, 371059170 - (char) -8146, (int) key);
                                            if (marker != null) {
                                                break;
                                            }
                                            break secondArgument;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    try {
                                        throw b(ex);
                                    } catch (IllegalArgumentException nested) {
                                        problem = nested;
                                        break secondFailed;
                                    }
                                }
                                try {
                                    try {
                                        args[1] = c(-371059170 - -(char) -10953, -371059170 - -(char) -30684, (int) key);
                                        if (marker != null) {
                                            break secondCaseTwo;
                                        }
                                        break secondArgument;
                                    } catch (IllegalArgumentException ex) {
                                        problem = ex;
                                    }
                                } catch (IllegalArgumentException ex) {
                                    cause = ex;
                                    break secondRethrow;
                                }
                            }
                            try {
                                throw b(problem);
                            } catch (IllegalArgumentException ex) {
                                cause = ex;
                                break secondRethrow;
                            }
                        }
                        try {
                            try {
                                args[1] = c(-371059170 - -(char) -10954, -371059170 - -(char) -29072, (int) key);
                                if (marker != null) {
                                    break secondForReturn;
                                }
                                break secondArgument;
                            } catch (IllegalArgumentException ex) {
                                cause = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            error = ex;
                            throw b(error);
                        }
                    }
                    try {
                        throw b(cause);
                    } catch (IllegalArgumentException ex) {
                        error = ex;
                        throw b(error);
                    }
                }
                try {
                    args[1] = c(-371059170 - -(char) -10951, -371059170 - -(char) -23118, (int) key);
                    break secondArgument;
                } catch (IllegalArgumentException ex) {
                    error = ex;
                }
                throw b(error);
            }
            thirdArgument: {
                IllegalArgumentException error;
                thirdSpecial: {
                    IllegalArgumentException cause;
                    thirdFailed: {
                        try {
                            switch (index) {
                                case 1:
                                case 2:
                                case 4:
                                case 5:
                                    break;
                                case 3:
                                    break thirdSpecial;
                                default:
                                    args[2] = c(-371059170 - -(char) -10952, -371059170 - -(char) -17394, (int) key);
                                    if (marker != null) {
                                        break;
                                    }
                                    break thirdArgument;
                            }
                        } catch (IllegalArgumentException ex) {
                            try {
                                throw b(ex);
                            } catch (IllegalArgumentException nested) {
                                cause = nested;
                                break thirdFailed;
                            }
                        }
                        try {
                            try {
                                if (marker != null) {
                                    break thirdSpecial;
                                }
                                break thirdArgument;
                            } catch (IllegalArgumentException ex) {
                                cause = ex;
                            }
                        } catch (IllegalArgumentException ex) {
                            error = ex;
                            throw b(error);
                        }
                    }
                    try {
                        throw b(cause);
                    } catch (IllegalArgumentException ex) {
                        error = ex;
                        throw b(error);
                    }
                }
                try {
                    args[2] = c(-371059170 - -(char) -10957, -371059170 - -(char) -7069, (int) key);
                    break thirdArgument;
                } catch (IllegalArgumentException ex) {
                    error = ex;
                }
                throw b(error);
            }
            RuntimeException error;
            errorChosen: {
                String message;
                try {
                    message = String.format(template, args);
                    switch (index) {
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                            break;
                        default:
                            error = new IllegalArgumentException(message);
                            break errorChosen;
                    }
                } catch (IllegalArgumentException ex) {
                    throw b(ex);
                }
                error = new IllegalStateException(message);
            }
            throw error;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static Throwable b(Throwable throwable) {
        return throwable;
    }

    /**
     * Decodes the string at the slot selected by the arguments and caches it.
     */
    private static String c(int id, int seed, int key) {
        int slot = (id ^ key ^ 0x42b9) & 0xffff;
        if (f[slot] == null) {
            char[] chars = BM.c[slot].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0: base = 42; break;
                case 1: base = 164; break;
                case 2: base = 90; break;
                case 3: base = 187; break;
                case 4: base = 228; break;
                case 5: base = 77; break;
                case 6: base = 235; break;
                case 7: base = 20; break;
                case 8: base = 63; break;
                case 9: base = 138; break;
                case 10: base = 18; break;
                case 11: base = 222; break;
                case 12: base = 112; break;
                case 13: base = 188; break;
                case 14: base = 48; break;
                case 15: base = 93; break;
                case 16: base = 249; break;
                case 17: base = 120; break;
                case 18: base = 70; break;
                case 19: base = 240; break;
                case 20: base = 29; break;
                case 21: base = 201; break;
                case 22: base = 208; break;
                case 23: base = 54; break;
                case 24: base = 147; break;
                case 25: base = 24; break;
                case 26: base = 137; break;
                case 27: base = 185; break;
                case 28: base = 148; break;
                case 29: base = 159; break;
                case 30: base = 153; break;
                case 31: base = 81; break;
                case 32: base = 49; break;
                case 33: base = 224; break;
                case 34: base = 97; break;
                case 35: base = 178; break;
                case 36: base = 34; break;
                case 37: base = 69; break;
                case 38: base = 111; break;
                case 39: base = 117; break;
                case 40: base = 115; break;
                case 41: base = 37; break;
                case 42: base = 124; break;
                case 43: base = 170; break;
                case 44: base = 245; break;
                case 45: base = 233; break;
                case 46: base = 41; break;
                case 47: base = 253; break;
                case 48: base = 109; break;
                case 49: base = 106; break;
                case 50: base = 103; break;
                case 51: base = 149; break;
                case 52: base = 181; break;
                case 53: base = 176; break;
                case 54: base = 128; break;
                case 55: base = 213; break;
                case 56: base = 207; break;
                case 57: base = 167; break;
                case 58: base = 13; break;
                case 59: base = 200; break;
                case 60: base = 177; break;
                case 61: base = 98; break;
                case 62: base = 17; break;
                case 63: base = 198; break;
                case 64: base = 250; break;
                case 65: base = 190; break;
                case 66: base = 60; break;
                case 67: base = 139; break;
                case 68: base = 9; break;
                case 69: base = 102; break;
                case 70: base = 56; break;
                case 71: base = 179; break;
                case 72: base = 105; break;
                case 73: base = 166; break;
                case 74: base = 114; break;
                case 75: base = 14; break;
                case 76: base = 38; break;
                case 77: base = 83; break;
                case 78: base = 61; break;
                case 79: base = 205; break;
                case 80: base = 155; break;
                case 81: base = 6; break;
                case 82: base = 10; break;
                case 83: base = 168; break;
                case 84: base = 229; break;
                case 85: base = 146; break;
                case 86: base = 71; break;
                case 87: base = 92; break;
                case 88: base = 3; break;
                case 89: base = 127; break;
                case 90: base = 119; break;
                case 91: base = 154; break;
                case 92: base = 53; break;
                case 93: base = 143; break;
                case 94: base = 232; break;
                case 95: base = 165; break;
                case 96: base = 67; break;
                case 97: base = 237; break;
                case 98: base = 12; break;
                case 99: base = 214; break;
                case 100: base = 50; break;
                case 101: base = 202; break;
                case 102: base = 46; break;
                case 103: base = 246; break;
                case 104: base = 136; break;
                case 105: base = 11; break;
                case 106: base = 100; break;
                case 107: base = 25; break;
                case 108: base = 52; break;
                case 109: base = 84; break;
                case 110: base = 62; break;
                case 111: base = 130; break;
                case 112: base = 152; break;
                case 113: base = 175; break;
                case 114: base = 163; break;
                case 115: base = 74; break;
                case 116: base = 157; break;
                case 117: base = 85; break;
                case 118: base = 172; break;
                case 119: base = 254; break;
                case 120: base = 180; break;
                case 121: base = 2; break;
                case 122: base = 26; break;
                case 123: base = 57; break;
                case 124: base = 206; break;
                case 125: base = 215; break;
                case 126: base = 225; break;
                case 127: base = 5; break;
                case 128: base = 44; break;
                case 129: base = 255; break;
                case 130: base = 162; break;
                case 131: base = 72; break;
                case 132: base = 126; break;
                case 133: base = 88; break;
                case 134: base = 173; break;
                case 135: base = 35; break;
                case 136: base = 28; break;
                case 137: base = 23; break;
                case 138: base = 196; break;
                case 139: base = 104; break;
                case 140: base = 161; break;
                case 141: base = 122; break;
                case 142: base = 171; break;
                case 143: base = 134; break;
                case 144: base = 80; break;
                case 145: base = 64; break;
                case 146: base = 31; break;
                case 147: base = 151; break;
                case 148: base = 123; break;
                case 149: base = 236; break;
                case 150: base = 210; break;
                case 151: base = 73; break;
                case 152: base = 118; break;
                case 153: base = 121; break;
                case 154: base = 247; break;
                case 155: base = 33; break;
                case 156: base = 150; break;
                case 157: base = 131; break;
                case 158: base = 27; break;
                case 159: base = 89; break;
                case 160: base = 158; break;
                case 161: base = 211; break;
                case 162: base = 66; break;
                case 163: base = 145; break;
                case 164: base = 192; break;
                case 165: base = 252; break;
                case 166: base = 226; break;
                case 167: base = 132; break;
                case 168: base = 0; break;
                case 169: base = 68; break;
                case 170: base = 244; break;
                case 171: base = 199; break;
                case 172: base = 183; break;
                case 173: base = 193; break;
                case 174: base = 107; break;
                case 175: base = 194; break;
                case 176: base = 45; break;
                case 177: base = 234; break;
                case 178: base = 58; break;
                case 179: base = 242; break;
                case 180: base = 182; break;
                case 181: base = 99; break;
                case 182: base = 216; break;
                case 183: base = 243; break;
                case 184: base = 191; break;
                case 185: base = 108; break;
                case 186: base = 76; break;
                case 187: base = 16; break;
                case 188: base = 220; break;
                case 189: base = 40; break;
                case 190: base = 239; break;
                case 191: base = 204; break;
                case 192: base = 141; break;
                case 193: base = 230; break;
                case 194: base = 96; break;
                case 195: base = 197; break;
                case 196: base = 91; break;
                case 197: base = 32; break;
                case 198: base = 251; break;
                case 199: base = 218; break;
                case 200: base = 110; break;
                case 201: base = 133; break;
                case 202: base = 248; break;
                case 203: base = 94; break;
                case 204: base = 79; break;
                case 205: base = 174; break;
                case 206: base = 189; break;
                case 207: base = 156; break;
                case 208: base = 95; break;
                case 209: base = 116; break;
                case 210: base = 59; break;
                case 211: base = 101; break;
                case 212: base = 231; break;
                case 213: base = 75; break;
                case 214: base = 1; break;
                case 215: base = 4; break;
                case 216: base = 169; break;
                case 217: base = 51; break;
                case 218: base = 195; break;
                case 219: base = 142; break;
                case 220: base = 36; break;
                case 221: base = 186; break;
                case 222: base = 19; break;
                case 223: base = 221; break;
                case 224: base = 55; break;
                case 225: base = 47; break;
                case 226: base = 15; break;
                case 227: base = 217; break;
                case 228: base = 82; break;
                case 229: base = 241; break;
                case 230: base = 238; break;
                case 231: base = 86; break;
                case 232: base = 203; break;
                case 233: base = 125; break;
                case 234: base = 140; break;
                case 235: base = 160; break;
                case 236: base = 212; break;
                case 237: base = 22; break;
                case 238: base = 43; break;
                case 239: base = 135; break;
                case 240: base = 144; break;
                case 241: base = 87; break;
                case 242: base = 184; break;
                case 243: base = 8; break;
                case 244: base = 21; break;
                case 245: base = 65; break;
                case 246: base = 78; break;
                case 247: base = 113; break;
                case 248: base = 219; break;
                case 249: base = 7; break;
                case 250: base = 227; break;
                case 251: base = 223; break;
                case 252: base = 39; break;
                case 253: base = 129; break;
                case 254: base = 209; break;
                default: base = 30; break;
            }
            int shift = base;
            int mixed;
            int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            f[slot] = new String(chars).intern();
        }
        return f[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String[] c;
    private static final String[] f;

    // unpacks the encoded string table into c; decoded values are cached in f
    static {
        String[] decoded = new String[13];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0015';
        int offset = -1;
        chunks: while (true) {
            int seed = 23;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = key;
                        limit = limitCopy;
                        if (limitCopy <= position) {
                            String value = new String(buffer).intern();
                            int limitValue = limit;
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    c = decoded;
                                    f = new String[13];
                                    break chunks;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue chunks;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            seed = 18;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int mask = key;
                    char[] source = buffer;
                    int index = position;
                    while (true) {
                        char[] target = source;
                        int slot = index;
                        int maskValue = mask;
                        char original = source[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 125;
                                break;
                            case 1:
                                salt = 111;
                                break;
                            case 2:
                                salt = 119;
                                break;
                            case 3:
                                salt = 28;
                                break;
                            case 4:
                                salt = 91;
                                break;
                            case 5:
                                salt = 23;
                                break;
                            default:
                                salt = 61;
                                break;
                        }
                        target[slot] = (char) (original ^ (maskValue ^ salt));
                        position++;
                        if (key != 0) {
                            pending = 1;
                            break;
                        }
                        mask = key;
                        source = buffer;
                        index = key;
                    }
                }
            }
        }
    }

}
