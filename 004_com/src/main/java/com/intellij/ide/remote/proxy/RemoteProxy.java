/*
 * Wraps a ClientCallback and forwards each interface method to a field and method that
 * ReflectionBridge looks up from a fixed identifier combined with the caller's key. Every call is
 * made reflectively. An InvocationTargetException is unwrapped to its cause, and any Throwable
 * leaves through sneakyThrow without a throws clause. A static currentKey string, assigned at
 * class initialisation and by setCurrentKey, is shared by all instances and gates branches in
 * currentActionEvent, createForNode and throwIllegalState. createForNode walks a chain of
 * instanceof tests to choose a static attachment, or unwraps an inner callback and hands it to a
 * reflectively resolved factory. The static initializer builds an encoded string table that
 * decodeString decodes on demand for throwIllegalState.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.remote.Provider;
import com.intellij.ide.remote.session.Binding;
import com.intellij.ide.remote.session.ChannelListener;
import com.intellij.ide.remote.session.ClientCallback;
import com.intellij.ide.remote.session.ClientSession;
import com.intellij.ide.remote.session.ConfigModel;
import com.intellij.ide.remote.session.ConnectionInfo;
import com.intellij.ide.remote.session.ConsentSettings;
import com.intellij.ide.remote.session.Flags;
import com.intellij.ide.remote.session.LicenseGroup;
import com.intellij.ide.remote.session.LicenseModel;
import com.intellij.ide.remote.session.LocalHandler;
import com.intellij.ide.remote.session.RemoteComponent;
import com.intellij.ide.remote.session.RemoteFactory;
import com.intellij.ide.remote.session.RemoteFuture;
import com.intellij.ide.remote.session.RemoteProvider;
import com.intellij.ide.statistics.EventAttachment;
import com.intellij.ide.statistics.EventSource;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Forwards calls to a wrapped callback; fields and methods are resolved through ReflectionBridge.
public abstract class RemoteProxy<M extends ClientCallback> implements ClientCallback {

    /**
     * Set once by the constructor. The forwarding methods here never read it; they reach their
     * targets through ReflectionBridge field lookups instead.
     */
    protected final M delegate;

    protected RemoteProxy(M delegate) {
        this.delegate = delegate;
    }

    /**
     * Looks up a field from a fixed id and the key, reads it on this instance, and casts the value
     * to ClientCallback. A failed lookup or a ClassCastException is rethrown unchanged through
     * sneakyThrow.
     */
    public ClientCallback readField(long key) {
        try {
            return (ClientCallback) ReflectionBridge.resolveField(2121143710508107845L, key).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    protected ActionEvent currentActionEvent(long l) {
        // With currentKey set, the result is the current event only when it is an ActionEvent, and
        // null otherwise. With currentKey null, the current event is cast directly, so having no
        // current event also gives null.
        String currentKey = RemoteProxy.getCurrentKey();
        AWTEvent e = EventQueue.getCurrentEvent();
        return currentKey == null || e instanceof ActionEvent ? (ActionEvent)e : null;
    }

    @Override
    @NotNull
    public Provider callEnumMethod(long key) {
        try {
            // XOR with zero leaves the key unchanged, so the method receives the same value that
            // selects its field and method.
            long packedKey = key ^ 0L;
            Object target = ReflectionBridge.resolveField(2435557098024400102L, key).get(this);
            Object[] args = ReflectionBridge.packArgs(packedKey);
            Method method = ReflectionBridge.resolveMethod(2785361482105515304L, key);
            Provider result;
            try {
                result = (Provider) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Rethrowing the cause lets callers see the callee's own exception rather than the
                // reflective wrapper. The outer catch then passes it on unchecked.
                throw e.getTargetException();
            }
            // The static failure method runs only for a positive key with a null result. For
            // example, key 5 with a null result triggers it, while key 0 or a negative key returns
            // the result as it is.
            if (key > 0L && result == null) {
                Object[] failureArgs = ReflectionBridge.packArgs(0);
                Method failure = ReflectionBridge.resolveMethod(2426230472630951384L, key);
                try {
                    failure.invoke(null, failureArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    protected EventSource getStaticValue(long key) {
        try {
            // Only the argument passed to the method is XORed with the constant. The field and
            // method lookups still use the raw key.
            long packedKey = key ^ 0x70671be1e784L;
            EventSource result;
            // The static int array maps a Provider ordinal to a case number. A null Provider fails
            // at ordinal(), and an ordinal past the array's end fails with
            // ArrayIndexOutOfBoundsException; both are rethrown through sneakyThrow.
            int[] ordinalMap = (int[]) ReflectionBridge.resolveField(-4165911425156808585L, key).get(null);
            Object[] args = ReflectionBridge.packArgs(packedKey);
            Method method = ReflectionBridge.resolveMethod(-4166295302612207331L, key);
            Provider provider;
            try {
                provider = (Provider) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A mapped value of 1 or 2 picks one of two static EventSource fields, and any other
            // value throws MatchException. For example, if the Provider has ordinal 3 and
            // ordinalMap[3] is 2, the second field is returned.
            switch (ordinalMap[provider.ordinal()]) {
                case 1:
                    result = (EventSource) ReflectionBridge.resolveField(-4506884548349135586L, key).get(null);
                    break;
                case 2:
                    result = (EventSource) ReflectionBridge.resolveField(-4573480616595823713L, key).get(null);
                    break;
                default:
                    throw new MatchException(null, null);
            }
            // The failure method is called here for a key of zero or above when the result is
            // null. This bound is wider than the key > 0 test in callEnumMethod.
            if (key >= 0L && result == null) {
                Object[] failureArgs = ReflectionBridge.packArgs(1);
                Method failure = ReflectionBridge.resolveMethod(-4165896014650885540L, key);
                try {
                    failure.invoke(null, failureArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public EventAttachment invokeStaticFactory(long key) {
        try {
            long packedKey = key ^ 0x3d88b6e43e5aL;
            // The packed key is split into its high part (packedKey >>> 16) and its low 16 bits as
            // a short, with this instance's field value placed between them. This matches the
            // (long, callback, short) shape of createForNode, which rebuilds high << 16 | low &
            // 0xffff. For example, packedKey 0x12345 splits into 0x1 and 0x2345 and rebuilds to
            // 0x12345. The high part already has its top 16 bits clear, so rebuilding it loses
            // nothing.
            Object[] args = ReflectionBridge.packArgs(packedKey >>> 16,
                    ReflectionBridge.resolveField(2494146286665332662L, key).get(this),
                    (short) (int) (packedKey << 48 >>> 48));
            Method method = ReflectionBridge.resolveMethod(2495920761417566985L, key);
            try {
                return (EventAttachment) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    protected static EventAttachment createForNode(@Nullable long key, @Nullable ClientCallback callback, short salt) {
        try {
            // Places the key above the 16 low bits of salt. For example, key 3 and salt -1 give
            // (long) -1 << 48 >>> 48 = 0xFFFF, so packedKey is 0x3FFFF. The top 16 bits of key are
            // shifted out.
            long packedKey = key << 16 | (long) salt << 48 >>> 48;
            // Passed as the first argument to the accessor in all three unwrap paths below.
            long accessorKey = packedKey ^ 0x58964934cbb3L;
            // nestedKey equals packedKey. Its split parts are handed to the factory, so a factory
            // that rebuilds the key in the same form sees this same packedKey, now paired with the
            // inner callback.
            long nestedKey = packedKey ^ 0L;
            long nestedHigh = nestedKey >>> 16;
            int nestedLow = (int) (nestedKey << 48 >>> 48);
            String currentKey = RemoteProxy.getCurrentKey();
            // matches holds the type test made by the previous block that ran. Each block below
            // first returns that type's attachment if it matched, and otherwise tests the next
            // type. With currentKey null no block runs, so only a RemoteProvider callback reaches
            // the unwrap path at the end; any other callback returns null.
            boolean matches = callback instanceof RemoteProvider;
            if (currentKey != null) {
                if (matches) {
                    return (EventAttachment) ReflectionBridge.resolveField(2066669817550149424L, packedKey).get(null);
                }
                matches = callback instanceof LicenseModel;
            }
            // If a block's sign test fails, it is skipped and matches keeps the earlier test,
            // which the next block that runs then answers with its own field. For example, with
            // currentKey set, salt -1, key 5 and a LicenseModel callback, this block is skipped
            // and the next block returns its own field.
            if (salt >= 0 && currentKey != null) {
                if (matches) {
                    return (EventAttachment) ReflectionBridge.resolveField(1900574806237417042L, packedKey).get(null);
                }
                matches = callback instanceof ConfigModel;
            }
            // Calls with the same currentKey state, key sign, salt sign and callback type always
            // select the same static field. Any field read here is static, so get(null) needs no
            // instance.
            if (key > 0L && currentKey != null) {
                if (matches) {
                    return (EventAttachment) ReflectionBridge.resolveField(1900727258747603999L, packedKey).get(null);
                }
                matches = callback instanceof LocalHandler;
            }
            // Shares its field id with the block before it, so a LocalHandler match and a
            // ConfigModel match return the same attachment when both blocks run.
            if (salt > 0 && currentKey != null) {
                if (matches) {
                    return (EventAttachment) ReflectionBridge.resolveField(1900727258747603999L, packedKey).get(null);
                }
                matches = callback instanceof ClientSession;
            }
            // Uses a non-strict key bound, unlike the strict key > 0 in the neighbouring blocks,
            // so key 0 still runs this block.
            if (key >= 0L && currentKey != null) {
                if (matches) {
                    return (EventAttachment) ReflectionBridge.resolveField(2066642371806517226L, packedKey).get(null);
                }
                matches = callback instanceof ConsentSettings;
            }
            // A ConsentSettings match in this block needs both currentKey and a non-negative salt.
            if (salt >= 0 && currentKey != null) {
                if (matches) {
                    return (EventAttachment) ReflectionBridge.resolveField(1900657756083733656L, packedKey).get(null);
                }
                matches = callback instanceof RemoteComponent;
            }
            if (key > 0L && currentKey != null) {
                if (matches) {
                    return (EventAttachment) ReflectionBridge.resolveField(2066741255559642787L, packedKey).get(null);
                }
                matches = callback instanceof ConnectionInfo;
            }
            // Returns the same field as the following block, so ConnectionInfo and ChannelListener
            // matches share one attachment.
            if (salt > 0 && currentKey != null) {
                if (matches) {
                    return (EventAttachment) ReflectionBridge.resolveField(2016451649746101079L, packedKey).get(null);
                }
                matches = callback instanceof ChannelListener;
            }
            if (key > 0L && currentKey != null) {
                if (matches) {
                    return (EventAttachment) ReflectionBridge.resolveField(2016451649746101079L, packedKey).get(null);
                }
                matches = callback instanceof RemoteFactory;
            }
            // The accessor is invoked on the callback itself. A result that is not a
            // ClientCallback fails at the cast in packArgs's argument list and is rethrown through
            // sneakyThrow.
            if (salt >= 0 && currentKey != null) {
                if (matches) {
                    // Unwrap the inner callback and build the attachment for it instead.
                    Object[] accessorArgs = ReflectionBridge.packArgs(accessorKey,
                            ReflectionBridge.resolveField(1934678833839104806L, packedKey).get(null));
                    Method accessor = ReflectionBridge.resolveMethod(1891441852712857933L, packedKey);
                    Object inner;
                    try {
                        inner = accessor.invoke(callback, accessorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] nestedArgs = ReflectionBridge.packArgs(nestedHigh, (ClientCallback) inner, (short) nestedLow);
                    Method factory = ReflectionBridge.resolveMethod(2087831009716680019L, packedKey);
                    try {
                        return (EventAttachment) factory.invoke(null, nestedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                matches = callback instanceof LicenseGroup;
            }
            // The condition holds unless the salt is non-negative and the key is negative. When it
            // fails, matches keeps the LicenseGroup test, which then decides the unwrap path at
            // the end.
            if ((salt < 0 || key >= 0L) && currentKey != null) {
                if (matches) {
                    Object[] accessorArgs = ReflectionBridge.packArgs(accessorKey,
                            ReflectionBridge.resolveField(1973565232063910782L, packedKey).get(null));
                    Method accessor = ReflectionBridge.resolveMethod(1891441852712857933L, packedKey);
                    Object inner;
                    try {
                        inner = accessor.invoke(callback, accessorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] nestedArgs = ReflectionBridge.packArgs(nestedHigh, (ClientCallback) inner, (short) nestedLow);
                    Method factory = ReflectionBridge.resolveMethod(2087831009716680019L, packedKey);
                    try {
                        return (EventAttachment) factory.invoke(null, nestedArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                matches = callback instanceof Binding;
            }
            // A null callback fails every instanceof test and ends here with null, as does any
            // callback that failed the last type test made.
            if (!matches) {
                return null;
            }
            // Uses the same accessor and factory ids as the two unwrap paths above and differs
            // only in the static field passed to the accessor. The chain ends when an inner
            // callback matches a direct-return type or nothing at all.
            Object[] accessorArgs = ReflectionBridge.packArgs(accessorKey,
                    ReflectionBridge.resolveField(1931639619478483114L, packedKey).get(null));
            Method accessor = ReflectionBridge.resolveMethod(1891441852712857933L, packedKey);
            Object forwarded;
            try {
                forwarded = accessor.invoke(callback, accessorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientCallback next = (ClientCallback) forwarded;
            Object[] nestedArgs = ReflectionBridge.packArgs(nestedHigh, next, (short) nestedLow);
            Method factory = ReflectionBridge.resolveMethod(2087831009716680019L, packedKey);
            try {
                return (EventAttachment) factory.invoke(null, nestedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Forwards the key, flags and value unchanged, in their original order, to the method resolved
     * on the field target. Nothing is returned.
     */
    @Override
    public void invokeVoid(long key, Flags flags, Object value) {
        try {
            long packedKey = key ^ 0L;
            Object target = ReflectionBridge.resolveField(-6846093260714510889L, key).get(this);
            Object[] args = ReflectionBridge.packArgs(packedKey, flags, value);
            Method method = ReflectionBridge.resolveMethod(-6482652004104352589L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the resolved method's result as it is, including null. Exceptions follow the same
     * unwrap-and-rethrow path as the other forwarders.
     */
    @Override
    public Object invokeObject(long key, Flags flags) {
        try {
            long packedKey = key ^ 0L;
            Object target = ReflectionBridge.resolveField(-2921259683079847329L, key).get(this);
            Object[] args = ReflectionBridge.packArgs(packedKey, flags);
            Method method = ReflectionBridge.resolveMethod(-3347132411280000258L, key);
            try {
                return (Object) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps the caller's argument order, with the key last, so the resolved method must accept
     * (Flags, Flags, Function, long).
     */
    @Override
    public RemoteFuture invokeWithFunction(Flags first, Flags second, Function function, long key) {
        try {
            long packedKey = key ^ 0L;
            Object target = ReflectionBridge.resolveField(2741192922059961120L, key).get(this);
            Object[] args = ReflectionBridge.packArgs(first, second, function, packedKey);
            Method method = ReflectionBridge.resolveMethod(2768637714190600034L, key);
            try {
                return (RemoteFuture) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same forwarding pattern as the others, with the key first and the BiFunction last in the
     * packed arguments.
     */
    @Override
    public RemoteFuture invokeWithBiFunction(long key, Flags first, Flags second, Flags third, BiFunction function) {
        try {
            long packedKey = key ^ 0L;
            Object target = ReflectionBridge.resolveField(3722648604696766083L, key).get(this);
            Object[] args = ReflectionBridge.packArgs(packedKey, first, second, third, function);
            Method method = ReflectionBridge.resolveMethod(3733455759957639480L, key);
            try {
                return (RemoteFuture) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public RemoteFuture invokeWithConsumer(long key, Flags flags, short salt, Consumer consumer) {
        try {
            // Packs the key and salt exactly as createForNode does, and uses the packed value for
            // both lookups. For example, key 7 and salt 2 give packedKey 0x70002, so high is 7 and
            // low is 2. A key using its top 16 bits comes back with them cleared in high.
            long packedKey = key << 16 | (long) salt << 48 >>> 48;
            long nestedKey = packedKey ^ 0L;
            long high = nestedKey >>> 16;
            int low = (int) (nestedKey << 48 >>> 48);
            Object target = ReflectionBridge.resolveField(5106103165109310454L, packedKey).get(this);
            Object[] args = ReflectionBridge.packArgs(high, flags, (short) low, consumer);
            Method method = ReflectionBridge.resolveMethod(4622400866193436553L, packedKey);
            try {
                return (RemoteFuture) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mirrors invokeWithFunction but carries a Consumer, with the argument order (first, second,
     * consumer, key) kept for the target.
     */
    @Override
    public RemoteFuture invokeWithConsumerFirst(Flags first, Flags second, Consumer consumer, long key) {
        try {
            long packedKey = key ^ 0L;
            Object target = ReflectionBridge.resolveField(-3770120365319905657L, key).get(this);
            Object[] args = ReflectionBridge.packArgs(first, second, consumer, packedKey);
            Method method = ReflectionBridge.resolveMethod(-3627038830885281277L, key);
            try {
                return (RemoteFuture) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Always ends by throwing IllegalStateException and never returns. The four decodeString calls
     * pass four consecutive ids. Because XOR is one-to-one, each id selects its own slot.
     */
    private static void throwIllegalState(int reason) {
        long seed = 77869375629341L;
        String currentKey = getCurrentKey();
        String format = decodeString(1618583430 - 12862, -1618583430 - -18611, (int) seed);
        Object[] args = new Object[2];
        args[0] = decodeString(1618583430 - 12861, -1618583430 - -(char) -26653, (int) seed);
        // With currentKey null, args[1] stays null. With currentKey set, reason 1 picks one
        // decoded text and any other reason picks the other.
        if (currentKey != null) {
            if (reason == 1) {
                args[1] = decodeString(1618583430 - 12859, -1618583430 - -10358, (int) seed);
            } else {
                args[1] = decodeString(1618583430 - 12860, 1618583430 - 19408, (int) seed);
            }
        }
        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    /**
     * Shared by every instance. Branches in currentActionEvent, createForNode and
     * throwIllegalState test it only for null, not for its content.
     */
    public static String getCurrentKey() {
        return currentKey;
    }

    /**
     * Assigned by the static initializer before any method can run, so it stays non-null unless
     * setCurrentKey(null) is called later.
     */
    private static String currentKey;

    /**
     * Holds the four chunks unmasked by the static initializer. decodeString indexes it by slot.
     */
    private static final String[] encodedStrings;
    /**
     * A lazily filled cache the same length as encodedStrings, where a null entry means that slot
     * has not been decoded yet.
     */
    private static final String[] decodedStrings;

    /**
     * Passing null moves every currentKey-gated branch to its null path. In createForNode, for
     * example, that skips the whole instanceof chain.
     */
    public static void setCurrentKey(String currentKey){
        RemoteProxy.currentKey = currentKey;
    }

    // Splits the encoded blobs into length-prefixed chunks and unmasks each chunk.
    static {
        String[] chunks = new String[4];
        int count = 0;
        RemoteProxy.setCurrentKey("");
        String blob = "";
        int blobLength = "".length();
        // The first chunk's length is given here as the char value 42. After that, each chunk's
        // length is read from the char that follows it.
        int chunkLength = '*';
        // Starts at -1 because the loop increments before reading. After each chunk, position is
        // moved onto the length char, and the next increment steps past it.
        int position = -1;
        int key = 11;
        boolean lastBlob = false;
        while (true) {
            position++;
            String chunk = blob.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 100;
                        break;
                    case 1:
                        mask = 27;
                        break;
                    case 2:
                        mask = 96;
                        break;
                    case 3:
                        mask = 91;
                        break;
                    case 4:
                        mask = 67;
                        break;
                    case 5:
                        mask = 20;
                        break;
                    default:
                        mask = 119;
                        break;
                }
                // Each char is XORed with the blob key combined with a mask that cycles through
                // seven values by index. The blob key is 11 for the first blob and 42 for the
                // second. XOR undoes itself, so applying the same masks again restores the input.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Chunks from both blobs go into one array of capacity four, in reading order.
            chunks[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // Once the first blob is used up, the loop loads the second blob with chunk length 9
            // and key 42 and marks it as the last. The loop leaves after that blob.
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\t';
            position = -1;
            key = 42;
            lastBlob = true;
        }
        encodedStrings = chunks;
        decodedStrings = new String[4];
    }

    // Decodes and caches the table entry selected by id and key.
    private static String decodeString(int id, int salt, int key) {
        // The XOR keeps the low 16 bits, and the result must fall in 0..3 to index the four-entry
        // tables. Any other id and key combination throws ArrayIndexOutOfBoundsException.
        int slot = (id ^ key ^ 0x4555) & 0xffff;
        // Each slot is decoded once. Later calls for the same slot return the cached string, even
        // if they pass a different salt.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            // The low 8 bits of the still-encoded first char select a shift from the table. A
            // value of 255 uses the default case.
            switch (chars[0] & 0xff) {
                case 0: shift = 157; break;
                case 1: shift = 49; break;
                case 2: shift = 151; break;
                case 3: shift = 133; break;
                case 4: shift = 249; break;
                case 5: shift = 101; break;
                case 6: shift = 62; break;
                case 7: shift = 58; break;
                case 8: shift = 145; break;
                case 9: shift = 123; break;
                case 10: shift = 248; break;
                case 11: shift = 96; break;
                case 12: shift = 131; break;
                case 13: shift = 65; break;
                case 14: shift = 115; break;
                case 15: shift = 3; break;
                case 16: shift = 251; break;
                case 17: shift = 87; break;
                case 18: shift = 15; break;
                case 19: shift = 71; break;
                case 20: shift = 8; break;
                case 21: shift = 197; break;
                case 22: shift = 207; break;
                case 23: shift = 90; break;
                case 24: shift = 233; break;
                case 25: shift = 150; break;
                case 26: shift = 16; break;
                case 27: shift = 54; break;
                case 28: shift = 164; break;
                case 29: shift = 192; break;
                case 30: shift = 160; break;
                case 31: shift = 106; break;
                case 32: shift = 70; break;
                case 33: shift = 4; break;
                case 34: shift = 35; break;
                case 35: shift = 149; break;
                case 36: shift = 40; break;
                case 37: shift = 107; break;
                case 38: shift = 166; break;
                case 39: shift = 77; break;
                case 40: shift = 84; break;
                case 41: shift = 6; break;
                case 42: shift = 171; break;
                case 43: shift = 209; break;
                case 44: shift = 237; break;
                case 45: shift = 24; break;
                case 46: shift = 12; break;
                case 47: shift = 121; break;
                case 48: shift = 25; break;
                case 49: shift = 130; break;
                case 50: shift = 134; break;
                case 51: shift = 240; break;
                case 52: shift = 223; break;
                case 53: shift = 104; break;
                case 54: shift = 234; break;
                case 55: shift = 75; break;
                case 56: shift = 85; break;
                case 57: shift = 152; break;
                case 58: shift = 173; break;
                case 59: shift = 20; break;
                case 60: shift = 146; break;
                case 61: shift = 127; break;
                case 62: shift = 113; break;
                case 63: shift = 11; break;
                case 64: shift = 28; break;
                case 65: shift = 163; break;
                case 66: shift = 238; break;
                case 67: shift = 212; break;
                case 68: shift = 141; break;
                case 69: shift = 74; break;
                case 70: shift = 81; break;
                case 71: shift = 55; break;
                case 72: shift = 53; break;
                case 73: shift = 26; break;
                case 74: shift = 174; break;
                case 75: shift = 188; break;
                case 76: shift = 221; break;
                case 77: shift = 48; break;
                case 78: shift = 129; break;
                case 79: shift = 210; break;
                case 80: shift = 61; break;
                case 81: shift = 216; break;
                case 82: shift = 0; break;
                case 83: shift = 122; break;
                case 84: shift = 95; break;
                case 85: shift = 144; break;
                case 86: shift = 98; break;
                case 87: shift = 76; break;
                case 88: shift = 201; break;
                case 89: shift = 255; break;
                case 90: shift = 191; break;
                case 91: shift = 213; break;
                case 92: shift = 200; break;
                case 93: shift = 18; break;
                case 94: shift = 118; break;
                case 95: shift = 63; break;
                case 96: shift = 167; break;
                case 97: shift = 159; break;
                case 98: shift = 45; break;
                case 99: shift = 158; break;
                case 100: shift = 252; break;
                case 101: shift = 169; break;
                case 102: shift = 80; break;
                case 103: shift = 190; break;
                case 104: shift = 86; break;
                case 105: shift = 226; break;
                case 106: shift = 181; break;
                case 107: shift = 50; break;
                case 108: shift = 46; break;
                case 109: shift = 42; break;
                case 110: shift = 9; break;
                case 111: shift = 13; break;
                case 112: shift = 14; break;
                case 113: shift = 211; break;
                case 114: shift = 170; break;
                case 115: shift = 91; break;
                case 116: shift = 229; break;
                case 117: shift = 244; break;
                case 118: shift = 182; break;
                case 119: shift = 59; break;
                case 120: shift = 51; break;
                case 121: shift = 88; break;
                case 122: shift = 215; break;
                case 123: shift = 168; break;
                case 124: shift = 73; break;
                case 125: shift = 68; break;
                case 126: shift = 32; break;
                case 127: shift = 179; break;
                case 128: shift = 236; break;
                case 129: shift = 218; break;
                case 130: shift = 43; break;
                case 131: shift = 230; break;
                case 132: shift = 202; break;
                case 133: shift = 27; break;
                case 134: shift = 224; break;
                case 135: shift = 217; break;
                case 136: shift = 94; break;
                case 137: shift = 222; break;
                case 138: shift = 253; break;
                case 139: shift = 247; break;
                case 140: shift = 41; break;
                case 141: shift = 242; break;
                case 142: shift = 1; break;
                case 143: shift = 126; break;
                case 144: shift = 47; break;
                case 145: shift = 161; break;
                case 146: shift = 52; break;
                case 147: shift = 205; break;
                case 148: shift = 92; break;
                case 149: shift = 239; break;
                case 150: shift = 165; break;
                case 151: shift = 198; break;
                case 152: shift = 189; break;
                case 153: shift = 29; break;
                case 154: shift = 72; break;
                case 155: shift = 119; break;
                case 156: shift = 195; break;
                case 157: shift = 186; break;
                case 158: shift = 250; break;
                case 159: shift = 23; break;
                case 160: shift = 219; break;
                case 161: shift = 21; break;
                case 162: shift = 102; break;
                case 163: shift = 139; break;
                case 164: shift = 241; break;
                case 165: shift = 79; break;
                case 166: shift = 38; break;
                case 167: shift = 99; break;
                case 168: shift = 124; break;
                case 169: shift = 138; break;
                case 170: shift = 114; break;
                case 171: shift = 225; break;
                case 172: shift = 206; break;
                case 173: shift = 89; break;
                case 174: shift = 184; break;
                case 175: shift = 82; break;
                case 176: shift = 137; break;
                case 177: shift = 172; break;
                case 178: shift = 185; break;
                case 179: shift = 83; break;
                case 180: shift = 147; break;
                case 181: shift = 44; break;
                case 182: shift = 5; break;
                case 183: shift = 135; break;
                case 184: shift = 105; break;
                case 185: shift = 57; break;
                case 186: shift = 132; break;
                case 187: shift = 176; break;
                case 188: shift = 196; break;
                case 189: shift = 100; break;
                case 190: shift = 156; break;
                case 191: shift = 103; break;
                case 192: shift = 110; break;
                case 193: shift = 162; break;
                case 194: shift = 175; break;
                case 195: shift = 34; break;
                case 196: shift = 178; break;
                case 197: shift = 136; break;
                case 198: shift = 227; break;
                case 199: shift = 235; break;
                case 200: shift = 142; break;
                case 201: shift = 155; break;
                case 202: shift = 30; break;
                case 203: shift = 204; break;
                case 204: shift = 22; break;
                case 205: shift = 108; break;
                case 206: shift = 93; break;
                case 207: shift = 69; break;
                case 208: shift = 37; break;
                case 209: shift = 180; break;
                case 210: shift = 19; break;
                case 211: shift = 153; break;
                case 212: shift = 111; break;
                case 213: shift = 7; break;
                case 214: shift = 120; break;
                case 215: shift = 140; break;
                case 216: shift = 10; break;
                case 217: shift = 116; break;
                case 218: shift = 228; break;
                case 219: shift = 97; break;
                case 220: shift = 33; break;
                case 221: shift = 143; break;
                case 222: shift = 232; break;
                case 223: shift = 231; break;
                case 224: shift = 2; break;
                case 225: shift = 154; break;
                case 226: shift = 64; break;
                case 227: shift = 214; break;
                case 228: shift = 245; break;
                case 229: shift = 36; break;
                case 230: shift = 109; break;
                case 231: shift = 148; break;
                case 232: shift = 254; break;
                case 233: shift = 208; break;
                case 234: shift = 112; break;
                case 235: shift = 243; break;
                case 236: shift = 60; break;
                case 237: shift = 199; break;
                case 238: shift = 194; break;
                case 239: shift = 66; break;
                case 240: shift = 17; break;
                case 241: shift = 187; break;
                case 242: shift = 56; break;
                case 243: shift = 193; break;
                case 244: shift = 78; break;
                case 245: shift = 117; break;
                case 246: shift = 220; break;
                case 247: shift = 203; break;
                case 248: shift = 39; break;
                case 249: shift = 128; break;
                case 250: shift = 67; break;
                case 251: shift = 177; break;
                case 252: shift = 125; break;
                case 253: shift = 246; break;
                case 254: shift = 31; break;
                default: shift = 183; break;
            }
            int mixed = salt ^ key;
            // Subtracts the shift from the low byte of salt ^ key and wraps the result into
            // 0..255. For example, a low byte of 10 with shift 20 gives -10, which becomes 246.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Takes the second byte of salt ^ key and wraps it the same way as evenKey, so the key
            // for odd positions starts from different bits.
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each carry their own running key. After each XOR, that key is
            // rotated right by 3 within 8 bits and mixed with the decoded char, so every char
            // changes the next key of its parity. For example, a key of 0x01 rotates to 0x20.
            // Because of this chaining, the chars must be processed in order.
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interning lets repeated decodes of the same text share a single String instance.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * Generic erasure turns the cast into a no-op, so the original Throwable is thrown unchanged
     * even if it is checked. The RuntimeException return type only lets callers write throw
     * sneakyThrow(t); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
