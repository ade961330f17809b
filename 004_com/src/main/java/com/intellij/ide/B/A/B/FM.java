/*
 * Backs a selection model whose entries are P values, each paired with an n handler, and offers
 * actions that open browser links. Nearly every step is a reflective call: an Object[] built by
 * d.a is passed to the Method that d.d returns, InvocationTargetException is unwrapped so the real
 * cause propagates, and rethrow$ lets any throwable leave without a throws clause. Most calls take
 * a long key made by xoring the session argument with a constant, and where a callee takes a long
 * and a short the key is split into its upper bits and its low 16 bits. The constructor stores its
 * collaborators and then makes two reflective calls on this in a fixed order. rebuildModel writes
 * values into the model, registers the handler factory, resolves the selection against the
 * candidate list and subscribes listeners, while E, y, n, e and t each forward one action. Message
 * strings come from a table filled in the static initializer and cached per index by
 * decryptString.
 */
package com.intellij.ide.B.A.B;

import com.intellij.ide.B.A.Fy;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.d;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Holds its collaborators in final fields and reads other state through d.c(...).get(this); apart
 * from the two static string arrays and the logger, the fields below are all the state this class
 * declares.
 */
public class FM extends FA implements o {
    /**
     * Assigned at the very end of the static initializer, after both string arrays have been set.
     */
    private static final Logger log;
    /**
     * Non-null host passed to the constructor; final, so it is set exactly once.
     */
    @NotNull
    private final com.intellij.ide.B.N host;
    /**
     * Stored as the same reference the caller passed, not a copy, so later changes the caller
     * makes to that raw Map are visible through this field.
     */
    private final Map<com.intellij.ide.B.P, n> handlersByPlugin;
    /**
     * Fy collaborator from the constructor; final, so it cannot be replaced after construction.
     */
    private final Fy callbacks;
    /**
     * Collaborator from the constructor, stored once alongside the others before the two setup
     * calls run.
     */
    private final com.intellij.ide.B.F.y session3;
    /**
     * Shared application executor from the IntelliJ platform; field initializers run right after
     * the super call, so it is already set when the constructor body makes its reflective calls.
     */
    private final Executor executor = AppExecutorUtil.getAppExecutorService();
    /**
     * Entries filled by the static initializer; decryptString selects one with index n & 0xFFFF.
     */
    private static final String[] stringTable;
    /**
     * Decoded strings at the same indices as stringTable, filled lazily; a null slot means that
     * entry has not been decoded yet.
     */
    private static final String[] stringCache;

    // Loads the encrypted string table in two segments, each chunk xor-masked with its own key.
    static {
        // Sized 12 to match stringCache; index counts the entries stored across both segments.
        String[] table = new String[12];
        int index = 0;
        String data = "";
        int dataLength = ""
                .length();
        // The first chunk length is given here; each later length is read from the character right
        // after the previous chunk.
        char chunkLength = '+';
        // Starts at -1 because the loop increments offset before taking the first substring, so
        // the first chunk begins at index 0.
        int offset = -1;
        load:
        while (true) {
            // Key for the first segment, set again on each pass of the outer loop; the second
            // segment uses 77 instead.
            int key = 53;
            // Steps past the length character that precedes every chunk after the first.
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int pos = 0;
                do {
                    int mask;
                    // The mask cycles with period 7 over the character position, so position 7
                    // reuses the mask of position 0.
                    switch (pos % 7) {
                        case 0:
                            mask = 5;
                            break;
                        case 1:
                            mask = 11;
                            break;
                        case 2:
                            mask = 28;
                            break;
                        case 3:
                            mask = 120;
                            break;
                        case 4:
                            mask = 120;
                            break;
                        case 5:
                            mask = 63;
                            break;
                        default:
                            mask = 116;
                            break;
                    }
                    // Each char is xored with key ^ mask; at position 0 that combined value is 53
                    // ^ 5 = 48 in the first segment and 77 ^ 5 = 72 in the second.
                    chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                    pos++;
                } while (pos < chars.length);
                // Interned so equal strings share one instance.
                String decoded = new String(chars).intern();
                // stage is -1 while the first segment is read and 0 for the second; running out of
                // first-segment data switches to the second, while running out of second-segment
                // data ends the whole load.
                switch (stage) {
                    case 0:
                        table[index++] = decoded;
                        // Moves past the chunk just decoded; if data remains, the next character
                        // gives the next chunk length, otherwise the labeled break ends the load.
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        break load;
                    default:
                        table[index++] = decoded;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue load;
                        }
                        // The first segment is used up: switch to the second data string, whose
                        // first chunk length is 16, and reset offset so the following increment
                        // lands on index 0.
                        data = "";
                        dataLength = ""
                                .length();
                        chunkLength = '\u0010';
                        offset = -1;
                        break;
                }
                // Key for every chunk of the second segment, set before each one is taken.
                key = 77;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                stage = 0;
            }
        }
        // The arrays are published only after every chunk has been stored; the logger follows.
        stringTable = table;
        stringCache = new String[12];
        log = Logger.getInstance(FM.class);
    }

    /**
     * Passes a session-derived key and a value read through d.c to the superclass, assigns the
     * four collaborators, then makes two reflective calls on this; the second runs only if the
     * first returns normally.
     */
    FM(@NotNull com.intellij.ide.B.N host, @NotNull com.intellij.ide.B.F.y session3, @NotNull long session,
            @NotNull Fy callbacks, @NotNull Map handlersByPlugin) throws IllegalAccessException {
        // The superclass gets session xored with a constant, plus the object from
        // d.c(...).get(null) cast to e.
        super(session ^ 0x51f53dea2f4fL,
                (com.intellij.ide.B.A.e) d.c(5989868103957961376L, session).get(null));
        try {
            // Each derived key is later handed to d.a to build the argument array of its matching
            // call.
            long initKey = session ^ 0x5d3ad3ad89dcL;
            long setupKey = session ^ 0x6634e429ec4cL;
            this.host = host;
            this.handlersByPlugin = handlersByPlugin;
            this.callbacks = callbacks;
            this.session3 = session3;
            // The first call runs only after all four fields are assigned, so anything it reads
            // through this sees them set.
            Object[] initArgs = d.a(initKey);
            Method initCall = d.d(5950117567061539552L, session);
            try {
                initCall.invoke(this, initArgs);
            } catch (InvocationTargetException ex) {
                // Unwrapping InvocationTargetException makes callers see the exception thrown
                // inside the invoked method rather than the reflection wrapper; the same pattern
                // follows every invoke in this class.
                throw ex.getTargetException();
            }
            Object[] setupArgs = d.a(setupKey);
            Method setupCall = d.d(5950341638691614092L, session);
            try {
                setupCall.invoke(this, setupArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves the constructor unchanged through rethrow$,
            // even though only IllegalAccessException is declared.
            throw rethrow$(thrown);
        }
    }

    /**
     * Makes one reflective instance call on an object read from this, with arguments built from
     * session ^ constant and a null; any exception propagates unchanged.
     */
    @Override
    public void E(long session) {
        try {
            // Each call site derives its own key, so the same session gives different keys for
            // different calls.
            long argKey = session ^ 0x475f2a18a5f4L;
            Object target = d.c(-8107630254047984474L, session).get(this);
            Object[] args = d.a(argKey, null);
            Method call = d.d(-8205660310854004797L, session);
            try {
                call.invoke(target, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Makes one static reflective call whose arguments combine the split key, a value read from
     * this, the literal true and a null.
     */
    @Override
    public void y(long session) {
        try {
            long key = session ^ 0x2180a8074e5L;
            // The key is split into its upper 48 bits and its low 16 bits: for key 0x12345 the
            // first argument is 0x1 and the third is (short) 0x2345.
            Object[] args = d.a(key >>> 16, d.c(2003984572770422802L, session).get(this),
                    (short) (int) (key << 48 >>> 48), true, null);
            Method call = d.d(1922218726549989119L, session);
            try {
                call.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Reads a Fy value from this; unless the flag from B.B() is nonzero it first asks that value
     * whether the step is enabled, returns early if not, and otherwise updates a target before the
     * final call, while a nonzero flag goes straight to the final call.
     */
    @Override
    public void n(long session, short method) {
        try {
            // Rebuilds a 64-bit key from two parts: session shifted left 16 bits, ORed with the
            // low 16 bits of method. For session 0x1 and method (short) -1, (long) -1 << 48 >>> 48
            // is 0xFFFF, so key is 0x1FFFF; the double shift keeps a negative short from
            // sign-filling the upper bits.
            long key = session << 16 | (long) method << 48 >>> 48;
            long enabledKey = key ^ 0x346b8f982d91L;
            long updateKey = key ^ 0x3d335ff44717L;
            // Splits updateKey back into its upper bits and low 16 bits, the inverse of the
            // composition above, for the update call.
            long updateHigh = updateKey >>> 16;
            int updateLow = (int) (updateKey << 48 >>> 48);
            long finishKey = key ^ 0x289c57e23320L;
            int flag = B.B();
            Fy context;
            update: {
                context = (Fy) d.c(462488523720034883L, key).get(this);
                // A nonzero flag skips both the enable check and the update, leaving context as
                // first read.
                if (flag != 0) {
                    break update;
                }
                Object[] enabledArgs = d.a(enabledKey);
                Method enabledCall = d.d(461884211722853772L, key);
                boolean enabled;
                try {
                    enabled = (Boolean) enabledCall.invoke(context, enabledArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // When disabled, the method returns before the finish call, so finish runs only
                // after a passed check or when the flag bypasses it.
                if (!enabled) {
                    return;
                }
                Object target = d.c(460766129183919545L, key).get(this);
                Object[] updateArgs = d.a(updateHigh, (short) updateLow);
                Method updateCall = d.d(504835473343518773L, key);
                try {
                    updateCall.invoke(target, updateArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                // Reads the Fy value again after the update, so finish goes to whatever
                // d.c(...).get(this) yields at that point rather than the value read before the
                // update.
                context = (Fy) d.c(462488523720034883L, key).get(this);
            }
            Object[] finishArgs = d.a(finishKey);
            Method finishCall = d.d(463593502402221897L, key);
            try {
                // Final step on context, with arguments from finishKey.
                finishCall.invoke(context, finishArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Hands a Runnable to a target read from this; when run, the Runnable fetches a URL through a
     * static reflective call and opens it with BrowserUtil.browse, and nothing is browsed while e
     * itself runs.
     */
    @Override
    public void e(long session, short method) {
        try {
            long key = session << 16 | (long) method << 48 >>> 48;
            Object target = d.c(-2277074338325633613L, key).get(this);
            Object[] args = d.a((Runnable) () -> {
                try {
                    // The lambda uses a fixed key of its own and captures neither session nor key,
                    // so its calls do not depend on the arguments passed to e.
                    long lambdaKey = 26344116956952L;
                    long urlKey = lambdaKey ^ 0x69af29f3c884L;
                    // Exceptions from fetching the URL or from browse are caught and logged
                    // through a Logger read via d.c; Errors are not Exceptions, so they reach the
                    // outer catch and are rethrown.
                    try {
                        Object[] urlArgs = d.a(urlKey);
                        Method urlCall = d.d(-5958523737037155976L, lambdaKey);
                        String url;
                        try {
                            url = (String) urlCall.invoke(null, urlArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        // BrowserUtil.browse opens the URL in the user's browser through the
                        // IntelliJ platform.
                        BrowserUtil.browse(url);
                    } catch (Exception ex) {
                        ((Logger) d.c(-6043031864553291539L, lambdaKey).get(null)).error(ex);
                    }
                } catch (Throwable thrown) {
                    throw rethrow$(thrown);
                }
            });
            Method call = d.d(-2223485727122232251L, key);
            try {
                call.invoke(target, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Reads a P from a source on this; for a positive session it returns quietly when that P is
     * null and otherwise asks a second object whether it holds the P, returning on true and
     * throwing IllegalStateException on false.
     */
    private void refreshState(long session) {
        try {
            long key = session ^ 0x40ba3d59e99fL;
            long keyHigh = key >>> 16;
            int keyLow = (int) (key << 48 >>> 48);
            Object source = d.c(-2644676453067597980L, session).get(this);
            Object[] pluginArgs = d.a(keyHigh, (short) keyLow);
            Method pluginCall = d.d(-2707484490972243281L, session);
            com.intellij.ide.B.P plugin;
            try {
                plugin = (com.intellij.ide.B.P) pluginCall.invoke(source, pluginArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object result = plugin;
            // Only a positive session runs the null check and the lookup; the lookup's Boolean
            // then replaces the P held in result.
            if (session > 0L) {
                // A null P leaves nothing to check, so the method returns without error.
                if (result == null) {
                    return;
                }
                Object handlers = d.c(-2644608104104907874L, session).get(this);
                Object[] checkArgs = d.a(plugin);
                Method checkCall = d.d(-2740497106698086143L, session);
                try {
                    result = checkCall.invoke(handlers, checkArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            boolean present = (Boolean) result;
            // A P the lookup reports as present ends the method normally.
            if (present) {
                return;
            }
            // The message comes from decryptString with the integer session as its third argument,
            // and that argument feeds into the index, so the entry chosen depends on session.
            throw new IllegalStateException(decryptString(-554295030 - -32027, -554295030 - -31497, (int) session));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Rewires the model in a fixed order: two value writes, handler factory, listeners on the
     * active handler, candidate list, selection, settings for the selected handler, subscription,
     * and a final static call. With a non-negative session and a zero flag from B.F() it returns
     * before the subscription and the final call.
     */
    private void rebuildModel(long session) {
        try {
            // Every key is session xored with a constant; setKey and applyKey use the same
            // constant, as do changeKey and subscribeKey, so each pair holds equal values.
            long firstValueKey = session ^ 0x18fa58829e8cL;
            long setKey = session ^ 0x20b50bb41984L;
            long secondValueKey = session ^ 0x49269979ec0cL;
            long registerKey = session ^ 0x46b6f06c9f73L;
            long pluginKey = session ^ 0x7bb40add8c0fL;
            long pluginHigh = pluginKey >>> 16;
            int pluginLow = (int) (pluginKey << 48 >>> 48);
            long listenerKey = session ^ 0x3d462cfa72d4L;
            long changeKey = session ^ 0x6f00e288ffa5L;
            long changeHigh = changeKey >>> 16;
            int changeLow = (int) (changeKey << 48 >>> 48);
            long selectedKey = session ^ 0x5494ad5d431bL;
            long checkKey = session ^ 0x360508a47e89L;
            long checkHigh = checkKey >>> 16;
            int checkLow = (int) (checkKey << 48 >>> 48);
            long settingsKey = session ^ 0x1bfb55ee4035L;
            long settingsHigh = settingsKey >>> 16;
            int settingsLow = (int) (settingsKey << 48 >>> 48);
            long handlerKey = session ^ 0x730d29056e0cL;
            long applyKey = session ^ 0x20b50bb41984L;
            long subscribeKey = session ^ 0x6f00e288ffa5L;
            long subscribeHigh = subscribeKey >>> 16;
            int subscribeLow = (int) (subscribeKey << 48 >>> 48);
            long finishKey = session ^ 0x5c0795ffb4eaL;
            long finishHigh = finishKey >>> 16;
            int finishLow = (int) (finishKey << 48 >>> 48);
            // Read once and reused by the branches below, so every branch in this call sees the
            // same flag value.
            int flag = B.F();

            // First of two matching steps: read a static key object, read a value from the model
            // on this, convert it with a static call, and write the result back through this using
            // setKey.
            Object firstField = d.c(-4640369440796656615L, session).get(null);
            Object model = d.c(-4696149059149646578L, session).get(this);
            Object[] firstValueArgs = d.a(firstValueKey);
            Method firstValueCall = d.d(-4635377340201953640L, session);
            Object firstValue;
            try {
                firstValue = firstValueCall.invoke(model, firstValueArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] firstWrapArgs = d.a(firstValue);
            Method firstWrapCall = d.d(-4641776198356548260L, session);
            Object firstWrapped;
            try {
                firstWrapped = firstWrapCall.invoke(null, firstWrapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The write takes setKey, the static key object and the converted value; the same call
            // recurs for the candidates, the default flag and the final selection.
            Object[] firstSetArgs = d.a(setKey, firstField, firstWrapped);
            Method firstSetCall = d.d(-4623899386705372121L, session);
            try {
                firstSetCall.invoke(this, firstSetArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // Second write; it reads the model from this again instead of reusing model, so it
            // uses the object current at this point.
            Object secondField = d.c(-4641946167999483336L, session).get(null);
            Object secondModel = d.c(-4696149059149646578L, session).get(this);
            Object[] secondValueArgs = d.a(secondValueKey);
            Method secondValueCall = d.d(-4626373522165787955L, session);
            Object secondValue;
            try {
                secondValue = secondValueCall.invoke(secondModel, secondValueArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] secondWrapArgs = d.a(secondValue);
            Method secondWrapCall = d.d(-4641776198356548260L, session);
            Object secondWrapped;
            try {
                secondWrapped = secondWrapCall.invoke(null, secondWrapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] secondSetArgs = d.a(setKey, secondField, secondWrapped);
            Method secondSetCall = d.d(-4623899386705372121L, session);
            try {
                secondSetCall.invoke(this, secondSetArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // Registers a function from P to n along with two static values; the lambda body does
            // not run here, only if and when the receiver calls it with a P.
            Object[] registerArgs = d.a(d.c(-4693691426099513663L, session).get(null),
                    d.c(-4693638217764138857L, session).get(null),
                    (Function<com.intellij.ide.B.P, n>) plugin -> {
                        try {
                            // Uses a fixed key rather than session, so the handler creation does
                            // not depend on the session passed to rebuildModel.
                            long handlerLambdaKey = 103769380625387L;
                            long initHandlerKey = handlerLambdaKey ^ 0x4ec752299b6dL;
                            int handlerFlag = B.B();
                            Object handlers = d.c(1788807796055205889L, handlerLambdaKey).get(this);
                            Object[] createArgs = d.a(plugin);
                            Method createCall = d.d(1911811179504319079L, handlerLambdaKey);
                            Object created;
                            try {
                                created = createCall.invoke(handlers, createArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            n createdHandler = (n) created;
                            // With a nonzero flag from B.B() the new handler is returned without
                            // the extra initialization.
                            if (handlerFlag != 0) {
                                return createdHandler;
                            }
                            // Only handlers that are also s receive the initialization call; any
                            // other n is returned exactly as created.
                            if (createdHandler instanceof s) {
                                s sessionHandler = (s) createdHandler;
                                Object[] initArgs = d.a(initHandlerKey);
                                Method initCall = d.d(1788321825720688191L, handlerLambdaKey);
                                try {
                                    initCall.invoke(sessionHandler, initArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            }
                            return createdHandler;
                        } catch (Throwable thrown) {
                            throw rethrow$(thrown);
                        }
                    }, registerKey);
            Method registerCall = d.d(-4649992678428459437L, session);
            try {
                registerCall.invoke(this, registerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // Asks the registry on this for the active P, using the split plugin key.
            Object registry = d.c(-4693872549357636876L, session).get(this);
            Object[] pluginArgs = d.a(pluginHigh, (short) pluginLow);
            Method pluginCall = d.d(-4612479601694982337L, session);
            com.intellij.ide.B.P activePlugin;
            try {
                activePlugin = (com.intellij.ide.B.P) pluginCall.invoke(registry, pluginArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // Chooses between wiring listeners to the active handler and writing a default true
            // value. With a nonzero flag and a null active P, the listeners are skipped and only
            // the default is written. With a nonzero flag and a present P, both listeners are
            // attached and the default is skipped.
            configured: {
                attach: {
                    Object handler;
                    resolve: {
                        handler = activePlugin;
                        if (flag == 0) {
                            break resolve;
                        }
                        if (handler == null) {
                            break attach;
                        }
                        // Looks up the handler paired with the active P, through an object read
                        // from this.
                        Object handlers = d.c(-4693790954565317106L, session).get(this);
                        Object[] activeHandlerArgs = d.a(activePlugin);
                        Method activeHandlerCall = d.d(-4861832699723572120L, session);
                        try {
                            handler = activeHandlerCall.invoke(handlers, activeHandlerArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    s activeHandler = (s) handler;
                    // Attaches a listener for pairs of Fg and O values; each pair recomputes
                    // whether something is available and writes that Boolean under a static B
                    // state.
                    Object[] listenerArgs = d.a(d.c(-4644371435676885991L, session).get(null),
                            d.c(-4639183808202238426L, session).get(null),
                            (Consumer<Pair>) pair -> {
                                try {
                                    long pairKey = 30104146189503L;
                                    long skipKey = pairKey ^ 0x52b5f4fc3e20L;
                                    long valueKey = pairKey ^ 0x7bccd205f95L;
                                    long valueHigh = valueKey >>> 16;
                                    int valueLow = (int) (valueKey << 48 >>> 48);
                                    long updateKey = pairKey ^ 0x377cc83638dfL;
                                    Fg first = (Fg) pair.first;
                                    // Read on each event by the listener itself rather than
                                    // reusing the flag captured when rebuildModel ran.
                                    int pairFlag = B.F();
                                    com.intellij.F.O.O second = (com.intellij.F.O.O) pair.second;
                                    B state = (B) d.c(-7000205345420407486L, pairKey).get(null);
                                    Object value = first;
                                    boolean available;
                                    check: {
                                        // With a nonzero flag the Fg is checked first: if its skip
                                        // test is true only the O decides, otherwise the Fg is
                                        // replaced by a value derived from it before the null
                                        // test; with a zero flag the raw Fg is tested directly.
                                        if (pairFlag != 0) {
                                            Object[] skipArgs = d.a(skipKey);
                                            Method skipCall = d.d(-7003402756587472647L, pairKey);
                                            boolean skipValue;
                                            try {
                                                skipValue = (Boolean) skipCall.invoke(value, skipArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                            // A pair whose Fg passes the skip test and whose O is
                                            // null gives false here even though the Fg itself is
                                            // non-null.
                                            if (skipValue) {
                                                available = second != null;
                                                break check;
                                            }
                                            Object[] valueArgs = d.a(valueHigh, (short) valueLow);
                                            Method valueCall = d.d(-7003321612273953617L, pairKey);
                                            try {
                                                value = valueCall.invoke(first, valueArgs);
                                            } catch (InvocationTargetException ex) {
                                                throw ex.getTargetException();
                                            }
                                        }
                                        // available is true when either side is non-null; a pair
                                        // with both sides null gives false.
                                        available = value != null || second != null;
                                    }
                                    // Boolean.valueOf boxes the result for the argument array of
                                    // the reflective update call on this.
                                    Object[] updateArgs = d.a(updateKey, state, Boolean.valueOf(available));
                                    Method updateCall = d.d(-7021239601431462532L, pairKey);
                                    try {
                                        updateCall.invoke(this, updateArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow$(thrown);
                                }
                            }, listenerKey);
                    Method listenerCall = d.d(-4648253437120442153L, session);
                    try {
                        listenerCall.invoke(activeHandler, listenerArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // Attaches a change consumer to the same active handler; each change is passed
                    // on to a call on this together with a static value.
                    Object[] changeArgs = d.a(changeHigh, d.c(-4647287694092303343L, session).get(null),
                            (short) changeLow,
                            (Consumer<com.intellij.ide.B.O.O>) change -> {
                                try {
                                    long changeLambdaKey = 64650401986375L;
                                    // Fixed key, so forwarding each change does not depend on the
                                    // session of the rebuild.
                                    Object[] forwardArgs = d.a(changeLambdaKey ^ 0x16d17af81327L,
                                            d.c(-5394553611078758734L, changeLambdaKey).get(null), change);
                                    Method forwardCall = d.d(-5370636675904203132L, changeLambdaKey);
                                    try {
                                        forwardCall.invoke(this, forwardArgs);
                                    } catch (InvocationTargetException ex) {
                                        throw ex.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow$(thrown);
                                }
                            });
                    Method changeCall = d.d(-4646731748898369492L, session);
                    try {
                        changeCall.invoke(activeHandler, changeArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    // With a positive session and a zero flag, control falls through to the
                    // default write; otherwise the default is skipped.
                    if (session <= 0L || flag != 0) {
                        break configured;
                    }
                }
                // Writes true under a static key through the same setter used throughout this
                // method.
                Object[] defaultArgs = d.a(setKey, d.c(-4647343616640996327L, session).get(null),
                        Boolean.valueOf(true));
                Method defaultCall = d.d(-4623899386705372121L, session);
                try {
                    defaultCall.invoke(this, defaultArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }

            // Takes the keys of a handler map read from this and turns them into a List with a
            // static call; that List is both published and used to resolve the selection.
            Object handlerMap = d.c(-4693790954565317106L, session).get(this);
            Object[] handlerKeysArgs = d.d();
            Method handlerKeysCall = d.d(-4879509500038136847L, session);
            Object handlerKeys;
            try {
                handlerKeys = handlerKeysCall.invoke(handlerMap, handlerKeysArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] listArgs = d.a(handlerKeys);
            Method listCall = d.d(-4693527742757606864L, session);
            List candidates;
            try {
                candidates = (List) listCall.invoke(null, listArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Publishes the candidate list before the selection is resolved.
            Object[] candidatesArgs = d.a(setKey, d.c(-4693517195875186896L, session).get(null), candidates);
            Method candidatesCall = d.d(-4623899386705372121L, session);
            try {
                candidatesCall.invoke(this, candidatesArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Reads the current selection, which may be null, from the object read with the same
            // d.c arguments that produced the active P.
            Object selectionSource = d.c(-4693872549357636876L, session).get(this);
            Object[] selectedArgs = d.a(selectedKey);
            Method selectedCall = d.d(-4613110372819870244L, session);
            com.intellij.ide.B.P selected;
            try {
                selected = (com.intellij.ide.B.P) selectedCall.invoke(selectionSource, selectedArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            // Resolves which P to write. With a positive session and a nonzero flag: a selection
            // found in the candidates is kept; one not found is kept unless a further static check
            // passes, in which case a static P replaces it; with no selection the active P is
            // used; with neither, the first candidate, or null when the list is empty.
            done: {
                apply: {
                    verify: {
                        com.intellij.ide.B.P current = selected;
                        int currentFlag = flag;
                        // For a non-negative session and a nonzero flag, an existing selection
                        // jumps straight to the containment test, and a missing one falls back to
                        // the active P.
                        if (session >= 0L) {
                            if (currentFlag != 0) {
                                if (current != null) {
                                    break verify;
                                }
                                current = activePlugin;
                            }
                            currentFlag = flag;
                        }
                        // With a nonzero flag a present P is replaced by the active P and written
                        // at once; a null one drops to the candidate fallback.
                        pick: {
                            if (currentFlag != 0) {
                                if (current == null) {
                                    break pick;
                                }
                                current = activePlugin;
                            }
                            selected = current;
                            if (session <= 0L) {
                                break done;
                            }
                            if (flag != 0) {
                                break apply;
                            }
                        }
                        // Candidate fallback, reached under a nonzero flag only when neither a
                        // selection nor an active P exists.
                        if (session > 0L) {
                            Object first = candidates;
                            if (flag != 0) {
                                // An empty list ends the fallback with selected still null, and
                                // that null is written.
                                Object[] emptyArgs = d.d();
                                Method emptyCall = d.d(-4865909794669020344L, session);
                                boolean empty;
                                try {
                                    empty = (Boolean) emptyCall.invoke(candidates, emptyArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                if (empty) {
                                    break apply;
                                }
                                // Index 0 picks the first candidate in list order.
                                Object[] firstArgs = d.a(0);
                                Method firstCall = d.d(-4629080363076116119L, session);
                                try {
                                    first = firstCall.invoke(candidates, firstArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            }
                            selected = (com.intellij.ide.B.P) first;
                        }
                        if (session >= 0L) {
                            if (flag == 0) {
                                break verify;
                            }
                            break apply;
                        }
                        break done;
                    }
                    com.intellij.ide.B.P checked;
                    resolve: {
                        boolean contained;
                        // Tests whether the candidates contain the selection; under a nonzero flag
                        // a contained selection is written unchanged.
                        test: {
                            Object[] containsArgs = d.a(selected);
                            Method containsCall = d.d(-4616492568492017785L, session);
                            try {
                                contained = (Boolean) containsCall.invoke(candidates, containsArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                            if (flag == 0) {
                                break test;
                            }
                            if (contained) {
                                break apply;
                            }
                            checked = selected;
                            if (flag == 0) {
                                break resolve;
                            }
                            // A selection outside the candidates gets a further static check that
                            // takes the P and the split check key.
                            Object[] knownArgs = d.a(checked, checkHigh, (short) checkLow);
                            Method knownCall = d.d(-4693384600199385149L, session);
                            try {
                                contained = (Boolean) knownCall.invoke(null, knownArgs);
                            } catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        }
                        // A failed check keeps the selection; a passed one replaces it with a P
                        // read from a static value.
                        if (!contained) {
                            break apply;
                        }
                        checked = (com.intellij.ide.B.P) d.c(-4613545581960675739L, session).get(null);
                    }
                    selected = checked;
                }
                // Writes the resolved selection, possibly null, through setKey under a static key.
                Object[] applyArgs = d.a(setKey, d.c(-4693638217764138857L, session).get(null), selected);
                Method applyCall = d.d(-4623899386705372121L, session);
                try {
                    applyCall.invoke(this, applyArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }

            // Reads a q settings object from the registry, using the split settings key.
            Object settingsSource = d.c(-4693872549357636876L, session).get(this);
            Object[] settingsArgs = d.a(settingsHigh, (short) settingsLow);
            Method settingsCall = d.d(-4693357911643223358L, session);
            com.intellij.ide.B.A.q settings;
            try {
                settings = (com.intellij.ide.B.A.q) settingsCall.invoke(settingsSource, settingsArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // Finds the handler for a static value through a call on this; the result is treated
            // as an n.
            Object[] handlerArgs = d.a(handlerKey, d.c(-4693691426099513663L, session).get(null));
            Method handlerCall = d.d(-4635490247853780954L, session);
            Object found;
            try {
                found = handlerCall.invoke(this, handlerArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            n selectedHandler = (n) found;
            subscribe: {
                forward: {
                    int handlerFlag = flag;
                    // With a non-negative session and a zero flag the method returns here,
                    // skipping settings forwarding, the subscription and the final call.
                    if (session >= 0L) {
                        if (handlerFlag == 0) {
                            return;
                        }
                        if (session < 0L) {
                            break subscribe;
                        }
                        // Under a nonzero flag, only an s handler receives the settings; a null
                        // handler fails instanceof and is skipped.
                        handlerFlag = selectedHandler instanceof s ? 1 : 0;
                    }
                    if (handlerFlag == 0) {
                        break forward;
                    }
                    s sessionHandler = (s) selectedHandler;
                    Object[] forwardArgs = d.a(applyKey, d.c(-4651518674655341519L, session).get(null), settings);
                    Method forwardCall = d.d(-4644092009335302857L, session);
                    try {
                        forwardCall.invoke(sessionHandler, forwardArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // Subscribes a consumer of o targets through a call on this; each target receives
                // a supplier and is then passed to every handler in a collection read from this.
                Object[] subscribeArgs = d.a(subscribeHigh, d.c(-4647122086814865774L, session).get(null),
                        (short) subscribeLow,
                        (Consumer<com.intellij.ide.B.A.o>) target -> {
                            try {
                                long targetKey = 70800609893873L;
                                Object[] providerArgs = d.a(targetKey ^ 0x32e559f4a209L,
                                        d.c(-2344135481171267166L, targetKey).get(null),
                                        (Supplier<com.intellij.ide.B.A.e>) () -> {
                                            // The supplier reads the static e value each time it
                                            // is called, so it returns the value current at that
                                            // moment rather than one captured when subscribing.
                                            try {
                                                return (com.intellij.ide.B.A.e) d.c(-1025950010810763197L,
                                                        57400741655371L).get(null);
                                            } catch (Throwable thrown) {
                                                throw rethrow$(thrown);
                                            }
                                        });
                                Method providerCall = d.d(-2335132883244072018L, targetKey);
                                try {
                                    providerCall.invoke(target, providerArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                // Reads the collection afresh for every target, so each event uses
                                // the collection current at that time.
                                Object handlerValues = d.c(-2393380409566024165L, targetKey).get(this);
                                Object[] valuesArgs = d.d();
                                Method valuesCall = d.d(-2553132129404709364L, targetKey);
                                Collection collection;
                                try {
                                    collection = (Collection) valuesCall.invoke(handlerValues, valuesArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                // forEach stops at the first handler whose call throws, because
                                // the exception is rethrown out of the lambda.
                                collection.forEach((Consumer<n>) item -> {
                                    try {
                                        long itemKey = 71313182985726L;
                                        Object[] notifyArgs = d.a(itemKey ^ 0x6cc60636299eL,
                                                d.c(-8099627832381729144L, itemKey).get(null), target);
                                        Method notifyCall = d.d(-8100125666926336723L, itemKey);
                                        try {
                                            notifyCall.invoke(item, notifyArgs);
                                        } catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    } catch (Throwable thrown) {
                                        throw rethrow$(thrown);
                                    }
                                });
                            } catch (Throwable thrown) {
                                throw rethrow$(thrown);
                            }
                        });
                Method subscribeCall = d.d(-4635087818308145916L, session);
                try {
                    subscribeCall.invoke(this, subscribeArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // Final static call with this, the model read again and the split finish key; it runs
            // only on paths that did not return early.
            Object[] finishArgs = d.a(this, d.c(-4696149059149646578L, session).get(this), finishHigh,
                    (short) finishLow);
            Method finishCall = d.d(-4696247107853233845L, session);
            try {
                finishCall.invoke(null, finishArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Fetches a list through a static call and reports whether any element, cast to
     * IdeaPluginDescriptor, matches the P by product code; an empty list gives false.
     */
    private static boolean hasPlugin(@NotNull com.intellij.ide.B.P plugin, long key2, short key1) {
        try {
            // Same composition as in n: upper bits from key2, low 16 bits from key1.
            long key = key2 << 16 | (long) key1 << 48 >>> 48;
            long listKey = key ^ 0x5982ed04ff61L;
            Object[] listArgs = d.a(listKey);
            Method listCall = d.d(-4508039042466786179L, key);
            List list;
            try {
                list = (List) listCall.invoke(null, listArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // ContainerUtil.exists stops at the first match; every element must be an
            // IdeaPluginDescriptor, or the cast throws.
            return ContainerUtil.exists(list, descriptor -> matchesProduct(plugin, (IdeaPluginDescriptor) descriptor));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Builds a link for a P and opens it: it gets an r presenter, finds a P through a call on
     * this, computes a Boolean about that P, and asks the presenter for the link string.
     */
    @Override
    public void t(long session) {
        try {
            long presenterKey = session ^ 0x623a17c11b25L;
            long pluginKey = session ^ 0x1d7195bfde0L;
            long sameKey = session ^ 0x44125f917ea8L;
            long linkKey = session ^ 0x1530278557f4L;
            // Flag from B.B() that decides below whether the computed Boolean is inverted.
            int flag = B.B();
            Object presenterSource = d.c(3256690882769809882L, session).get(this);
            Object[] presenterArgs = d.a(presenterKey);
            Method presenterCall = d.d(3426115974789745725L, session);
            com.intellij.ide.B.r presenter;
            try {
                presenter = (com.intellij.ide.B.r) presenterCall.invoke(presenterSource, presenterArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] pluginArgs = d.a(pluginKey, d.c(3256289664958858107L, session).get(null));
            Method pluginCall = d.d(3190550711431447498L, session);
            Object found;
            try {
                found = pluginCall.invoke(this, pluginArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            com.intellij.ide.B.P plugin = (com.intellij.ide.B.P) found;
            boolean same;
            // The Boolean comes from a call on this that takes the P and sameKey.
            Object[] sameArgs = d.a(plugin, sameKey);
            Method sameCall = d.d(3256908259888358126L, session);
            try {
                same = (Boolean) sameCall.invoke(this, sameArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // A zero flag inverts the result, so the presenter then receives the opposite of the
            // check.
            if (flag == 0) {
                same = !same;
            }
            // The presenter receives the P, its own key and the Boolean, and returns the link as a
            // String.
            Object[] linkArgs = d.a(plugin, linkKey, same);
            Method linkCall = d.d(3427041077208834314L, session);
            String link;
            try {
                link = (String) linkCall.invoke(presenter, linkArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // BrowserUtil.browse opens the link in the user's browser through the IntelliJ
            // platform.
            BrowserUtil.browse(link);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Compares the given P with the one a source on this returns for the split key, using
     * plugin.equals, so P's equals decides; plugin must not be null, as the annotation requires.
     */
    private boolean isSameAs(@NotNull com.intellij.ide.B.P plugin, long session) {
        try {
            long key = session ^ 0x4d7c6512614bL;
            long keyHigh = key >>> 16;
            int keyLow = (int) (key << 48 >>> 48);
            Object source = d.c(6023622781988200368L, session).get(this);
            Object[] currentArgs = d.a(keyHigh, (short) keyLow);
            Method currentCall = d.d(5960823022632030843L, session);
            com.intellij.ide.B.P current;
            try {
                current = (com.intellij.ide.B.P) currentCall.invoke(source, currentArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return plugin.equals(current);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Compares the descriptor's product code with a value taken from the P through a reflective
     * call, using a static comparison whose Boolean result is returned; its key is fixed, so only
     * the two arguments affect the result.
     */
    private static boolean matchesProduct(com.intellij.ide.B.P plugin, IdeaPluginDescriptor descriptor) {
        try {
            long key = 76400897998306L;
            long codeKey = key ^ 0x464239819af4L;
            long codeHigh = codeKey >>> 16;
            int codeLow = (int) (codeKey << 48 >>> 48);
            // getProductCode can return null for a descriptor without a product code; the value is
            // passed to the comparison as it is.
            String productCode = descriptor.getProductCode();
            Object[] codeArgs = d.a(codeHigh, (short) codeLow);
            Method codeCall = d.d(-4857433483925676987L, key);
            Object pluginCode;
            try {
                pluginCode = codeCall.invoke(plugin, codeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] compareArgs = d.a(productCode, pluginCode);
            Method compareCall = d.d(-4875533038443235235L, key);
            try {
                return (Boolean) compareCall.invoke(null, compareArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Decodes an entry of the encrypted string table once and caches it.
    private static String decryptString(int x, int y, int iv) {
        // x, iv and the constant give the table index, and only its low 16 bits are used, so they
        // must combine to a value from 0 to 11 there or the array access throws.
        int n = x ^ 0x4651 ^ iv;
        // A non-null slot is returned directly, so the per-character work below runs only for
        // slots not yet filled.
        if (stringCache[n & 0xFFFF] == null) {
            char[] chars = stringTable[n & 0xFFFF].toCharArray();
            int key;
            // The low byte of the entry's first character selects a key from a 256-entry table;
            // cases cover 0 to 254 and the default arm covers 255.
            switch (chars[0] & 0xFF) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 197;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 8;
                    break;
                case 4:
                    key = 189;
                    break;
                case 5:
                    key = 138;
                    break;
                case 6:
                    key = 71;
                    break;
                case 7:
                    key = 231;
                    break;
                case 8:
                    key = 191;
                    break;
                case 9:
                    key = 153;
                    break;
                case 10:
                    key = 76;
                    break;
                case 11:
                    key = 99;
                    break;
                case 12:
                    key = 252;
                    break;
                case 13:
                    key = 113;
                    break;
                case 14:
                    key = 208;
                    break;
                case 15:
                    key = 196;
                    break;
                case 16:
                    key = 216;
                    break;
                case 17:
                    key = 7;
                    break;
                case 18:
                    key = 32;
                    break;
                case 19:
                    key = 235;
                    break;
                case 20:
                    key = 136;
                    break;
                case 21:
                    key = 30;
                    break;
                case 22:
                    key = 62;
                    break;
                case 23:
                    key = 140;
                    break;
                case 24:
                    key = 102;
                    break;
                case 25:
                    key = 224;
                    break;
                case 26:
                    key = 186;
                    break;
                case 27:
                    key = 17;
                    break;
                case 28:
                    key = 10;
                    break;
                case 29:
                    key = 86;
                    break;
                case 30:
                    key = 160;
                    break;
                case 31:
                    key = 34;
                    break;
                case 32:
                    key = 244;
                    break;
                case 33:
                    key = 122;
                    break;
                case 34:
                    key = 1;
                    break;
                case 35:
                    key = 115;
                    break;
                case 36:
                    key = 195;
                    break;
                case 37:
                    key = 147;
                    break;
                case 38:
                    key = 100;
                    break;
                case 39:
                    key = 16;
                    break;
                case 40:
                    key = 159;
                    break;
                case 41:
                    key = 171;
                    break;
                case 42:
                    key = 82;
                    break;
                case 43:
                    key = 182;
                    break;
                case 44:
                    key = 190;
                    break;
                case 45:
                    key = 145;
                    break;
                case 46:
                    key = 239;
                    break;
                case 47:
                    key = 18;
                    break;
                case 48:
                    key = 70;
                    break;
                case 49:
                    key = 210;
                    break;
                case 50:
                    key = 6;
                    break;
                case 51:
                    key = 205;
                    break;
                case 52:
                    key = 201;
                    break;
                case 53:
                    key = 170;
                    break;
                case 54:
                    key = 19;
                    break;
                case 55:
                    key = 225;
                    break;
                case 56:
                    key = 247;
                    break;
                case 57:
                    key = 184;
                    break;
                case 58:
                    key = 65;
                    break;
                case 59:
                    key = 165;
                    break;
                case 60:
                    key = 84;
                    break;
                case 61:
                    key = 51;
                    break;
                case 62:
                    key = 24;
                    break;
                case 63:
                    key = 199;
                    break;
                case 64:
                    key = 4;
                    break;
                case 65:
                    key = 246;
                    break;
                case 66:
                    key = 83;
                    break;
                case 67:
                    key = 28;
                    break;
                case 68:
                    key = 150;
                    break;
                case 69:
                    key = 22;
                    break;
                case 70:
                    key = 214;
                    break;
                case 71:
                    key = 177;
                    break;
                case 72:
                    key = 75;
                    break;
                case 73:
                    key = 41;
                    break;
                case 74:
                    key = 92;
                    break;
                case 75:
                    key = 21;
                    break;
                case 76:
                    key = 137;
                    break;
                case 77:
                    key = 178;
                    break;
                case 78:
                    key = 212;
                    break;
                case 79:
                    key = 168;
                    break;
                case 80:
                    key = 103;
                    break;
                case 81:
                    key = 79;
                    break;
                case 82:
                    key = 203;
                    break;
                case 83:
                    key = 44;
                    break;
                case 84:
                    key = 226;
                    break;
                case 85:
                    key = 132;
                    break;
                case 86:
                    key = 119;
                    break;
                case 87:
                    key = 126;
                    break;
                case 88:
                    key = 95;
                    break;
                case 89:
                    key = 188;
                    break;
                case 90:
                    key = 104;
                    break;
                case 91:
                    key = 39;
                    break;
                case 92:
                    key = 91;
                    break;
                case 93:
                    key = 134;
                    break;
                case 94:
                    key = 174;
                    break;
                case 95:
                    key = 129;
                    break;
                case 96:
                    key = 254;
                    break;
                case 97:
                    key = 157;
                    break;
                case 98:
                    key = 109;
                    break;
                case 99:
                    key = 142;
                    break;
                case 100:
                    key = 183;
                    break;
                case 101:
                    key = 250;
                    break;
                case 102:
                    key = 12;
                    break;
                case 103:
                    key = 243;
                    break;
                case 104:
                    key = 60;
                    break;
                case 105:
                    key = 167;
                    break;
                case 106:
                    key = 96;
                    break;
                case 107:
                    key = 144;
                    break;
                case 108:
                    key = 228;
                    break;
                case 109:
                    key = 237;
                    break;
                case 110:
                    key = 230;
                    break;
                case 111:
                    key = 2;
                    break;
                case 112:
                    key = 56;
                    break;
                case 113:
                    key = 68;
                    break;
                case 114:
                    key = 118;
                    break;
                case 115:
                    key = 53;
                    break;
                case 116:
                    key = 87;
                    break;
                case 117:
                    key = 120;
                    break;
                case 118:
                    key = 78;
                    break;
                case 119:
                    key = 105;
                    break;
                case 120:
                    key = 242;
                    break;
                case 121:
                    key = 55;
                    break;
                case 122:
                    key = 54;
                    break;
                case 123:
                    key = 23;
                    break;
                case 124:
                    key = 3;
                    break;
                case 125:
                    key = 57;
                    break;
                case 126:
                    key = 29;
                    break;
                case 127:
                    key = 204;
                    break;
                case 128:
                    key = 110;
                    break;
                case 129:
                    key = 42;
                    break;
                case 130:
                    key = 220;
                    break;
                case 131:
                    key = 67;
                    break;
                case 132:
                    key = 179;
                    break;
                case 133:
                    key = 117;
                    break;
                case 134:
                    key = 116;
                    break;
                case 135:
                    key = 13;
                    break;
                case 136:
                    key = 253;
                    break;
                case 137:
                    key = 236;
                    break;
                case 138:
                    key = 114;
                    break;
                case 139:
                    key = 131;
                    break;
                case 140:
                    key = 173;
                    break;
                case 141:
                    key = 213;
                    break;
                case 142:
                    key = 169;
                    break;
                case 143:
                    key = 166;
                    break;
                case 144:
                    key = 58;
                    break;
                case 145:
                    key = 0;
                    break;
                case 146:
                    key = 133;
                    break;
                case 147:
                    key = 77;
                    break;
                case 148:
                    key = 93;
                    break;
                case 149:
                    key = 152;
                    break;
                case 150:
                    key = 49;
                    break;
                case 151:
                    key = 125;
                    break;
                case 152:
                    key = 221;
                    break;
                case 153:
                    key = 112;
                    break;
                case 154:
                    key = 154;
                    break;
                case 155:
                    key = 180;
                    break;
                case 156:
                    key = 163;
                    break;
                case 157:
                    key = 40;
                    break;
                case 158:
                    key = 218;
                    break;
                case 159:
                    key = 194;
                    break;
                case 160:
                    key = 151;
                    break;
                case 161:
                    key = 45;
                    break;
                case 162:
                    key = 127;
                    break;
                case 163:
                    key = 48;
                    break;
                case 164:
                    key = 123;
                    break;
                case 165:
                    key = 106;
                    break;
                case 166:
                    key = 124;
                    break;
                case 167:
                    key = 143;
                    break;
                case 168:
                    key = 217;
                    break;
                case 169:
                    key = 61;
                    break;
                case 170:
                    key = 155;
                    break;
                case 171:
                    key = 81;
                    break;
                case 172:
                    key = 94;
                    break;
                case 173:
                    key = 47;
                    break;
                case 174:
                    key = 141;
                    break;
                case 175:
                    key = 187;
                    break;
                case 176:
                    key = 149;
                    break;
                case 177:
                    key = 69;
                    break;
                case 178:
                    key = 35;
                    break;
                case 179:
                    key = 52;
                    break;
                case 180:
                    key = 5;
                    break;
                case 181:
                    key = 9;
                    break;
                case 182:
                    key = 73;
                    break;
                case 183:
                    key = 185;
                    break;
                case 184:
                    key = 43;
                    break;
                case 185:
                    key = 164;
                    break;
                case 186:
                    key = 25;
                    break;
                case 187:
                    key = 98;
                    break;
                case 188:
                    key = 139;
                    break;
                case 189:
                    key = 101;
                    break;
                case 190:
                    key = 66;
                    break;
                case 191:
                    key = 97;
                    break;
                case 192:
                    key = 215;
                    break;
                case 193:
                    key = 232;
                    break;
                case 194:
                    key = 209;
                    break;
                case 195:
                    key = 14;
                    break;
                case 196:
                    key = 64;
                    break;
                case 197:
                    key = 207;
                    break;
                case 198:
                    key = 249;
                    break;
                case 199:
                    key = 26;
                    break;
                case 200:
                    key = 130;
                    break;
                case 201:
                    key = 176;
                    break;
                case 202:
                    key = 50;
                    break;
                case 203:
                    key = 20;
                    break;
                case 204:
                    key = 192;
                    break;
                case 205:
                    key = 229;
                    break;
                case 206:
                    key = 89;
                    break;
                case 207:
                    key = 255;
                    break;
                case 208:
                    key = 74;
                    break;
                case 209:
                    key = 46;
                    break;
                case 210:
                    key = 31;
                    break;
                case 211:
                    key = 222;
                    break;
                case 212:
                    key = 248;
                    break;
                case 213:
                    key = 240;
                    break;
                case 214:
                    key = 146;
                    break;
                case 215:
                    key = 233;
                    break;
                case 216:
                    key = 181;
                    break;
                case 217:
                    key = 72;
                    break;
                case 218:
                    key = 241;
                    break;
                case 219:
                    key = 158;
                    break;
                case 220:
                    key = 80;
                    break;
                case 221:
                    key = 121;
                    break;
                case 222:
                    key = 108;
                    break;
                case 223:
                    key = 227;
                    break;
                case 224:
                    key = 111;
                    break;
                case 225:
                    key = 206;
                    break;
                case 226:
                    key = 175;
                    break;
                case 227:
                    key = 90;
                    break;
                case 228:
                    key = 33;
                    break;
                case 229:
                    key = 156;
                    break;
                case 230:
                    key = 38;
                    break;
                case 231:
                    key = 162;
                    break;
                case 232:
                    key = 251;
                    break;
                case 233:
                    key = 202;
                    break;
                case 234:
                    key = 200;
                    break;
                case 235:
                    key = 148;
                    break;
                case 236:
                    key = 198;
                    break;
                case 237:
                    key = 234;
                    break;
                case 238:
                    key = 161;
                    break;
                case 239:
                    key = 36;
                    break;
                case 240:
                    key = 15;
                    break;
                case 241:
                    key = 245;
                    break;
                case 242:
                    key = 193;
                    break;
                case 243:
                    key = 211;
                    break;
                case 244:
                    key = 172;
                    break;
                case 245:
                    key = 37;
                    break;
                case 246:
                    key = 219;
                    break;
                case 247:
                    key = 107;
                    break;
                case 248:
                    key = 59;
                    break;
                case 249:
                    key = 63;
                    break;
                case 250:
                    key = 128;
                    break;
                case 251:
                    key = 85;
                    break;
                case 252:
                    key = 135;
                    break;
                case 253:
                    key = 223;
                    break;
                case 254:
                    key = 27;
                    break;
                default:
                    key = 238;
                    break;
            }
            // Two running keys start from y ^ iv: a from its low byte and b from the next byte,
            // each minus the table key modulo 256, with 0x100 added to keep it non-negative. With
            // y ^ iv ending in 0x1234 and a key of 32, a is 0x34 - 0x20 = 0x14 and b is (0x12 -
            // 0x20 + 0x100) % 0x100 = 0xF2.
            int a = (y ^ iv) & 0xFF;
            a = (a - key + 0x100) % 0x100;
            int b = ((y ^ iv) & 0xFFFF) >>> 8;
            b = (b - key + 0x100) % 0x100;
            // Even positions use a and odd positions use b, so the two keys change independently
            // of each other.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ a);
                    // Each key rotates right by 3 within 8 bits and then folds in the low byte of
                    // the char just written, so every output char depends on all earlier chars of
                    // the same parity; for a = 0x14 the rotation gives 0x82 before the fold.
                    a = (a >>> 3 | a << 8 - 3) & 0xFF;
                    a ^= chars[i] & 0xFF;
                    continue;
                }
                chars[i] = (char) (chars[i] ^ b);
                b = (b >>> 3 | b << 8 - 3) & 0xFF;
                b ^= chars[i] & 0xFF;
            }
            // Interned and stored at the same index used for the lookup, so later calls with that
            // index return it directly.
            stringCache[n & 0xFFFF] = new String(chars).intern();
        }
        return stringCache[n & 0xFFFF];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is and
        // no RuntimeException is ever returned; callers write throw rethrow$(...) only to meet
        // Java's rule that a method must end in a return or a throw.
        throw (T) thrown;
    }
}
