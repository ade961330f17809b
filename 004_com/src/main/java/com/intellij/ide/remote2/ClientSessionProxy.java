/*
 * Adapts a remote client session to the ClientContext interface: it answers questions about a
 * target (its project, config, label, children, active state and snapshot) and manages the
 * handlers attached to it. Almost every field read and method call goes through ReflectionBridge,
 * which resolves a Field or Method from a numeric id and a long key. The key each public method
 * receives is split or XORed into the sub-keys those lookups need. The constructor fills a map
 * held in a field from the converter's entries, and the later lookups pass a target to a getter on
 * a field value to get its PluginEntry before asking that entry for state. scheduleRefresh hands
 * refresh to the application executor; removeItems makes a closing call whether its walk finishes
 * or throws, and refresh does the same except on its early forced return.
 */
package com.intellij.ide.remote2;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ApplicationComponent;
import com.intellij.ide.licensing.Handler;
import com.intellij.ide.licensing.ScopeProvider;
import com.intellij.ide.remote.ClientContext;
import com.intellij.ide.remote.ConfigState;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Every method here wraps its body in a catch-all that rethrows through rethrow, so checked
 * exceptions from reflected calls reach callers unchanged without a throws clause.
 * InvocationTargetException is unwrapped at each call, so callers see the reflected method's own
 * exception rather than the reflection wrapper.
 */
final class ClientSessionProxy extends PluginControllerBase implements ClientContext {
    /**
     * Set from the constructor's context argument. A null context makes the constructor fail
     * through formatError before this field is assigned, so a constructed instance never holds
     * null here.
     */
    private final @NotNull ConfigState config;
    /**
     * The converter given to the constructor, which is also passed to the superclass. It is
     * package-private, so other classes in this package can read it directly.
     */
    final CodecConfig codecConfig;
    /**
     * Created empty by its initializer, which runs right after the superclass constructor and
     * before the constructor body. As a HashMap, a repeated key replaces the earlier value, and it
     * has no synchronization of its own.
     */
    private final Map<ActionTarget, PluginEntry> nodeMap = new HashMap<>();

    /**
     * Stored from the constructor's target argument; no other code in this class refers to it by
     * name.
     */
    private final ActionTarget owner;
    /**
     * Stored from the constructor's descriptor argument; no other code in this class refers to it
     * by name.
     */
    private final ScopeProvider descriptor;

    /**
     * Runs one refresh pass against the session; scheduleRefresh submits it to an executor, so it
     * runs on a pooled thread rather than the caller's. It first gets a service from a field value
     * and makes a second call on that service. Then either the forced path makes one call and
     * stops, or the normal path filters component holders with isLocalProxy, hands them to the
     * CodecConfig held in a field, and reacts when the outcome is false.
     */
    private void refresh(boolean force) {
        try {
            // Each derived key below is this one constant XORed with a fixed mask, so every
            // reflective lookup gets its own key while the method holds a single seed.
            long key = 56074335048867L;
            long keyB = key ^ 0x28f0dafba16cL;
            long keyC = key ^ 0x4a57ed27a380L;
            long keyD = key ^ 0x5ae339cde57cL;
            long keyE = key ^ 0x3104d28dffc3L;
            long keyF = key ^ 0x64e89434507fL;
            long keyG = key ^ 0x4f45a13062bfL;
            long keyH = key ^ 0x3e1ca3dd26f7L;
            // keyH is split for a call that takes a long and a short: the high part is keyH
            // shifted right by 16, and the low part is its bottom 16 bits. For example, 0xABCD1234
            // splits into 0xABCD and 0x1234. A receiver rebuilds the long as high << 16 | low, as
            // getConfig does.
            long keyHHigh = keyH >>> 16;
            int keyHLow = (int) (keyH << 48 >>> 48);

            // a non-null flow token selects the alternate control-flow paths
            String guard = CodecConfig.flowToken();
            // The same field id is read again each time it is needed rather than kept in a local,
            // so each read sees the field's value at that moment.
            Object obj = ReflectionBridge.field(6156661224366720435L, key).get(this);
            Object[] args1 = ReflectionBridge.args(keyB);
            Method m1 = ReflectionBridge.method(6128838384341731983L, key);
            Object configService;
            try {
                // Every reflected call follows this pattern: InvocationTargetException is
                // unwrapped, so the exception thrown inside the target method propagates as
                // itself.
                configService = m1.invoke(obj, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args2 = ReflectionBridge.args(keyC);
            Method m2 = ReflectionBridge.method(6128934266227442908L, key);
            try {
                // The return value of this second call is not used.
                m2.invoke(configService, args2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // result starts as the force flag. The non-forced path overwrites it with the outcome
            // check, and it then decides whether the follow-up call is made.
            boolean result = force;
            CodecConfig source;
            finish:
            {
                try {
                    // Forced refresh with no flow token: one call on the field value, then an
                    // immediate return. That return leaves before the closing call at the end, so
                    // the forced path never makes it.
                    if (guard == null && result) {
                        Object clientSession = ReflectionBridge.field(6156661224366720435L, key).get(this);
                        Object[] args3 = ReflectionBridge.args(keyD);
                        Method m3 = ReflectionBridge.method(6187322645624956677L, key);
                        try {
                            m3.invoke(clientSession, args3);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (guard == null) {
                            return;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    // sameThrowable returns its argument unchanged, so this rethrows the
                    // IllegalArgumentException as it is.
                    throw sameThrowable(e);
                }
                try {
                    if (guard == null) {
                        // The cast requires this field to hold a CodecConfig; any other value
                        // throws ClassCastException, which the catch-all below handles by making
                        // the closing call and rethrowing.
                        source = (CodecConfig) ReflectionBridge.field(6156661224366720435L, key).get(this);
                        if (guard != null) {
                            break finish;
                        }
                        Object filterOwner = ReflectionBridge.field(6156661224366720435L, key).get(this);
                        // The filter call receives false, isLocalProxy as a Predicate over
                        // ComponentHolder, and keyE. isLocalProxy keeps every holder that is not a
                        // BuildRecord and asks each BuildRecord separately.
                        Object[] filterArgs = ReflectionBridge.args(false,
                                (Predicate<ComponentHolder>) ClientSessionProxy::isLocalProxy, keyE);
                        Method m4 = ReflectionBridge.method(6140997369387227824L, key);
                        Object filtered;
                        try {
                            filtered = m4.invoke(filterOwner, filterArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] args5 = ReflectionBridge.args(filtered, keyF);
                        Method m5 = ReflectionBridge.method(6125472371863298478L, key);
                        Object outcome;
                        try {
                            // The filtered value is passed to the CodecConfig read above, and the
                            // returned object is then asked, with no arguments, for the Boolean
                            // that becomes result.
                            outcome = m5.invoke(source, args5);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] noArgs = ReflectionBridge.emptyArgs();
                        Method m6 = ReflectionBridge.method(6187191069086467638L, key);
                        try {
                            // Unboxing requires a non-null Boolean here; a null return would throw
                            // NullPointerException, which the catch-all below handles.
                            result = (Boolean) m6.invoke(outcome, noArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // A false outcome triggers one more call on the field value; a true outcome
                    // skips it and goes straight to the closing call.
                    if (!result) {
                        Object clientSession = ReflectionBridge.field(6156661224366720435L, key).get(this);
                        Object[] args7 = ReflectionBridge.args(keyG);
                        Method m7 = ReflectionBridge.method(6129107164272193550L, key);
                        try {
                            m7.invoke(clientSession, args7);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable e) {
                    Object clientSession = ReflectionBridge.field(6156661224366720435L, key).get(this);
                    Object[] doneArgs = ReflectionBridge.args(keyHHigh,
                            ReflectionBridge.field(6158157534163366299L, key).get(this), (short) keyHLow);
                    Method done = ReflectionBridge.method(6155293442179462720L, key);
                    try {
                        done.invoke(clientSession, doneArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    throw e;
                }
                // On success the CodecConfig field is read again, so the closing call below
                // targets its current value.
                source = (CodecConfig) ReflectionBridge.field(6156661224366720435L, key).get(this);
            }
            Object[] doneArgs = ReflectionBridge.args(keyHHigh,
                    ReflectionBridge.field(6158157534163366299L, key).get(this), (short) keyHLow);
            Method done = ReflectionBridge.method(6155293442179462720L, key);
            try {
                done.invoke(source, doneArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // rethrow never returns; the throw keyword only lets the compiler see that this branch
            // ends.
            throw rethrow(t);
        }
    }
    /**
     * Filter predicate used by refresh. A holder that is not a BuildRecord passes with true, and a
     * null holder is not a BuildRecord, so it passes too. A BuildRecord passes only if a reflected
     * Boolean method on it, called with the split key, returns true.
     */
    private static boolean isLocalProxy(ComponentHolder holder) {
        try {
            long key = 16434739386705L;
            long keyB = key ^ 0x6c7d5542aa5dL;
            // keyB is split into its high part, shifted right by 16, and its low 16 bits, passed
            // on as a short.
            long high = keyB >>> 16;
            int low = (int) (keyB << 48 >>> 48);
            String guard = CodecConfig.flowToken();
            try {
                boolean isBuild = holder instanceof BuildRecord;
                if (guard != null) {
                    return isBuild;
                }
                if (!isBuild) {
                    return true;
                }
                BuildRecord rec = (BuildRecord) holder;
                Object[] args = ReflectionBridge.args(high, (short) low);
                Method m = ReflectionBridge.method(-7438492067419084661L, key);
                try {
                    // The reflected method must return a non-null Boolean, because unboxing null
                    // throws NullPointerException.
                    return (Boolean) m.invoke(rec, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IllegalArgumentException e) {
                throw sameThrowable(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    /**
     * Builds an error message from decoded strings and throws it; every path ends in a throw, so
     * callers use it to abort. With no sentinel, codes 1 and 2 give an IllegalStateException from
     * a two-argument format, and any other code gives an IllegalArgumentException from a
     * three-argument format. The constructor calls it with code 0 for a null context.
     */
    private static void formatError(int code) {
        try {
            // seed, truncated to int, is the hint passed to decodeString to pick and unmask each
            // pooled string.
            long seed = 117079584283598L;
            String sentinel = CodecConfig.flowToken();
            String fmt;
            switch (code) {
                case 1:
                case 2:
                    // Codes 1 and 2 share one format string and all other codes share another.
                    // decodeString caches by the index it computes, so repeated errors reuse the
                    // decoded text.
                    fmt = decodeString(-1224193800 - 17186, -1224193800 - 14400, (int) seed);
                    break;
                default:
                    fmt = decodeString(-1224193800 - 17185, -1224193800 - -11717, (int) seed);
            }
            // With no sentinel, the argument count matches the format: 2 for codes 1 and 2, and 3
            // for anything else.
            int argLen;
            if (sentinel != null) {
                argLen = code;
            } else {
                switch (code) {
                    case 1:
                    case 2:
                        argLen = 2;
                        break;
                    default:
                        argLen = 3;
                }
            }
            Object[] fmtArgs = new Object[argLen];
            // Slot 0 is filled only when no sentinel is present.
            if (sentinel == null) {
                switch (code) {
                    case 1:
                    case 2:
                        fmtArgs[0] = decodeString(-1224193800 - 17188, 1224193800 - 9833, (int) seed);
                        break;
                    default:
                        fmtArgs[0] = decodeString(-1224193800 - 17187, -1224193800 - 18669, (int) seed);
                }
            }
            // with a sentinel present each case falls through into the next one
            switch (code) {
                default:
                    fmtArgs[1] = decodeString(-1224193800 - 17189, 1224193800 + 15299, (int) seed);
                    if (sentinel == null) {
                        break;
                    }
                case 1:
                    fmtArgs[1] = decodeString(-1224193800 - 17190, 1224193800 - 6153, (int) seed);
                    if (sentinel == null) {
                        break;
                    }
                case 2:
                    fmtArgs[1] = decodeString(-1224193800 - 17191, 1224193800 - 9633, (int) seed);
            }
            // Only the three-argument format gets a slot 2 value; codes 1 and 2 keep a two-entry
            // array.
            switch (code) {
                case 1:
                case 2:
                    break;
                default:
                    fmtArgs[2] = decodeString(-1224193800 - 17192, -1224193800 - -6097, (int) seed);
            }

            // String.format fills the format with the assembled arguments. With no sentinel, code
            // 1 uses two arguments and code 0 uses three.
            String message = String.format(fmt, fmtArgs);
            switch (code) {
                case 1:
                case 2:
                    throw new IllegalStateException(message);
                default:
                    throw new IllegalArgumentException(message);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    /**
     * Stores the collaborators and rejects a null context. It then walks the converter's entries
     * through reflection and puts each one into a map-like field value under the target object
     * that the entry reports.
     */
    ClientSessionProxy(CodecConfig summaryConverter,
                       @NotNull ActionTarget target,
                       ConfigState remoteProjectSessionContext,
                       @NlsContexts.DetailedDescription ScopeProvider descriptor,
                       String localId,
                       long key) {
        // super runs first, so field initializers such as the one for nodeMap are in place before
        // this body reads fields of this through reflection.
        super(summaryConverter, localId);
        // entryKey is derived once and reused for every entry's lookup inside the loop.
        long entryKey = key ^ 0x69e76c38aa13L;
        String guard = CodecConfig.flowToken();
        // formatError always throws, so a null context stops construction here, before any field
        // of this class is assigned.
        if (remoteProjectSessionContext == null) {
            formatError(0);
        }
        codecConfig = summaryConverter;
        owner = target;
        config = remoteProjectSessionContext;
        this.descriptor = descriptor;
        try {
            // The iterator comes from a value read off the converter argument, not off this
            // object.
            Object controller = ReflectionBridge.field(-1012175329188583905L, key).get(summaryConverter);
            Object[] noArgs = ReflectionBridge.emptyArgs();
            Method iterMethod = ReflectionBridge.method(-1064092089549835532L, key);
            Iterator it;
            try {
                it = (Iterator) iterMethod.invoke(controller, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The loop ends only through the return when hasNext reports false. With no flow token
            // the while condition stays true, so every entry is visited. An empty source returns
            // on the first check and leaves the map unchanged.
            do {
                Object[] noArgs2 = ReflectionBridge.emptyArgs();
                Method hasNextMethod = ReflectionBridge.method(-1064878719647729370L, key);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(it, noArgs2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!hasNext) {
                    return;
                }
                Object[] noArgs3 = ReflectionBridge.emptyArgs();
                Method nextMethod = ReflectionBridge.method(-1064186580193000904L, key);
                Object nextEntry;
                try {
                    nextEntry = nextMethod.invoke(it, noArgs3);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Each element must be a PluginEntry, or the cast throws ClassCastException and
                // construction is aborted through rethrow.
                PluginEntry entry = (PluginEntry) nextEntry;
                Object nodeMapObj = ReflectionBridge.field(-1027234817476155106L, key).get(this);
                Object[] getProjectArgs = ReflectionBridge.args(entryKey);
                Method getProject = ReflectionBridge.method(-1010610394126872531L, key);
                Object targetHost;
                try {
                    // The entry is asked for its target, which becomes the key of the put below.
                    // The entry itself is the stored value.
                    targetHost = getProject.invoke(entry, getProjectArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] pvalues = ReflectionBridge.args(targetHost, entry);
                Method putMethod = ReflectionBridge.method(-1064016513739649036L, key);
                try {
                    putMethod.invoke(nodeMapObj, pvalues);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (guard == null);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    /**
     * Returns the pooled string selected by indexA and hint, decoding it on first use and caching
     * the interned result in decodedStrings. Later calls that reach the same index return the
     * cached String without decoding again. Decoding XORs even and odd positions with two separate
     * rolling 8-bit keys, both derived from indexB and hint and adjusted by a table value chosen
     * by the first char.
     */
    private static String decodeString(int indexA, int indexB, int hint) {
        // The index is masked to 16 bits, but both arrays hold 8 slots, so only combinations that
        // land in 0 to 7 are valid. Any other index throws ArrayIndexOutOfBoundsException.
        int idx = (indexA ^ hint ^ 0x1e19) & 0xffff;
        // A null slot means the string is not decoded yet. If two threads decode the same slot at
        // once, both produce the same text from the same input, and either interned result can be
        // stored.
        if (decodedStrings[idx] == null) {
            char[] data = encodedStrings[idx].toCharArray();
            // Only the low 8 bits of the first char pick the table entry: values 0 to 254 each
            // have their own case, and 255 falls to default.
            byte mark = (byte) data[0];
            int lead = 0;
            switch (mark & 0xff) {
                case 0: lead = 61; break;
                case 1: lead = 118; break;
                case 2: lead = 102; break;
                case 3: lead = 208; break;
                case 4: lead = 144; break;
                case 5: lead = 210; break;
                case 6: lead = 106; break;
                case 7: lead = 52; break;
                case 8: lead = 248; break;
                case 9: lead = 10; break;
                case 10: lead = 22; break;
                case 11: lead = 17; break;
                case 12: lead = 212; break;
                case 13: lead = 16; break;
                case 14: lead = 64; break;
                case 15: lead = 75; break;
                case 16: lead = 177; break;
                case 17: lead = 127; break;
                case 18: lead = 238; break;
                case 19: lead = 185; break;
                case 20: lead = 9; break;
                case 21: lead = 37; break;
                case 22: lead = 223; break;
                case 23: lead = 103; break;
                case 24: lead = 178; break;
                case 25: lead = 165; break;
                case 26: lead = 152; break;
                case 27: lead = 27; break;
                case 28: lead = 92; break;
                case 29: lead = 251; break;
                case 30: lead = 145; break;
                case 31: lead = 182; break;
                case 32: lead = 40; break;
                case 33: lead = 122; break;
                case 34: lead = 39; break;
                case 35: lead = 130; break;
                case 36: lead = 57; break;
                case 37: lead = 86; break;
                case 38: lead = 187; break;
                case 39: lead = 101; break;
                case 40: lead = 219; break;
                case 41: lead = 79; break;
                case 42: lead = 128; break;
                case 43: lead = 186; break;
                case 44: lead = 134; break;
                case 45: lead = 235; break;
                case 46: lead = 84; break;
                case 47: lead = 148; break;
                case 48: lead = 149; break;
                case 49: lead = 176; break;
                case 50: lead = 222; break;
                case 51: lead = 244; break;
                case 52: lead = 168; break;
                case 53: lead = 143; break;
                case 54: lead = 242; break;
                case 55: lead = 69; break;
                case 56: lead = 229; break;
                case 57: lead = 151; break;
                case 58: lead = 63; break;
                case 59: lead = 53; break;
                case 60: lead = 209; break;
                case 61: lead = 121; break;
                case 62: lead = 3; break;
                case 63: lead = 234; break;
                case 64: lead = 98; break;
                case 65: lead = 112; break;
                case 66: lead = 131; break;
                case 67: lead = 233; break;
                case 68: lead = 107; break;
                case 69: lead = 43; break;
                case 70: lead = 111; break;
                case 71: lead = 228; break;
                case 72: lead = 153; break;
                case 73: lead = 13; break;
                case 74: lead = 123; break;
                case 75: lead = 204; break;
                case 76: lead = 163; break;
                case 77: lead = 138; break;
                case 78: lead = 104; break;
                case 79: lead = 205; break;
                case 80: lead = 114; break;
                case 81: lead = 82; break;
                case 82: lead = 197; break;
                case 83: lead = 193; break;
                case 84: lead = 199; break;
                case 85: lead = 158; break;
                case 86: lead = 47; break;
                case 87: lead = 173; break;
                case 88: lead = 239; break;
                case 89: lead = 221; break;
                case 90: lead = 252; break;
                case 91: lead = 211; break;
                case 92: lead = 195; break;
                case 93: lead = 88; break;
                case 94: lead = 218; break;
                case 95: lead = 132; break;
                case 96: lead = 81; break;
                case 97: lead = 94; break;
                case 98: lead = 25; break;
                case 99: lead = 95; break;
                case 100: lead = 96; break;
                case 101: lead = 62; break;
                case 102: lead = 172; break;
                case 103: lead = 32; break;
                case 104: lead = 203; break;
                case 105: lead = 1; break;
                case 106: lead = 181; break;
                case 107: lead = 58; break;
                case 108: lead = 215; break;
                case 109: lead = 166; break;
                case 110: lead = 175; break;
                case 111: lead = 255; break;
                case 112: lead = 156; break;
                case 113: lead = 59; break;
                case 114: lead = 51; break;
                case 115: lead = 113; break;
                case 116: lead = 191; break;
                case 117: lead = 2; break;
                case 118: lead = 26; break;
                case 119: lead = 194; break;
                case 120: lead = 160; break;
                case 121: lead = 42; break;
                case 122: lead = 56; break;
                case 123: lead = 73; break;
                case 124: lead = 139; break;
                case 125: lead = 45; break;
                case 126: lead = 110; break;
                case 127: lead = 120; break;
                case 128: lead = 201; break;
                case 129: lead = 29; break;
                case 130: lead = 105; break;
                case 131: lead = 206; break;
                case 132: lead = 65; break;
                case 133: lead = 169; break;
                case 134: lead = 136; break;
                case 135: lead = 72; break;
                case 136: lead = 174; break;
                case 137: lead = 66; break;
                case 138: lead = 202; break;
                case 139: lead = 216; break;
                case 140: lead = 140; break;
                case 141: lead = 167; break;
                case 142: lead = 5; break;
                case 143: lead = 70; break;
                case 144: lead = 50; break;
                case 145: lead = 21; break;
                case 146: lead = 89; break;
                case 147: lead = 83; break;
                case 148: lead = 240; break;
                case 149: lead = 224; break;
                case 150: lead = 198; break;
                case 151: lead = 157; break;
                case 152: lead = 241; break;
                case 153: lead = 41; break;
                case 154: lead = 48; break;
                case 155: lead = 68; break;
                case 156: lead = 6; break;
                case 157: lead = 137; break;
                case 158: lead = 8; break;
                case 159: lead = 133; break;
                case 160: lead = 90; break;
                case 161: lead = 183; break;
                case 162: lead = 109; break;
                case 163: lead = 226; break;
                case 164: lead = 33; break;
                case 165: lead = 117; break;
                case 166: lead = 15; break;
                case 167: lead = 55; break;
                case 168: lead = 30; break;
                case 169: lead = 155; break;
                case 170: lead = 196; break;
                case 171: lead = 11; break;
                case 172: lead = 20; break;
                case 173: lead = 180; break;
                case 174: lead = 170; break;
                case 175: lead = 46; break;
                case 176: lead = 147; break;
                case 177: lead = 188; break;
                case 178: lead = 162; break;
                case 179: lead = 231; break;
                case 180: lead = 253; break;
                case 181: lead = 220; break;
                case 182: lead = 78; break;
                case 183: lead = 227; break;
                case 184: lead = 250; break;
                case 185: lead = 91; break;
                case 186: lead = 124; break;
                case 187: lead = 245; break;
                case 188: lead = 161; break;
                case 189: lead = 236; break;
                case 190: lead = 126; break;
                case 191: lead = 31; break;
                case 192: lead = 217; break;
                case 193: lead = 100; break;
                case 194: lead = 85; break;
                case 195: lead = 28; break;
                case 196: lead = 243; break;
                case 197: lead = 192; break;
                case 198: lead = 246; break;
                case 199: lead = 129; break;
                case 200: lead = 99; break;
                case 201: lead = 77; break;
                case 202: lead = 190; break;
                case 203: lead = 80; break;
                case 204: lead = 207; break;
                case 205: lead = 225; break;
                case 206: lead = 119; break;
                case 207: lead = 232; break;
                case 208: lead = 7; break;
                case 209: lead = 60; break;
                case 210: lead = 179; break;
                case 211: lead = 19; break;
                case 212: lead = 164; break;
                case 213: lead = 14; break;
                case 214: lead = 54; break;
                case 215: lead = 116; break;
                case 216: lead = 230; break;
                case 217: lead = 4; break;
                case 218: lead = 214; break;
                case 219: lead = 74; break;
                case 220: lead = 213; break;
                case 221: lead = 71; break;
                case 222: lead = 38; break;
                case 223: lead = 237; break;
                case 224: lead = 135; break;
                case 225: lead = 115; break;
                case 226: lead = 249; break;
                case 227: lead = 254; break;
                case 228: lead = 18; break;
                case 229: lead = 23; break;
                case 230: lead = 67; break;
                case 231: lead = 34; break;
                case 232: lead = 24; break;
                case 233: lead = 108; break;
                case 234: lead = 76; break;
                case 235: lead = 44; break;
                case 236: lead = 247; break;
                case 237: lead = 184; break;
                case 238: lead = 159; break;
                case 239: lead = 0; break;
                case 240: lead = 93; break;
                case 241: lead = 141; break;
                case 242: lead = 171; break;
                case 243: lead = 49; break;
                case 244: lead = 125; break;
                case 245: lead = 87; break;
                case 246: lead = 189; break;
                case 247: lead = 35; break;
                case 248: lead = 97; break;
                case 249: lead = 142; break;
                case 250: lead = 36; break;
                case 251: lead = 154; break;
                case 252: lead = 12; break;
                case 253: lead = 200; break;
                case 254: lead = 146; break;
                default: lead = 150; break;
            }
            // lead2 is the low byte and highRaw >>> 8 the second byte of indexB ^ hint. Each has
            // lead subtracted modulo 256; for example, a byte of 10 with lead 20 gives 10 - 20 +
            // 256 = 246.
            int lead2 = (indexB ^ hint) & 0xFF;
            int tailAdj = lead2 - lead;
            if (tailAdj < 0) tailAdj += 0x100;
            int highRaw = (indexB ^ hint) & 0xFFFF;
            int leadAdj = (highRaw >>> 8) - lead;
            if (leadAdj < 0) leadAdj += 0x100;
            // Even positions use tailAdj and odd positions use leadAdj. After each XOR, that key
            // is rotated right by 3 within 8 bits and mixed with the char just decoded: a key of
            // 0x01 rotates to 0x20, which is then XORed with the new char. Each next key depends
            // on decoded output, so the chars must be processed strictly in order.
            for (int k = 0; k < data.length; k++) {
                if (k % 2 == 0) {
                    data[k] ^= tailAdj;
                    tailAdj = (((tailAdj >>> 3 | tailAdj << 5) ^ data[k]) & 0xFF);
                } else {
                    data[k] ^= leadAdj;
                    leadAdj = (((leadAdj >>> 3 | leadAdj << 5) ^ data[k]) & 0xFF);
                }
            }
            // Interning makes equal decoded strings share one instance.
            decodedStrings[idx] = new String(data).intern();
        }

        return decodedStrings[idx];
    }
    /**
     * Returns its argument unchanged; throw sameThrowable(e) rethrows a caught
     * IllegalArgumentException without wrapping it.
     */
    private static Throwable sameThrowable(Throwable t) { return t; }

    /**
     * Sneaky rethrow: the unchecked cast to T is erased, so any Throwable, checked or not, is
     * thrown without callers declaring it. The method never returns normally. Its RuntimeException
     * return type lets callers write throw rethrow(t), so the compiler treats that branch as
     * finished.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the ActionTarget held in a field when it is set. Otherwise it calls a method on this
     * with the key split into a long and a short, and returns that result.
     */
    @Override
    public ActionTarget getProject(long key) {
        try {
            // mask is split into its high part, shifted right by 16, and its low 16 bits for the
            // fallback call.
            long mask = key ^ 0x2f20a780cf14L;
            long highA = mask >>> 16;
            int lowA = (int) ((mask << 48) >>> 48);
            String guard = CodecConfig.flowToken();
            ActionTarget current = (ActionTarget) ReflectionBridge.field(-60198797805080065L, key).get(this);
            try {
                if (guard != null || current != null) {
                    return current;
                }
            } catch (IllegalArgumentException e) {
                throw sameThrowable(e);
            }
            Object[] args = ReflectionBridge.args(highA, (short) lowA);
            Method m1 = ReflectionBridge.method(-59973821057865601L, key);
            try {
                return (ActionTarget) m1.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @NotNull
    public ConfigState getConfig(long key, short tail) {
        try {
            // Rebuilds one long from the split pair: key shifted left by 16, with the short's 16
            // bits in the low end. The shift pair keeps only those 16 bits even for a negative
            // short; for example, key 0x12 with tail (short) 0xFFFF gives 0x12FFFF rather than a
            // sign-extended -1.
            long k = key << 16 | ((((long) tail) << 48) >>> 48);
            try {
                ConfigState state = (ConfigState) ReflectionBridge.field(-286830358003556146L, k).get(this);
                if (state == null) {
                    // A null state triggers a static report call with code 1. If that call returns
                    // normally, null is still returned.
                    Object[] codeArg = ReflectionBridge.args(1);
                    Method report = ReflectionBridge.method(-286613044069701421L, k);
                    try {
                        report.invoke(null, codeArg);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return state;
            } catch (IllegalArgumentException e) {
                throw sameThrowable(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Performs no lookup: every call returns null, so callers must handle null.
     */
    @Override
    public ActionTarget lookupProject(long key, short tail) {
        return null;
    }

    /**
     * Works in two steps: a no-argument call on a field value yields a sessions object, and that
     * object is passed to a static method whose result is returned as a Collection.
     */
    @Override
    public Collection getItems(long key) {
        try {
            Object configService = ReflectionBridge.field(-6090010299025591333L, key).get(this);
            Object[] noArgs1 = ReflectionBridge.emptyArgs();
            Method m2 = ReflectionBridge.method(-6123761828956525379L, key);
            Object sessions;
            try {
                sessions = m2.invoke(configService, noArgs1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] args = ReflectionBridge.args(sessions);
            Method m3 = ReflectionBridge.method(-6123556637344183440L, key);
            try {
                return (Collection) m3.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public ApplicationComponent createSnapshot(long key, ActionTarget target) {
        try {
            long mask = key ^ 0x14df9b8da238L;
            long k2 = key ^ 0x631ff43919d4L;
            long k3 = key ^ 0x59bca60c0947L;
            long k4 = key ^ 0x753fe2c2a3beL;
            Object nodeAccess = ReflectionBridge.field(1508284954547276878L, key).get(this);
            Object[] args1 = ReflectionBridge.args(target);
            Method nodeGetter = ReflectionBridge.method(1467710414270739633L, key);
            PluginEntry entry;
            try {
                entry = (PluginEntry) nodeGetter.invoke(nodeAccess, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                if (entry == null) {
                    return null;
                }
                // k4 is split into its high part and low 16 bits for the handler call.
                Object[] engArgs = ReflectionBridge.args(k4 >>> 16, (short) ((k4 << 48) >>> 48));
                Method eng = ReflectionBridge.method(1486097956172676344L, key);
                Handler handler;
                try {
                    handler = (Handler) eng.invoke(entry, engArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] optArgs1 = ReflectionBridge.args(mask);
                Method opts1 = ReflectionBridge.method(1483836311428248707L, key);
                Object cfg;
                try {
                    cfg = opts1.invoke(entry, optArgs1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] optArgs2 = ReflectionBridge.args(k3);
                Method opts2 = ReflectionBridge.method(1483722495896288622L, key);
                boolean flag;
                try {
                    flag = (Boolean) opts2.invoke(cfg, optArgs2);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The component is built with k2 as its key, target, the handler, the fixed value
                // true, and the looked-up flag last.
                return new ApplicationComponent(k2, target, handler, true, flag);
            } catch (IllegalArgumentException e) {
                throw sameThrowable(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean isActive(ActionTarget target, long key) {
        try {
            long k2 = key ^ 0x1efe565672b8L;
            String guard = CodecConfig.flowToken();
            Object engine = ReflectionBridge.field(-5096770567177707036L, key).get(this);
            Object[] args1 = ReflectionBridge.args(target);
            Method engineGetter = ReflectionBridge.method(-5047275309497312997L, key);
            PluginEntry entry;
            try {
                entry = (PluginEntry) engineGetter.invoke(engine, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object value = entry;
                if (key > 0L) {
                    if (guard == null && entry == null) {
                        return false;
                    }
                    Object[] args2 = ReflectionBridge.args(k2);
                    Method connSupplier = ReflectionBridge.method(-5098704482735431259L, key);
                    try {
                        value = connSupplier.invoke(entry, args2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Unboxing requires a non-null Boolean; a null value throws NullPointerException,
                // which reaches the caller through rethrow.
                boolean result = (Boolean) value;
                return result;
            } catch (IllegalArgumentException e) {
                throw sameThrowable(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public @NotNull Collection getChildren(ActionTarget target, long zone, short mode) {
        try {
            long z = zone << 16 | ((((long) mode) << 48) >>> 48);
            long k = z ^ 0x9e29fb8eb23L;
            String guard = CodecConfig.flowToken();
            Object resolver = ReflectionBridge.field(-9085577720633829047L, z).get(this);
            Object[] args = ReflectionBridge.args(target);
            Method groupGetter = ReflectionBridge.method(-9126174350468308554L, z);
            NodeGroup sessionHandler;
            try {
                sessionHandler = (NodeGroup) groupGetter.invoke(resolver, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object value = sessionHandler;
            Collection out;
            if (mode > 0) {
                out = (Collection) value;
            } else if (guard == null && value == null) {
                Object[] noArgs = ReflectionBridge.emptyArgs();
                Method empty = ReflectionBridge.method(-9108090310124284562L, z);
                try {
                    out = (List) empty.invoke(null, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                // Otherwise the group is asked for its children with k.
                Object[] keyArg = ReflectionBridge.args(k);
                Method children = ReflectionBridge.method(-9100375994488050795L, z);
                try {
                    out = (Collection) children.invoke(value, keyArg);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                // A negative mode with a null result triggers a static report call with code 2; if
                // that call returns normally, null is returned.
                if (mode < 0 && out == null) {
                    Object[] modeArg = ReflectionBridge.args(2);
                    Method report = ReflectionBridge.method(-9084119834622290632L, z);
                    try {
                        report.invoke(null, modeArg);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return out;
            } catch (IllegalArgumentException e) {
                throw sameThrowable(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getLabel(ActionTarget target) {
        try {
            // This method takes no key argument, so it derives its sub-keys from its own fixed
            // seed.
            long k = 94106376213401L;
            long k2 = k ^ 0x5bd2f7f9a49cL;
            long k3 = k ^ 0x77d7841f5d1eL;
            long k4 = k ^ 0x146cc95b0089L;
            String guard = CodecConfig.flowToken();
            String name = null;
            Object registry = ReflectionBridge.field(1318092484968925930L, k).get(this);
            Object[] args = ReflectionBridge.args(target);
            Method registryGetter = ReflectionBridge.method(1367429441966027285L, k);
            PluginEntry resolved;
            try {
                resolved = (PluginEntry) registryGetter.invoke(registry, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (guard != null || resolved != null) {
                Object[] choiceArgs = ReflectionBridge.args(k2);
                Method choiceMethod = ReflectionBridge.method(1311649537692381735L, k);
                Object choice;
                try {
                    choice = choiceMethod.invoke(resolved, choiceArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] labelArgs = ReflectionBridge.args(k3);
                Method labelMethod = ReflectionBridge.method(1311301848378067695L, k);
                try {
                    name = (String) labelMethod.invoke(choice, labelArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                if (guard != null || name != null) return name;
            } catch (IllegalArgumentException e) {
                throw sameThrowable(e);
            }
            Object[] fallbackArgs = ReflectionBridge.args(k4);
            Method fallback = ReflectionBridge.method(1305331595892360163L, k);
            try {
                name = (String) fallback.invoke(target, fallbackArgs);
                return name;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public ApplicationComponent updateSnapshot(long key,
                                               ActionTarget target,
                                               Handler handler) {
        try {
            long k1 = key ^ 0x2709570d491fL;
            long mask = key ^ 0x1fefe6677d83L;
            long k3 = key ^ 0x3664d722bb15L;
            long k4 = key ^ 0x64bd33c6a4aeL;
            long k5 = key ^ 0x56dfb7260a53L;
            long k6 = key ^ 0x7ddd86cd1af3L;
            String guard = CodecConfig.flowToken();

            Object conn = ReflectionBridge.field(1017247203964901053L, key).get(this);
            Object[] args1 = ReflectionBridge.args(target);
            Method nodeGetter = ReflectionBridge.method(1057544394048187970L, key);
            PluginEntry node;
            try {
                node = (PluginEntry) nodeGetter.invoke(conn, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // with a known node and a non-positive key the proxy itself is returned
            Object out = this;
            if (node == null || key > 0L) {
                if (node != null && guard == null) {
                    try {
                        Object handlers = ReflectionBridge.field(1017126846103789278L, key).get(this);
                        // The registration call receives k1, the node, the handler and null.
                        Object[] addArgs = ReflectionBridge.args(k1, node, handler, null);
                        Method addMethod = ReflectionBridge.method(1037251689838741141L, key);
                        ClientState state;
                        try {
                            state = (ClientState) addMethod.invoke(handlers, addArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] stateArgs = ReflectionBridge.args(mask);
                        Method stateMethod = ReflectionBridge.method(1028168675133724247L, key);
                        boolean ok;
                        try {
                            ok = (Boolean) stateMethod.invoke(state, stateArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (ok) {
                            Object[] tabArgs = ReflectionBridge.args(handler, k3 >>> 16, (short) ((k3 << 48) >>> 48), true);
                            Method tab = ReflectionBridge.method(1012637793948786072L, key);
                            try {
                                tab.invoke(node, tabArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object origin = ReflectionBridge.field(1017126846103789278L, key).get(this);
                            Object[] selArgs = ReflectionBridge.args(true, null, k4);
                            Method sel = ReflectionBridge.method(1032557055403377117L, key);
                            try {
                                sel.invoke(origin, selArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object invoker = ReflectionBridge.field(1017126846103789278L, key).get(this);
                            Object[] invokeArgs = ReflectionBridge.args(k5 >>> 16, (short) ((k5 << 48) >>> 48));
                            Method inv = ReflectionBridge.method(1037717667327092408L, key);
                            try {
                                inv.invoke(invoker, invokeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        throw sameThrowable(e);
                    }
                }
                // This call runs whether or not registration happened, including when no node was
                // found.
                Object[] pendingArgs = ReflectionBridge.args(k6, target);
                Method pending = ReflectionBridge.method(1016269215151533957L, key);
                try {
                    out = pending.invoke(this, pendingArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (ApplicationComponent) out;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void removeItems(ActionTarget target, long k) {
        try {
            // Each sub-key is k XORed with a mask. Those passed as pairs are split into a high
            // part (q1, q2, q3) and low 16 bits (h1, h2, h3).
            long k1 = k ^ 0xd1de36a46b1L;
            long q1 = k1 >>> 16;
            int h1 = (int) (k1 << 48 >>> 48);
            long k2 = k ^ 0x34e3ad3070bfL;
            long k3 = k ^ 0xff1f55b7aa1L;
            long q2 = k3 >>> 16;
            int h2 = (int) (k3 << 48 >>> 48);
            long k4 = k ^ 0x1a152718cea9L;
            long k6 = k ^ 0x7adff416c945L;
            long k5 = k ^ 0x2c004330c316L;
            long q3 = k5 >>> 16;
            int h3 = (int) (k5 << 48 >>> 48);
            String guard = CodecConfig.flowToken();

            // The handler collection comes from a method on this for target, not from a field.
            Object[] filterArgs = ReflectionBridge.args(target, q1, (short) h1);
            Method filterMethod = ReflectionBridge.method(-4080493038749789985L, k);
            Collection filtered;
            try {
                filtered = (Collection) filterMethod.invoke(this, filterArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                Object[] noArgs1 = ReflectionBridge.emptyArgs();
                Method iterMethod = ReflectionBridge.method(-4047461420965617398L, k);
                Object iter;
                try {
                    iter = (Iterator) iterMethod.invoke(filtered, noArgs1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // First pass: each loop round fetches one handler and tries to prepare it, until
                // the iterator reports no more.
                scan:
                while (true) {
                    Object[] noArgs2 = ReflectionBridge.emptyArgs();
                    Method hasNextMethod = ReflectionBridge.method(-4044571953603997760L, k);
                    boolean has;
                    try {
                        has = (Boolean) hasNextMethod.invoke(iter, noArgs2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object cur = null;
                    boolean preparing;
                    if (has) {
                        Object[] noArgs3 = ReflectionBridge.emptyArgs();
                        Method nextMethod = ReflectionBridge.method(-4045007898526288674L, k);
                        try {
                            cur = nextMethod.invoke(iter, noArgs3);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        preparing = true;
                    } else {
                        preparing = false;
                    }
                    while (true) {
                        Object more = null;
                        boolean fetched;
                        step:
                        {
                            if (preparing) {
                                Handler prepared = (Handler) cur;
                                prepare:
                                {
                                    try {
                                        Object[] prepareArgs = ReflectionBridge.args(k2);
                                        Method prepareMethod = ReflectionBridge.method(-4097552927007741701L, k);
                                        try {
                                            prepareMethod.invoke(prepared, prepareArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (Throwable e) {
                                        // a handler that fails to prepare is skipped
                                        break prepare;
                                    }
                                    more = guard;
                                    if (k < 0L) {
                                        fetched = true;
                                        break step;
                                    }
                                    if (more != null) {
                                        fetched = false;
                                        break step;
                                    }
                                }
                                if (guard != null) {
                                    preparing = false;
                                    continue;
                                }
                                // With no flow token, this unlabeled break leaves the inner while
                                // loop, so the scan loop fetches the next handler to prepare.
                                break;
                            }
                            // Reached once the first iterator is exhausted: a fresh iterator over
                            // the same collection starts the second pass.
                            Object[] noArgs3 = ReflectionBridge.emptyArgs();
                            Method iterMethod2 = ReflectionBridge.method(-4047461420965617398L, k);
                            try {
                                cur = (Iterator) iterMethod2.invoke(filtered, noArgs3);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (k <= 0L) {
                                preparing = true;
                                continue;
                            }
                            iter = cur;
                            fetched = false;
                        }
                        // fetched records whether more already holds the hasNext answer for the
                        // current position. When it is false, the loop asks the iterator and goes
                        // round again.
                        while (true) {
                            if (!fetched) {
                                Object[] noArgs4 = ReflectionBridge.emptyArgs();
                                Method hasNextMethod2 = ReflectionBridge.method(-4044571953603997760L, k);
                                try {
                                    more = hasNextMethod2.invoke(iter, noArgs4);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                fetched = true;
                                continue;
                            }
                            if (!(Boolean) more) {
                                break;
                            }
                            Object[] noArgs5 = ReflectionBridge.emptyArgs();
                            Method nextMethod2 = ReflectionBridge.method(-4045007898526288674L, k);
                            Object next;
                            try {
                                next = nextMethod2.invoke(iter, noArgs5);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Handler handler = (Handler) next;
                            Object[] applyArgs = ReflectionBridge.args(q2, (short) h2);
                            Method applyMethod = ReflectionBridge.method(-4106111711644651339L, k);
                            try {
                                // Each handler is applied with the q2/h2 pair before its holder is
                                // fetched.
                                applyMethod.invoke(handler, applyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] noArgs6 = ReflectionBridge.emptyArgs();
                            Method holderMethod = ReflectionBridge.method(-4105211553002840034L, k);
                            ComponentHolder ref;
                            try {
                                ref = (ComponentHolder) holderMethod.invoke(handler, noArgs6);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (guard != null) {
                                return;
                            }
                            Object checked = ref;
                            if (k > 0L) {
                                // A null holder is skipped without a check, so its handler is
                                // never removed.
                                if (ref == null) {
                                    fetched = false;
                                    continue;
                                }
                                Object[] checkArgs = ReflectionBridge.args(k4);
                                Method checkMethod = ReflectionBridge.method(-4039719355386626966L, k);
                                try {
                                    checked = checkMethod.invoke(ref, checkArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            // A false check removes this handler through a call on this with k6,
                            // target and handler. With a non-negative key the loop then breaks and
                            // the scan ends.
                            if (!(Boolean) checked) {
                                Object[] removeArgs = ReflectionBridge.args(k6, target, handler);
                                Method removeMethod = ReflectionBridge.method(-4080459926517783213L, k);
                                try {
                                    removeMethod.invoke(this, removeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (k >= 0L) {
                                    break;
                                }
                                return;
                            }
                            if (guard != null) {
                                break;
                            }
                            // A passing check clears fetched, so the next round asks the iterator
                            // for hasNext again.
                            fetched = false;
                        }
                        // Exhausting the second pass, or breaking after a removal, ends the whole
                        // scan.
                        break scan;
                    }
                }
            } catch (Throwable e) {
                Object node = ReflectionBridge.field(-4082242970146744421L, k).get(this);
                Object[] doneArgs = ReflectionBridge.args(q3, (short) h3);
                Method doneMethod = ReflectionBridge.method(-4097206490568626179L, k);
                try {
                    doneMethod.invoke(node, doneArgs);
                } catch (InvocationTargetException e1) {
                    throw e1.getTargetException();
                }
                throw e;
            }

            // Normal completion makes the same closing call as the failure path.
            Object node = ReflectionBridge.field(-4082242970146744421L, k).get(this);
            Object[] doneArgs = ReflectionBridge.args(q3, (short) h3);
            Method doneMethod = ReflectionBridge.method(-4097206490568626179L, k);
            try {
                doneMethod.invoke(node, doneArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void scheduleRefresh(boolean force, long key, short mode) {
        try {
            long mask = key << 16;
            long k2 = mask | ((((long) mode) << 48) >>> 48);
            // AppExecutorUtil.getAppExecutorService is the IntelliJ Platform's shared pool, so
            // refresh runs on a pooled thread and may overlap other calls on this object.
            ExecutorService exec = AppExecutorUtil.getAppExecutorService();
            Object[] args = ReflectionBridge.args((Runnable) (() -> refresh(force)));
            Method m1 = ReflectionBridge.method(2921461130067966040L, k2);
            try {
                m1.invoke(exec, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Filled once by the static block with the unmasked chunks; decodeString reads it by index and
     * never writes it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings, with the same 8 slots, all null at first.
     */
    private static final String[] decodedStrings;

    static {
        // pool has 8 slots, so more than 8 chunks across both blobs would throw
        // ArrayIndexOutOfBoundsException during class initialization.
        String[] pool = new String[8];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // Each chunk's length is stored as a char. The first is given here as 62, and every later
        // one is the char right after the previous chunk.
        char chunkLength = '>';
        int cursor = -1;
        // the first blob is unmasked with 22, the second one with 119
        int key = 22;
        boolean secondBlob = false;
        while (true) {
            // cursor is pre-incremented, so each pass starts one past the length char; starting at
            // -1 makes the first chunk begin at position 0.
            cursor++;
            char[] chars = blob.substring(cursor, cursor + chunkLength).toCharArray();
            int pos = 0;
            do {
                int step = pos % 7;
                // The per-position mask repeats every 7 chars and is XORed with key. With key 22,
                // position 2 (mask 22) stays unchanged because 22 ^ 22 = 0, while position 0 is
                // XORed with 127 ^ 22 = 105.
                int mask = step == 0 ? 127 : step == 1 ? 27 : step == 2 ? 22 : step == 3 ? 46
                        : step == 4 ? 31 : step == 5 ? 66 : 57;
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            pool[count++] = new String(chars).intern();
            cursor += chunkLength;
            // If data remains, the char at cursor gives the next chunk's length; otherwise the
            // current blob is finished.
            if (cursor < blobLength) {
                chunkLength = blob.charAt(cursor);
                continue;
            }
            if (secondBlob) {
                break;
            }
            // Switches to the second blob with a first chunk length of 26. secondBlob makes the
            // loop stop after this blob is used up.
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u001a';
            cursor = -1;
            key = 119;
            secondBlob = true;
        }
        encodedStrings = pool;
        decodedStrings = new String[8];
    }
}
