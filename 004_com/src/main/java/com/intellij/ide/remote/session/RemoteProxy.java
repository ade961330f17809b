/*
 * Holds per-property listener lists and stored values for one session provider, and passes values
 * between them through reflective calls. subscribe passes the property and a factory for a new
 * CopyOnWriteArrayList, adds the listener to the list it gets back, replays a stored value when
 * one is found, and returns a handle that removes the listener. dispatch stores a value, returns
 * early when the stored value compares unchanged, and otherwise calls each listener in the list
 * found for the property. subscribePair, combineSubscribe and mapSubscribe build derived
 * subscriptions from subscribe, resolveValue and dispatch, and each returns a handle that undoes
 * its own subscriptions. Failures from reflective calls leave through invokeUnwrapped and rethrow
 * without being wrapped.
 */
package com.intellij.ide.remote.session;

import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

import com.intellij.ide.remote.Provider;

import static com.jetbrains.codeWithMe.model.ReflectionBridge.args;
import static com.jetbrains.codeWithMe.model.ReflectionBridge.field;
import static com.jetbrains.codeWithMe.model.ReflectionBridge.method;
import static com.jetbrains.codeWithMe.model.ReflectionBridge.noArgs;

/**
 * Implements the ClientCallback operations. Every field read and method call inside the public
 * methods goes through ReflectionBridge lookups keyed by a pair of longs, so renaming or
 * reordering members here can change what those lookups resolve to.
 */
public class RemoteProxy implements ClientCallback {

    /**
     * Provider passed to the constructor; the constructor checks it for null before storing it.
     */
    @NotNull
    private final Provider session;

    /**
     * Listeners grouped by property; each key maps to a list of consumers, so one property can
     * have many listeners.
     */
    private final Map<Flags<?>, List<Consumer<?>>> listeners = new HashMap<>();
    /**
     * One Ref2 holder per property, keyed the same way as the listener map.
     */
    private final Map<Flags<?>, Ref2<?>> channels = new HashMap<>();

    /**
     * Static, so every instance shares one value; setKey and getKey are its only accessors, and
     * the static initializer sets it before the string table is built.
     */
    private static String key;
    /**
     * Filled once by the static initializer; decodeString reads entries from it by index and never
     * writes to it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache with the same length as encodedStrings; a null slot means that entry has not been
     * decoded yet, and decodeString fills it on first use.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table; each chunk is prefixed by its length
    static {
        // Seven slots, matching the decodedStrings cache created at the end of this block; count
        // is the next slot to fill.
        String[] strings = new String[7];
        int count = 0;
        setKey("");
        String data = "";
        int dataLength = data.length();
        // The char literal gives the length of the first chunk, 62; later chunk lengths are read
        // from the data itself.
        int chunkLength = '>';
        // Starts one before the data because the loop increments position before reading, which
        // also steps over each length prefix char.
        int position = -1;
        int xorKey = 118;
        // False while the first data part is read; after the second part is loaded it is set so
        // the loop stops once that part runs out.
        boolean lastPart = false;
        while (true) {
            position++;
            // Trace: position goes from -1 to 0 and chars is data[0..62); position then moves to
            // 62, the char there becomes the next length n, and the next pass reads
            // data[63..63+n).
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over a chunk's char index, so the char at index i
                // is XORed with xorKey ^ mask[i % 7]; the cycle restarts at index 0 for each
                // chunk.
                switch (index % 7) {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 41;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 120;
                        break;
                    case 5:
                        mask = 106;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                // XOR with the combined key changes each char in place; the same operation applied
                // again restores it.
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so equal strings share one instance; count increases by one for each chunk
            // across both parts.
            strings[count++] = new String(chars).intern();
            // Advances past the chunk just read; if data remains, the char at the new position is
            // the next chunk's length and the loop continues.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // Reached when the current part is used up; the first time, control falls through to
            // load the second part, and the second time, the loop ends.
            if (lastPart) {
                break;
            }
            // the second part of the table uses its own chunk length and key
            data = "";
            dataLength = data.length();
            // The second part starts with a 9-char chunk and uses its own xorKey; position is
            // reset to -1 for the same reason as before.
            chunkLength = '\t';
            position = -1;
            xorKey = 51;
            lastPart = true;
        }
        // Published only after both parts have been processed, so decodeString never sees a
        // half-filled table.
        encodedStrings = strings;
        // Same size as the encoded table, so every index that is valid there is also a valid cache
        // slot.
        decodedStrings = new String[7];
    }

    /**
     * Reads a Provider reflectively from this instance. If the key is positive and the value read
     * is null, it calls a static method with the argument 1. Either way it returns the value that
     * was read.
     */
    @NotNull
    @Override
    public Provider getSession(long key) {
        try {
            try {
                // The field is chosen by ReflectionBridge.field from a fixed id together with the
                // caller's key, so different keys can select different fields.
                Provider provider = (Provider) field(2757767812060036139L, key).get(this);
                if (key > 0L && provider == null) {
                    invokeUnwrapped(method(2757824521946208729L, key), null, args(1));
                }
                return provider;
            } catch (IllegalArgumentException iae) {
                // unwrap returns the same exception object, so this throw is caught by the outer
                // catch and passed on unchanged through rethrow.
                throw unwrap(iae);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Only the Provider is checked; a null provider makes fail(0) throw an
     * IllegalArgumentException before the field is assigned.
     */
    public RemoteProxy(@NotNull long key, @NotNull Provider provider) {
        if (provider == null) {
            fail(0); // @NotNull
        }
        session = provider;
    }

    /**
     * The long key and the short keyPart are combined into one lookup key; the list returned for
     * the property gets the listener, and a stored value for the property is replayed to it
     * straight away.
     */
    @Override
    public RemoteFuture subscribe(long key, Flags property, short keyPart, Consumer listener) {
        try {
            // Shifts bind tighter than |, so this is (key << 16) | (keyPart as an unsigned 16-bit
            // value). Example: key 5 and keyPart (short) -1 give 0x50000 | 0xFFFF = 0x5FFFF; the
            // <<48 >>>48 pair drops the sign bits the cast to long adds.
            long packed = key << 16 | (long) keyPart << 48 >>> 48;
            Object listenerMap = field(4707263277169994422L, packed).get(this);
            // Passes the property and a factory that makes an empty CopyOnWriteArrayList; the list
            // that comes back is the one the listener is added to and later removed from.
            List list = (List) invokeUnwrapped(method(4707028679043835013L, packed), listenerMap,
                    args(property, (Function<Flags, List>) flags -> new CopyOnWriteArrayList<>()));
            // The list is a CopyOnWriteArrayList, so adding during dispatch's forEach does not
            // disturb an iteration already in progress.
            invokeUnwrapped(method(4895062561095197850L, packed), list, args(listener));
            Object valueMap = field(4706961439802208977L, packed).get(this);
            // Looks up the stored Ref2 for the property; null means nothing has been stored for
            // it, and then no replay happens.
            Ref2 ref = (Ref2) invokeUnwrapped(method(4837468445414122445L, packed), valueMap, args(property));
            // Replay needs both a non-negative key and a stored entry. The wrapper methods in this
            // class pass mixedKey >>> 16, which is never negative, so for them only the ref !=
            // null check decides.
            if (key >= 0L && ref != null) {
                // The value held inside the Ref2, not the Ref2 itself, is handed to the listener
                // as its single argument.
                Object[] current = args(field(4706855496981535676L, packed).get(ref));
                invokeUnwrapped(method(4842778312805175034L, packed), listener, current);
            }
            // The returned handle closes over the exact list and listener, so disposing removes
            // this listener from the list it was added to, even if the map has changed since.
            return () -> {
                try {
                    long removeKey = 75325611701780L;
                    invokeUnwrapped(method(-855825972637417125L, removeKey), list, args(listener));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Calls the listener with a Pair whenever either property changes. The changed property's
     * value is paired with the value currently stored for the other property, and the first
     * property's side is always on the left.
     */
    @Override
    public RemoteFuture subscribePair(Flags first, Flags second, Consumer listener, long key) {
        try {
            // The caller's key is XORed with a fixed constant and then split into the two parts
            // subscribe expects.
            long mixedKey = key ^ 0x5246ce728d71L;
            // The unsigned shift keeps bits 16..63, so subscribeKey is never negative.
            long subscribeKey = mixedKey >>> 16;
            // The low 16 bits. Example: mixedKey 0x1ABCD gives subscribeKey 0x1 and keyPart
            // 0xABCD; the (short) cast makes it negative, but subscribe masks it back, so its
            // packed key is again 0x1ABCD.
            int keyPart = (int) (mixedKey << 48 >>> 48);
            // Runs when the first property changes: it looks up the second property's current
            // value through a call on this with a key derived from a fixed constant.
            Consumer updaterFirst = value -> {
                try {
                    long lambdaKey = 75673196813667L;
                    Object other = invokeUnwrapped(method(-2365473553138962271L, lambdaKey), this,
                            args(lambdaKey ^ 0x3b76ca740e8bL, second));
                    // The new value goes on the left of the Pair, matching the first-property
                    // position used by updaterSecond.
                    invokeUnwrapped(method(-2587557350268317224L, lambdaKey), listener, args(new Pair(value, other)));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // Mirror of updaterFirst for changes to the second property; it looks up the first
            // property's current value.
            Consumer updaterSecond = value -> {
                try {
                    long lambdaKey = 134113436036613L;
                    Object other = invokeUnwrapped(method(-1420292510170283065L, lambdaKey), this,
                            args(lambdaKey ^ 0x65c77c13dedL, first));
                    // The order (other, value) keeps the first property's value on the left, so
                    // listeners can read the Pair the same way whichever property fired.
                    invokeUnwrapped(method(-1193142300956728642L, lambdaKey), listener, args(new Pair(other, value)));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // Both subscriptions go through the same reflective method with the same split key;
            // only the property and updater differ.
            RemoteFuture future1 = (RemoteFuture) invokeUnwrapped(method(-3640912453547925552L, key), this,
                    args(subscribeKey, first, (short) keyPart, updaterFirst));
            RemoteFuture future2 = (RemoteFuture) invokeUnwrapped(method(-3640912453547925552L, key), this,
                    args(subscribeKey, second, (short) keyPart, updaterSecond));
            // Disposing calls the same no-argument method on both handles in turn; if the first
            // call throws, the second one does not run.
            return () -> {
                try {
                    long disposeKey = 18338475269966L;
                    invokeUnwrapped(method(-2568408712240344403L, disposeKey), future1, noArgs());
                    invokeUnwrapped(method(-2568408712240344403L, disposeKey), future2, noArgs());
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Keeps target set to combiner(first, second). When either input changes, the other input's
     * stored value is looked up, the combiner is applied in first-then-second order, and the
     * result is passed to the call on this with a dispatch key, target and result.
     */
    @Override
    public RemoteFuture combineSubscribe(long key, Flags target, Flags first, Flags second, BiFunction combiner) {
        try {
            // Same XOR-and-split scheme as subscribePair, with its own constant.
            long mixedKey = key ^ 0x4e8c45b7575L;
            long subscribeKey = mixedKey >>> 16;
            int keyPart = (int) (mixedKey << 48 >>> 48);
            // Handles changes to first. The lookup key and the dispatch key are both derived from
            // the lambda's own constant, so they do not depend on the caller's key.
            Consumer figure = value -> {
                try {
                    long lambdaKey = 65557183592490L;
                    long resolveKey = lambdaKey ^ 0x443a78d42bc2L;
                    long dispatchKey = lambdaKey ^ 0x17825a655c4aL;
                    Object other = invokeUnwrapped(method(-403818620671355416L, lambdaKey), this, args(resolveKey, second));
                    // The new value of first is the combiner's left argument and second's stored
                    // value the right.
                    Object result = invokeUnwrapped(method(-342748816699316072L, lambdaKey), combiner, args(value, other));
                    // The combined result goes to target; if listeners on target feed back into
                    // first or second, this can recurse.
                    invokeUnwrapped(method(-424838963000845847L, lambdaKey), this, args(dispatchKey, target, result));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // Handles changes to second and looks up first's stored value instead.
            Consumer figure2 = value -> {
                try {
                    long lambdaKey = 85300853163405L;
                    long resolveKey = lambdaKey ^ 0x3231677a9665L;
                    long dispatchKey = lambdaKey ^ 0x618945cbe1edL;
                    Object other = invokeUnwrapped(method(5170747075433637967L, lambdaKey), this, args(resolveKey, first));
                    // Arguments are swapped compared with figure: first's stored value on the
                    // left, the new value of second on the right, so the combiner always sees
                    // (first, second).
                    Object result = invokeUnwrapped(method(5087160817374008639L, lambdaKey), combiner, args(other, value));
                    invokeUnwrapped(method(5169531204914406478L, lambdaKey), this, args(dispatchKey, target, result));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // The two subscriptions are independent; each has its own handle, and both are
            // released by the returned handle.
            RemoteFuture f1_op = (RemoteFuture) invokeUnwrapped(method(3854157450640041940L, key), this,
                    args(subscribeKey, first, (short) keyPart, figure));
            RemoteFuture f2_op = (RemoteFuture) invokeUnwrapped(method(3854157450640041940L, key), this,
                    args(subscribeKey, second, (short) keyPart, figure2));
            // Releases both input subscriptions in order, so target stops being updated; the value
            // last passed to target is not cleared.
            return () -> {
                try {
                    long disposeKey = 63318388088487L;
                    invokeUnwrapped(method(-7083593929942166716L, disposeKey), f1_op, noArgs());
                    invokeUnwrapped(method(-7083593929942166716L, disposeKey), f2_op, noArgs());
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Stores value for the property and notifies listeners. With the usual mode of zero, it
     * returns without notifying when the stored value compares unchanged; otherwise each listener
     * in the property's list, or in a fallback list when there is none, gets the value.
     */
    @Override
    public void dispatch(long key, Flags property, Object value) {
        try {
            // Read once per call so both branches below see the same value.
            int flag = Flags.mode();
            Object valueMap = field(-6380699311761271568L, key).get(this);
            // Passes the property and a fresh Ref2 wrapping the new value; ref is whatever the
            // lookup returns, and null means no earlier entry.
            Ref2 ref = (Ref2) invokeUnwrapped(method(-6541783758247011335L, key), valueMap, args(property, new Ref2(value)));
            Object targets;
            if (flag != 0) {
                targets = ref;
            } else {
                // With no earlier entry there is nothing to compare, so the listeners are always
                // called.
                if (ref != null) {
                    Object curr = field(-6380664338586190435L, key).get(ref);
                    // A static two-argument method compares the old held value with the new one; a
                    // true result ends the call before any listener runs.
                    boolean unchanged = (Boolean) invokeUnwrapped(method(-6497346359382973985L, key), null, args(curr, value));
                    if (unchanged) {
                        return;
                    }
                }
                // The listener map is read only after the comparison, so an unchanged value costs
                // no listener lookup.
                Object listenerMap = field(-6380825828698518377L, key).get(this);
                // A static no-argument call supplies the fallback used when the property has no
                // listener list; targets is cast to List, so the fallback must also be a List.
                Object fallback = invokeUnwrapped(method(-6502163739477905100L, key), null, noArgs());
                targets = invokeUnwrapped(method(-6380588802460541581L, key), listenerMap, args(property, fallback));
            }
            ((List) targets).forEach((Consumer<Consumer>) listener -> {
                try {
                    long notifyKey = 91342562124169L;
                    // Each listener gets the same value object; an exception from one listener
                    // leaves through rethrow and the listeners after it are not called.
                    invokeUnwrapped(method(-2234575358584525518L, notifyKey), listener, args(value));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            });
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Gets the current value for a property in four reflective steps: look up its Ref2, pass it to
     * a static method, map the result with Ref2::getValue so the caller gets the held value rather
     * than the holder, then call one last method with null as its argument.
     */
    @Override
    public Object resolveValue(long key, Flags property) {
        try {
            Object valueMap = field(-3388008258813648008L, key).get(this);
            // The result can be null when nothing has been stored for the property; the following
            // steps receive it as it is.
            Object ref = invokeUnwrapped(method(-3275454046795959708L, key), valueMap, args(property));
            Object optional = invokeUnwrapped(method(-3332895946293966407L, key), null, args((Ref2) ref));
            // The method reference unwraps the Ref2 holder, so callers such as the combine and
            // pair updaters receive plain values.
            Object mapped = invokeUnwrapped(method(-3332664947278626645L, key), optional,
                    args((Function<Ref2<Object>, Object>) Ref2::getValue));
            // The argument is null, so the value returned for an empty result is null.
            return invokeUnwrapped(method(-3387698876554974769L, key), mapped, args(null));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Keeps target set to mapper(source): each change of source is mapped and passed, together
     * with a key derived from a fixed constant, to a call on this with target and the mapped
     * value.
     */
    @Override
    public RemoteFuture mapSubscribe(Flags target, Flags source, Function mapper, long key) {
        try {
            // The caller's key is XORed with a constant and then split inline below, as in
            // subscribePair.
            long mixedKey = key ^ 0x29b612e460d6L;
            // The dispatch key is derived from the lambda's constant alone, so it is the same on
            // every call.
            Consumer<Object> map = value -> {
                try {
                    long lambdaKey = 79581022958097L;
                    long dispatchKey = lambdaKey ^ 0x647d045c1671L;
                    Object mapped = invokeUnwrapped(method(-5502554345492897164L, lambdaKey), mapper, args(value));
                    invokeUnwrapped(method(-5755080488491445294L, lambdaKey), this, args(dispatchKey, target, mapped));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            };
            // Same split as subscribePair: mixedKey >>> 16 and the low 16 bits cast to short,
            // which subscribe packs back into mixedKey.
            Object[] subscribeArgs = args(mixedKey >>> 16, source, (short) (int) (mixedKey << 48 >>> 48), map);
            // The single subscription handle is returned as it is, so disposing it removes the
            // mapping listener and target stops following source.
            return (RemoteFuture) invokeUnwrapped(method(2368781911736463991L, key), this, subscribeArgs);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds an error message with String.format from decoded strings and always throws:
     * IllegalStateException for index 1, IllegalArgumentException otherwise. The constructor calls
     * it with 0.
     */
    private static void fail(int index) {
        long seed = 122998119473832L;
        // always zero in normal runs; the other branches are never taken
        int flag = Flags.mode();
        String format;
        switch (index) {
            case 1:
                format = decodeString(-1153940280 - 9754, 1153940280 - 12433, (int) seed);
                break;
            default:
                format = decodeString(-1153940280 - 9753, -1153940280 - -5529, (int) seed);
                break;
        }
        // Sized to match the format chosen above; a slot that is not filled stays null.
        int size;
        if (flag != 0) {
            size = index;
        } else {
            // With the usual flag, index 1 gets two format arguments and every other index gets
            // three.
            size = index == 1 ? 2 : 3;
        }
        // Each decodeString call below fills one slot; the decoded values are cached, so repeated
        // failures do not decode again.
        Object[] args = new Object[size];
        if (flag == 0) {
            switch (index) {
                case 1:
                    args[0] = decodeString(-1153940280 - 9756, 1153940280 - 115, (int) seed);
                    break;
                default:
                    args[0] = decodeString(-1153940280 - 9755, -1153940280 - 12194, (int) seed);
                    break;
            }
        }
        // The second slot depends on the index, and with a non-zero flag the default case
        // overwrites it with the index 1 string.
        switch (index) {
            case 1:
                args[1] = decodeString(-1153940280 - 9758, -1153940280 - 8048, (int) seed);
                break;
            default:
                args[1] = decodeString(-1153940280 - 9757, -1153940280 - -11723, (int) seed);
                if (flag != 0) {
                    args[1] = decodeString(-1153940280 - 9758, -1153940280 - 8048, (int) seed);
                }
                break;
        }
        // Only the three-slot case fills a third argument; index 1 has just two slots.
        switch (index) {
            case 1:
                break;
            default:
                args[2] = decodeString(-1153940280 - 9759, -1153940280 - 17481, (int) seed);
                break;
        }
        // A format whose placeholders need more arguments than are supplied would make
        // String.format throw instead of the exception below.
        String msg = String.format(format, args);

        // The exception type depends only on the index; the flag affects only the message.
        switch (index) {
            case 1 :
                throw new IllegalStateException(msg);
            default :
                throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Replaces the shared static value for every instance; there is no synchronization.
     */
    public static void setKey(final String k) {key = k;}

    /**
     * Returns whatever was last stored by setKey.
     */
    public static String getKey() {return key;}

    /**
     * Returns its argument unchanged, so the exception's type and stack trace are kept.
     */
    private static IllegalArgumentException unwrap(IllegalArgumentException e) {
        return e;
    }

    // Decodes and caches an entry of the string table
    private static String decodeString(int fileHash, int count, int tag) {
        // The three arguments are XORed and cut to 16 bits to give a table index. Callers must
        // pick values that land in 0..6, the length of both tables, or the array access throws.
        int writeIndex = (fileHash ^ tag ^ 0x3c07) & 0xFFFF;
        // Decoding happens only on first use; afterwards the cached string is returned directly.
        if (decodedStrings[writeIndex]==null) {
            // Works on a copy of the encoded chars, so the encoded table is left as it is and each
            // decode starts from the same input.
            char[] input = encodedStrings[writeIndex].toCharArray();
            int hash = 0;
            // The starting offset comes from the low 8 bits of the still-encoded first char; the
            // table covers 0..254 explicitly and 255 falls to default, so any char maps to a value
            // in 0..255.
            switch (0xFF & input[0]) {
                case 0 :
                    hash = 0;
                    break;
                case 1 :
                    hash = 20;
                    break;
                case 2 :
                    hash = 81;
                    break;
                case 3 :
                    hash = 153;
                    break;
                case 4 :
                    hash = 85;
                    break;
                case 5 :
                    hash = 143;
                    break;
                case 6 :
                    hash = 17;
                    break;
                case 7 :
                    hash = 38;
                    break;
                case 8 :
                    hash = 91;
                    break;
                case 9 :
                    hash = 140;
                    break;
                case 10 :
                    hash = 240;
                    break;
                case 11 :
                    hash = 171;
                    break;
                case 12 :
                    hash = 10;
                    break;
                case 13 :
                    hash = 32;
                    break;
                case 14 :
                    hash = 22;
                    break;
                case 15 :
                    hash = 164;
                    break;
                case 16 :
                    hash = 86;
                    break;
                case 17 :
                    hash = 44;
                    break;
                case 18 :
                    hash = 43;
                    break;
                case 19 :
                    hash = 69;
                    break;
                case 20 :
                    hash = 132;
                    break;
                case 21 :
                    hash = 179;
                    break;
                case 22 :
                    hash = 227;
                    break;
                case 23 :
                    hash = 141;
                    break;
                case 24 :
                    hash = 116;
                    break;
                case 25 :
                    hash = 233;
                    break;
                case 26 :
                    hash = 167;
                    break;
                case 27 :
                    hash = 158;
                    break;
                case 28 :
                    hash = 31;
                    break;
                case 29 :
                    hash = 170;
                    break;
                case 30 :
                    hash = 168;
                    break;
                case 31 :
                    hash = 209;
                    break;
                case 32 :
                    hash = 249;
                    break;
                case 33 :
                    hash = 232;
                    break;
                case 34 :
                    hash = 225;
                    break;
                case 35 :
                    hash = 45;
                    break;
                case 36 :
                    hash = 83;
                    break;
                case 37 :
                    hash = 107;
                    break;
                case 38 :
                    hash = 36;
                    break;
                case 39 :
                    hash = 176;
                    break;
                case 40 :
                    hash = 126;
                    break;
                case 41 :
                    hash = 111;
                    break;
                case 42 :
                    hash = 196;
                    break;
                case 43 :
                    hash = 122;
                    break;
                case 44 :
                    hash = 206;
                    break;
                case 45 :
                    hash = 58;
                    break;
                case 46 :
                    hash = 124;
                    break;
                case 47 :
                    hash = 34;
                    break;
                case 48 :
                    hash = 130;
                    break;
                case 49 :
                    hash = 173;
                    break;
                case 50 :
                    hash = 46;
                    break;
                case 51 :
                    hash = 147;
                    break;
                case 52 :
                    hash = 37;
                    break;
                case 53 :
                    hash = 97;
                    break;
                case 54 :
                    hash = 187;
                    break;
                case 55 :
                    hash = 92;
                    break;
                case 56 :
                    hash = 134;
                    break;
                case 57 :
                    hash = 216;
                    break;
                case 58 :
                    hash = 148;
                    break;
                case 59 :
                    hash = 41;
                    break;
                case 60 :
                    hash = 195;
                    break;
                case 61 :
                    hash = 157;
                    break;
                case 62 :
                    hash = 13;
                    break;
                case 63 :
                    hash = 64;
                    break;
                case 64 :
                    hash = 67;
                    break;
                case 65 :
                    hash = 255;
                    break;
                case 66 :
                    hash = 234;
                    break;
                case 67 :
                    hash = 253;
                    break;
                case 68 :
                    hash = 203;
                    break;
                case 69 :
                    hash = 222;
                    break;
                case 70 :
                    hash = 223;
                    break;
                case 71 :
                    hash = 189;
                    break;
                case 72 :
                    hash = 188;
                    break;
                case 73 :
                    hash = 61;
                    break;
                case 74 :
                    hash = 71;
                    break;
                case 75 :
                    hash = 186;
                    break;
                case 76 :
                    hash = 251;
                    break;
                case 77 :
                    hash = 24;
                    break;
                case 78 :
                    hash = 4;
                    break;
                case 79 :
                    hash = 221;
                    break;
                case 80 :
                    hash = 135;
                    break;
                case 81 :
                    hash = 185;
                    break;
                case 82 :
                    hash = 139;
                    break;
                case 83 :
                    hash = 9;
                    break;
                case 84 :
                    hash = 23;
                    break;
                case 85 :
                    hash = 166;
                    break;
                case 86 :
                    hash = 6;
                    break;
                case 87 :
                    hash = 142;
                    break;
                case 88 :
                    hash = 121;
                    break;
                case 89 :
                    hash = 246;
                    break;
                case 90 :
                    hash = 60;
                    break;
                case 91 :
                    hash = 138;
                    break;
                case 92 :
                    hash = 202;
                    break;
                case 93 :
                    hash = 194;
                    break;
                case 94 :
                    hash = 149;
                    break;
                case 95 :
                    hash = 201;
                    break;
                case 96 :
                    hash = 155;
                    break;
                case 97 :
                    hash = 68;
                    break;
                case 98 :
                    hash = 21;
                    break;
                case 99 :
                    hash = 214;
                    break;
                case 100 :
                    hash = 70;
                    break;
                case 101 :
                    hash = 229;
                    break;
                case 102 :
                    hash = 219;
                    break;
                case 103 :
                    hash = 80;
                    break;
                case 104 :
                    hash = 84;
                    break;
                case 105 :
                    hash = 254;
                    break;
                case 106 :
                    hash = 112;
                    break;
                case 107 :
                    hash = 48;
                    break;
                case 108 :
                    hash = 218;
                    break;
                case 109 :
                    hash = 127;
                    break;
                case 110 :
                    hash = 2;
                    break;
                case 111 :
                    hash = 244;
                    break;
                case 112 :
                    hash = 210;
                    break;
                case 113 :
                    hash = 115;
                    break;
                case 114 :
                    hash = 118;
                    break;
                case 115 :
                    hash = 74;
                    break;
                case 116 :
                    hash = 99;
                    break;
                case 117 :
                    hash = 51;
                    break;
                case 118 :
                    hash = 65;
                    break;
                case 119 :
                    hash = 100;
                    break;
                case 120 :
                    hash = 237;
                    break;
                case 121 :
                    hash = 215;
                    break;
                case 122 :
                    hash = 165;
                    break;
                case 123 :
                    hash = 198;
                    break;
                case 124 :
                    hash = 57;
                    break;
                case 125 :
                    hash = 144;
                    break;
                case 126 :
                    hash = 174;
                    break;
                case 127 :
                    hash = 40;
                    break;
                case 128 :
                    hash = 252;
                    break;
                case 129 :
                    hash = 27;
                    break;
                case 130 :
                    hash = 102;
                    break;
                case 131 :
                    hash = 109;
                    break;
                case 132 :
                    hash = 172;
                    break;
                case 133 :
                    hash = 228;
                    break;
                case 134 :
                    hash = 90;
                    break;
                case 135 :
                    hash = 14;
                    break;
                case 136 :
                    hash = 156;
                    break;
                case 137 :
                    hash = 76;
                    break;
                case 138 :
                    hash = 93;
                    break;
                case 139 :
                    hash = 161;
                    break;
                case 140 :
                    hash = 75;
                    break;
                case 141 :
                    hash = 190;
                    break;
                case 142 :
                    hash = 88;
                    break;
                case 143 :
                    hash = 131;
                    break;
                case 144 :
                    hash = 184;
                    break;
                case 145 :
                    hash = 62;
                    break;
                case 146 :
                    hash = 236;
                    break;
                case 147 :
                    hash = 54;
                    break;
                case 148 :
                    hash = 245;
                    break;
                case 149 :
                    hash = 145;
                    break;
                case 150 :
                    hash = 26;
                    break;
                case 151 :
                    hash = 96;
                    break;
                case 152 :
                    hash = 78;
                    break;
                case 153 :
                    hash = 77;
                    break;
                case 154 :
                    hash = 114;
                    break;
                case 155 :
                    hash = 66;
                    break;
                case 156 :
                    hash = 226;
                    break;
                case 157 :
                    hash = 133;
                    break;
                case 158 :
                    hash = 120;
                    break;
                case 159 :
                    hash = 103;
                    break;
                case 160 :
                    hash = 211;
                    break;
                case 161 :
                    hash = 248;
                    break;
                case 162 :
                    hash = 113;
                    break;
                case 163 :
                    hash = 73;
                    break;
                case 164 :
                    hash = 3;
                    break;
                case 165 :
                    hash = 101;
                    break;
                case 166 :
                    hash = 212;
                    break;
                case 167 :
                    hash = 105;
                    break;
                case 168 :
                    hash = 197;
                    break;
                case 169 :
                    hash = 213;
                    break;
                case 170 :
                    hash = 39;
                    break;
                case 171 :
                    hash = 95;
                    break;
                case 172 :
                    hash = 247;
                    break;
                case 173 :
                    hash = 35;
                    break;
                case 174 :
                    hash = 15;
                    break;
                case 175 :
                    hash = 242;
                    break;
                case 176 :
                    hash = 230;
                    break;
                case 177 :
                    hash = 220;
                    break;
                case 178 :
                    hash = 180;
                    break;
                case 179 :
                    hash = 53;
                    break;
                case 180 :
                    hash = 129;
                    break;
                case 181 :
                    hash = 239;
                    break;
                case 182 :
                    hash = 108;
                    break;
                case 183 :
                    hash = 119;
                    break;
                case 184 :
                    hash = 28;
                    break;
                case 185 :
                    hash = 217;
                    break;
                case 186 :
                    hash = 175;
                    break;
                case 187 :
                    hash = 82;
                    break;
                case 188 :
                    hash = 19;
                    break;
                case 189 :
                    hash = 11;
                    break;
                case 190 :
                    hash = 207;
                    break;
                case 191 :
                    hash = 50;
                    break;
                case 192 :
                    hash = 110;
                    break;
                case 193 :
                    hash = 183;
                    break;
                case 194 :
                    hash = 178;
                    break;
                case 195 :
                    hash = 150;
                    break;
                case 196 :
                    hash = 250;
                    break;
                case 197 :
                    hash = 137;
                    break;
                case 198 :
                    hash = 16;
                    break;
                case 199 :
                    hash = 123;
                    break;
                case 200 :
                    hash = 224;
                    break;
                case 201 :
                    hash = 208;
                    break;
                case 202 :
                    hash = 79;
                    break;
                case 203 :
                    hash = 169;
                    break;
                case 204 :
                    hash = 42;
                    break;
                case 205 :
                    hash = 25;
                    break;
                case 206 :
                    hash = 33;
                    break;
                case 207 :
                    hash = 72;
                    break;
                case 208 :
                    hash = 177;
                    break;
                case 209 :
                    hash = 151;
                    break;
                case 210 :
                    hash = 193;
                    break;
                case 211 :
                    hash = 47;
                    break;
                case 212 :
                    hash = 146;
                    break;
                case 213 :
                    hash = 192;
                    break;
                case 214 :
                    hash = 94;
                    break;
                case 215 :
                    hash = 29;
                    break;
                case 216 :
                    hash = 125;
                    break;
                case 217 :
                    hash = 160;
                    break;
                case 218 :
                    hash = 117;
                    break;
                case 219 :
                    hash = 200;
                    break;
                case 220 :
                    hash = 1;
                    break;
                case 221 :
                    hash = 59;
                    break;
                case 222 :
                    hash = 241;
                    break;
                case 223 :
                    hash = 231;
                    break;
                case 224 :
                    hash = 243;
                    break;
                case 225 :
                    hash = 235;
                    break;
                case 226 :
                    hash = 181;
                    break;
                case 227 :
                    hash = 136;
                    break;
                case 228 :
                    hash = 49;
                    break;
                case 229 :
                    hash = 8;
                    break;
                case 230 :
                    hash = 205;
                    break;
                case 231 :
                    hash = 18;
                    break;
                case 232 :
                    hash = 152;
                    break;
                case 233 :
                    hash = 87;
                    break;
                case 234 :
                    hash = 182;
                    break;
                case 235 :
                    hash = 106;
                    break;
                case 236 :
                    hash = 5;
                    break;
                case 237 :
                    hash = 238;
                    break;
                case 238 :
                    hash = 199;
                    break;
                case 239 :
                    hash = 89;
                    break;
                case 240 :
                    hash = 63;
                    break;
                case 241 :
                    hash = 98;
                    break;
                case 242 :
                    hash = 204;
                    break;
                case 243 :
                    hash = 163;
                    break;
                case 244 :
                    hash = 159;
                    break;
                case 245 :
                    hash = 56;
                    break;
                case 246 :
                    hash = 128;
                    break;
                case 247 :
                    hash = 12;
                    break;
                case 248 :
                    hash = 30;
                    break;
                case 249 :
                    hash = 55;
                    break;
                case 250 :
                    hash = 154;
                    break;
                case 251 :
                    hash = 191;
                    break;
                case 252 :
                    hash = 52;
                    break;
                case 253 :
                    hash = 162;
                    break;
                case 254 :
                    hash = 7;
                    break;
                // The only value reachable here is 255, because the switch value is masked to 8
                // bits.
                default :
                    hash = 104;
            }
            // count and tag are XORed so the two mask seeds below depend on both.
            int mixed = count ^ tag;
            // The seed byte minus the offset, wrapped into 0..255. Example: a low byte of 16 and
            // an offset of 20 give -4, which the fix-up below turns into 252.
            int mask1 = (mixed & 0xFF) - hash;
            if (mask1 < 0) {
                mask1 += 0x00000100;
            }
            // The second mask comes from bits 8..15 of the same mixed value and is wrapped the
            // same way, so chars at even and odd positions use separate masks.
            int mask2 = (mixed & 0xFF00) >>> 8;
            mask2 -= hash;
            if (mask2 < 0) {
                mask2 += 0x00000100;
            }
            // Chars are decoded strictly from index 0 upward, because each mask's next value
            // depends on the char it has just decoded.
            int acc = 0;
            while (acc < input.length) {
                // Even positions use mask1 and odd positions mask2, so each mask moves forward
                // only on its own positions.
                if (acc%2==0) {
                    input[acc] = (char) (input[acc] ^ mask1);
                    // An 8-bit rotation by 3 combined with the decoded char. Example: a mask of
                    // 0x01 becomes 0x20 before the XOR; the final & 0xFF keeps the mask in 0..255
                    // even when the char is wider than a byte.
                    mask1 = mask1 >>> 3 | mask1 << 5;
                    mask1 ^= input[acc];
                    mask1 &= 0x000000FF;
                } else {
                    input[acc] = (char) (input[acc] ^ mask2);
                    mask2 = mask2 >>> 3 | mask2 << 5;
                    mask2 ^= input[acc];
                    mask2 &= 0x000000FF;
                }
                acc++;
            }
            // Interned and stored so later calls with the same index get the same instance.
            decodedStrings[writeIndex] = new String(input).intern();
        }
        // Read from the cache in both paths, so the first call and later calls return the same
        // object.
        return decodedStrings[writeIndex];
    }

    // Reflective call that rethrows the exception thrown by the target itself
    private static Object invokeUnwrapped(Method target, Object receiver, Object[] arguments) throws Throwable {
        try {
            return target.invoke(receiver, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Throws its argument and never returns. The unchecked cast to the type parameter lets checked
     * exceptions pass without being wrapped or declared, and the RuntimeException return type lets
     * callers write throw rethrow(t) so the compiler treats the branch as ending.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased to Throwable, so the cast always succeeds and the original object is thrown
        // unchanged.
        throw (T) thrown;
    }

}
