/*
 * Provides big-integer helpers that draw random values, check and transform a value against an odd
 * positive modulus, and pick a random value between two bounds. Most arithmetic steps are
 * reflective calls to methods and fields that ReflectionBridge resolves from a fixed numeric id
 * and the caller's key. Each public method derives sub-keys by XOR-ing its key with its own
 * constants and passes them on to later reflective calls and to decodeString. Every
 * InvocationTargetException is unwrapped so that the callee's own exception surfaces, and any
 * Throwable leaves through sneakyThrow, undeclared and unchanged. The static initializer fills
 * DECODED_STRINGS, STRING_CACHE and the numeric constants, and decodeString reads both arrays, so
 * no error message can be built before that block finishes. FeatureFlags.primaryFlag and
 * secondaryFlag are read once per call and decide which checks run.
 */
package com.jetbrains.crypto2;

import com.intellij.ide.licensing.ArrayClearer;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Has no instance state: every member is static, so callers share the constants and the string
 * cache built once at class initialization.
 */
public final class ModularMath {
    /**
     * Built by the same reflective factory as ONE, TWO and THREE, called with the long 0, during
     * static initialization.
     */
    public static final BigInteger ZERO;
    public static final BigInteger ONE;
    public static final BigInteger TWO;
    private static final BigInteger THREE;
    /**
     * Parsed in the static initializer as base-16 text taken from a decodeString entry, so its
     * value depends only on the decoded table and the initializer's key.
     */
    private static final BigInteger MODULUS;
    /**
     * Holds the Integer that the reflective lengthGetter returns for the factory value built from
     * 743L, computed once at class initialization.
     */
    private static final int WINDOW_BITS;
    /**
     * Is the first decoding layer of the string table: the static initializer stores each
     * XOR-decoded chunk here in order, and decodeString adds a second, key-dependent layer to an
     * entry only when that entry is requested.
     */
    private static final String[] DECODED_STRINGS;
    /**
     * Is the memo for decodeString and has 8 slots like DECODED_STRINGS. A slot stays null until
     * its first lookup, and after that lookup its interned result is returned without decrypting
     * again.
     */
    private static final String[] STRING_CACHE;

    /**
     * Produces a non-negative BigInteger from a byte array returned by a static method that is
     * resolved reflectively. The key is XOR-ed with a fixed constant and split into a shifted
     * upper part and a 16-bit low part, and those two parts go to the call together with bits and
     * random. new BigInteger(1, magnitude) then reads the bytes big-endian as an unsigned
     * magnitude, and any exception from the call is rethrown unchanged.
     */
    public static BigInteger randomBigInteger(long key, int bits, SecureRandom random) {
        try {
            // Shows the split done on the next line. A bytesKey of 0x12345 gives 0x1 as the upper
            // part (bytesKey >>> 16) and 0x2345 as the low 16 bits, and randomBytes rebuilds a
            // 64-bit key from such a pair with keyHigh << 16 | low 16 bits.
            long bytesKey = key ^ 0x448f258ff9eeL;
            // Keeps only the low 16 bits, because << 48 >>> 48 clears everything above them before
            // the short cast. A low part above 0x7FFF becomes a negative short, so the receiving
            // side has to clear the sign extension again, as randomBytes does.
            Object[] bytesArgs = ReflectionBridge.args(bits, random, bytesKey >>> 16, (short) (int) (bytesKey << 48 >>> 48));
            // Looks up the Method from a fixed id together with the caller's original key, not the
            // derived bytesKey; only the argument list carries bytesKey.
            Method bytesMethod = ReflectionBridge.method(-7501738190526031117L, key);
            byte[] magnitude;
            try {
                // Passes null as the receiver to invoke, so the resolved method has to be static.
                // If its result is not a byte[], the cast fails with ClassCastException.
                magnitude = (byte[]) bytesMethod.invoke(null, bytesArgs);
            } catch (InvocationTargetException e) {
                // Rethrows the resolved method's own exception instead of the reflective wrapper,
                // so callers can catch the real type, such as IllegalArgumentException.
                throw e.getTargetException();
            }
            // Uses signum 1 so the result is non-negative even when the first byte has its top bit
            // set. An empty array yields zero.
            return new BigInteger(1, magnitude);
        } catch (Throwable undeclared) {
            // sneakyThrow never returns, so this throw never completes. It exists so the method
            // needs no return after the catch, and it lets checked exceptions from
            // getTargetException leave without a throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Checks a value against an odd positive modulus and returns a Boolean. For a positive key
     * with primaryFlag set, it rejects a modulus whose testBitMethod(0) is false
     * (IllegalArgumentException) or whose signumMethod result is not 1 (ArithmeticException). It
     * passes the value through modMethod when the value's signumMethod result is negative or its
     * lengthMethod result exceeds the modulus's, and it returns true at once when equalsMethod
     * matches the reduced value to a reflected static field. Otherwise both numbers become int
     * arrays sized by the modulus's length, and a static method called with compareKey gives the
     * answer. With the flag clear, the checks are skipped and the value's length sizes the arrays.
     */
    public static boolean isQuadraticResidue(BigInteger modulus, long key, BigInteger value) {
        try {
            // Starts reduced as the caller's value. It is replaced only after the reducedReady
            // block, and every later step reads reduced rather than value.
            Object reduced = value;
            // Feeds wordsKey to both word-array conversions near the end, while compareKey (next
            // line) goes only to the final residue call. Each is the key XOR-ed with its own
            // constant.
            long wordsKey = key ^ 0x43a7be789cd2L;
            long compareKey = key ^ 0x3fd96a95500eL;
            // Reads the flag once per call. Every later test of check, gate or flag uses this
            // snapshot, so a flag change during the call does not alter the route taken.
            boolean flag = FeatureFlags.primaryFlag();
            // Declares pending and rethrown, which carry an IllegalArgumentException caught inside
            // the labelled blocks to the rethrow after the failed block. They are assigned only on
            // catch paths.
            IllegalArgumentException pending;
            IllegalArgumentException rethrown;
            // Uses the nested labelled blocks as a jump table: a break resumes after the named
            // block. The textual order of the blocks therefore decides which step runs next, and
            // moving a block changes the control flow even when no statement changes.
            failed: {
                int state;
                boolean gate;
                flagSet: {
                    equalityChecked: {
                        reductionDone: {
                            Object candidate;
                            reducedReady: {
                                lengthRead: {
                                    IllegalArgumentException checkError;
                                    IllegalArgumentException forwarded;
                                    checkFailed: {
                                        boolean check;
                                        signDone: {
                                            parityDone: {
                                                oddChecked: {
                                                    IllegalArgumentException oddFailure;
                                                    try {
                                                        Object[] testBitArgs = ReflectionBridge.args(0);
                                                        // Resolves a fresh Method for each call from its id
                                                        // and the key. state becomes 1 when that method
                                                        // answers true for the argument 0 on modulus, and 0
                                                        // otherwise.
                                                        Method testBitMethod = ReflectionBridge.method(-5332266774734148001L,
                                                                key);
                                                        try {
                                                            state = ((Boolean) testBitMethod.invoke(modulus, testBitArgs))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        check = flag;
                                                        // Skips both modulus checks for a negative key and
                                                        // goes to signChecked, with check equal to the flag
                                                        // and state still holding the 0 or 1 from
                                                        // testBitMethod.
                                                        if (key < 0L) {
                                                            break signDone;
                                                        }
                                                        // Skips the parity test when the flag is clear, so
                                                        // state keeps the 0 or 1 from testBitMethod and
                                                        // check stays false.
                                                        if (!check) {
                                                            break parityDone;
                                                        }
                                                        // Sends a 1 from testBitMethod on to the
                                                        // signumMethod step; a 0 falls through to the
                                                        // IllegalArgumentException below.
                                                        if (state != 0) {
                                                            break oddChecked;
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        // Rethrows the identical exception object through
                                                        // the nested throw and catch, because passThrough
                                                        // returns its argument; no wrapping or new stack
                                                        // trace is added.
                                                        try {
                                                            throw passThrough(e);
                                                        } catch (IllegalArgumentException inner) {
                                                            oddFailure = inner;
                                                            throw passThrough(oddFailure);
                                                        }
                                                    }
                                                    try {
                                                        // Raises this exception for a modulus whose
                                                        // testBitMethod(0) was false. The message comes from
                                                        // decodeString with two fixed selectors and the low
                                                        // 32 bits of key.
                                                        throw new IllegalArgumentException(decodeString(798216300 - 19427,
                                                                798216300 - 18997, (int) key));
                                                    } catch (IllegalArgumentException e) {
                                                        oddFailure = e;
                                                    }
                                                    throw passThrough(oddFailure);
                                                }
                                                // Replaces the 0 or 1 in state with the Integer that
                                                // signumMethod returns for modulus; signChecked
                                                // below passes only the value 1.
                                                Object[] signumArgs = ReflectionBridge.noArgs();
                                                Method signumMethod = ReflectionBridge.method(-5555322829798613049L,
                                                        key);
                                                try {
                                                    // Unboxes the Integer cast to int. A result of
                                                    // another type fails with ClassCastException, and a
                                                    // null result fails with NullPointerException.
                                                    state = (Integer) signumMethod.invoke(modulus, signumArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            try {
                                                // Sends a non-positive key past the sign requirement
                                                // and the value's signumMethod call, straight to the
                                                // length step, with state still holding the modulus
                                                // result.
                                                if (key <= 0L) {
                                                    break lengthRead;
                                                }
                                                check = flag;
                                            } catch (IllegalArgumentException e) {
                                                checkError = e;
                                                break checkFailed;
                                            }
                                        }
                                        signChecked: {
                                            try {
                                                // Treats a false check as a clear flag: the modulus
                                                // is not sign-checked and the value is not examined
                                                // before the length step.
                                                if (!check) {
                                                    break lengthRead;
                                                }
                                                // Lets only state 1 continue. Any other signumMethod
                                                // result for modulus, such as 0 or -1, reaches the
                                                // ArithmeticException below.
                                                if (state == 1) {
                                                    break signChecked;
                                                }
                                            } catch (IllegalArgumentException e) {
                                                checkError = e;
                                                break checkFailed;
                                            }
                                            try {
                                                // Throws an ArithmeticException, which is not an
                                                // IllegalArgumentException, so the catch right after
                                                // never receives it. It leaves through the outer
                                                // Throwable handler and sneakyThrow.
                                                throw new ArithmeticException(decodeString(798216300 - 19428, -798216300 - -14028,
                                                        (int) key));
                                            } catch (IllegalArgumentException e) {
                                                forwarded = e;
                                                throw passThrough(forwarded);
                                            }
                                        }
                                        try {
                                            // Sets candidate to the value first. For a positive
                                            // key it is then replaced by the Integer from
                                            // signumMethod on the value, and the Integer cast
                                            // below relies on that replacement.
                                            candidate = reduced;
                                            InvocationTargetException callFailure;
                                            if (key > 0L) {
                                                if (!flag) {
                                                    break reducedReady;
                                                }
                                                Object[] signumArgs = ReflectionBridge.noArgs();
                                                Method signumMethod = ReflectionBridge.method(-5555322829798613049L,
                                                        key);
                                                Object operand = candidate;
                                                try {
                                                    candidate = signumMethod.invoke(operand, signumArgs);
                                                } catch (InvocationTargetException e) {
                                                    callFailure = e;
                                                    throw callFailure.getTargetException();
                                                }
                                            }
                                            try {
                                                // Never takes this branch. It only makes the
                                                // InvocationTargetException catch below legal Java,
                                                // since a catch for a checked exception needs a try
                                                // block that can throw it.
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                // Makes state carry the sign result of the value
                                                // into the length step, where a negative result
                                                // sends the value straight to modMethod.
                                                state = (Integer) candidate;
                                                break lengthRead;
                                            } catch (InvocationTargetException e) {
                                                callFailure = e;
                                            }
                                            throw callFailure.getTargetException();
                                        } catch (IllegalArgumentException e) {
                                            throw passThrough(e);
                                        }
                                    }
                                    try {
                                        // Is reached only from the catch blocks that set
                                        // checkError, and forwards the same exception unchanged.
                                        throw passThrough(checkError);
                                    } catch (IllegalArgumentException e) {
                                        forwarded = e;
                                    }
                                    throw passThrough(forwarded);
                                }
                                IllegalArgumentException reduceFailure;
                                needsReduce: {
                                    IllegalArgumentException compareFailure;
                                    compareFailed: {
                                        try {
                                            // Reduces at once for a positive key when the value's
                                            // sign result is negative. Otherwise state becomes
                                            // lengthMethod's result for the value, for example
                                            // 300, which is compared below with the same call on
                                            // modulus.
                                            if (key > 0L) {
                                                if (state < 0) {
                                                    break needsReduce;
                                                }
                                                Object operand = reduced;
                                                Object[] lengthArgs = ReflectionBridge.noArgs();
                                                Method lengthMethod = ReflectionBridge.method(-5336602966906753555L,
                                                        key);
                                                try {
                                                    state = (Integer) lengthMethod.invoke(operand, lengthArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            // Copies the flag into gate. A clear gate skips both
                                            // the length comparison and the equality test and goes
                                            // on to size the arrays from the value's length.
                                            gate = flag;
                                            // Skips the reduction and the equality test for a
                                            // non-positive key, jumping to the length selection
                                            // with gate equal to the flag.
                                            if (key <= 0L) {
                                                break flagSet;
                                            }
                                            if (!gate) {
                                                break equalityChecked;
                                            }
                                        } catch (IllegalArgumentException e) {
                                            try {
                                                throw passThrough(e);
                                            } catch (IllegalArgumentException inner) {
                                                compareFailure = inner;
                                                break compareFailed;
                                            }
                                        }
                                        try {
                                            try {
                                                Object[] lengthArgs = ReflectionBridge.noArgs();
                                                Method lengthMethod = ReflectionBridge.method(-5336602966906753555L,
                                                        key);
                                                int modulusLength;
                                                try {
                                                    // Fetches the modulus's length from the same
                                                    // reflective lengthMethod so that the value's length
                                                    // can be compared against it.
                                                    modulusLength = (Integer) lengthMethod.invoke(modulus, lengthArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                // Decides whether to reduce, for example: a value
                                                // length of 300 against a modulus length of 256
                                                // takes the modMethod reduction, while 200 against
                                                // 256 keeps the value unchanged and goes directly to
                                                // the equality test.
                                                if (state > modulusLength) {
                                                    break needsReduce;
                                                }
                                                break reductionDone;
                                            } catch (IllegalArgumentException e) {
                                                compareFailure = e;
                                            }
                                        } catch (IllegalArgumentException e) {
                                            reduceFailure = e;
                                            throw passThrough(reduceFailure);
                                        }
                                    }
                                    try {
                                        throw passThrough(compareFailure);
                                    } catch (IllegalArgumentException e) {
                                        reduceFailure = e;
                                        throw passThrough(reduceFailure);
                                    }
                                }
                                try {
                                    Object operand = reduced;
                                    Object[] modArgs = ReflectionBridge.args(modulus);
                                    // Calls modMethod on the value with modulus as its only
                                    // argument. Its BigInteger result becomes candidate, which is
                                    // stored into reduced after reducedReady.
                                    Method modMethod = ReflectionBridge.method(-5332420938457764874L, key);
                                    try {
                                        candidate = (BigInteger) modMethod.invoke(operand, modArgs);
                                        break reducedReady;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                } catch (IllegalArgumentException e) {
                                    reduceFailure = e;
                                }
                                throw passThrough(reduceFailure);
                            }
                            reduced = candidate;
                        }
                        Object reducedValue = reduced;
                        // Compares against a static field that ReflectionBridge.field resolves and
                        // that is read with get(null). state becomes 1 when equalsMethod reports
                        // the reduced value equal to it.
                        Object[] equalsArgs = ReflectionBridge.args(ReflectionBridge.field(-5613702623220316889L,
                                key).get(null));
                        Method equalsMethod = ReflectionBridge.method(-5332598774499147557L, key);
                        try {
                            state = ((Boolean) equalsMethod.invoke(reducedValue, equalsArgs)).booleanValue() ? 1 : 0;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    try {
                        gate = flag;
                    } catch (IllegalArgumentException e) {
                        pending = e;
                        break failed;
                    }
                }
                lengthSet: {
                    notZero: {
                        try {
                            // Skips the early return and the modulus length lookup when gate is
                            // clear. On the positive-key path, state then still holds the value's
                            // length, which sizes both arrays.
                            if (!gate) {
                                break lengthSet;
                            }
                            // Treats state 1 as a match with the static field, so the method
                            // answers true without building word arrays; state 0 continues to the
                            // comparison.
                            if (state == 0) {
                                break notZero;
                            }
                        } catch (IllegalArgumentException e) {
                            pending = e;
                            break failed;
                        }
                        try {
                            return true;
                        } catch (IllegalArgumentException e) {
                            rethrown = e;
                            throw passThrough(rethrown);
                        }
                    }
                    // Takes the modulus's length from lengthMethod, which becomes bitLength, so
                    // both arrays below are built to the modulus's size.
                    Object[] lengthArgs = ReflectionBridge.noArgs();
                    Method lengthMethod = ReflectionBridge.method(-5336602966906753555L, key);
                    try {
                        state = (Integer) lengthMethod.invoke(modulus, lengthArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                int bitLength = state;
                // Gives both conversions the same bitLength and wordsKey and null as receiver. The
                // modulus and the reduced value therefore come back as int arrays produced under
                // identical size and key arguments.
                Object[] modulusArgs = ReflectionBridge.args(bitLength, wordsKey, modulus);
                Method wordsMethod = ReflectionBridge.method(-5555260314570053195L, key);
                int[] modulusWords;
                try {
                    modulusWords = (int[]) wordsMethod.invoke(null, modulusArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int[] modulusMag = modulusWords;
                Object[] valueArgs = ReflectionBridge.args(bitLength, wordsKey, reduced);
                Method valueWordsMethod = ReflectionBridge.method(-5555260314570053195L, key);
                int[] valueWords;
                try {
                    valueWords = (int[]) valueWordsMethod.invoke(null, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Takes the Boolean answer entirely from the static method resolved for this id,
                // called with compareKey, the modulus words and the value words in that order.
                Object[] residueArgs = ReflectionBridge.args(compareKey, modulusMag, valueWords);
                Method residueMethod = ReflectionBridge.method(-5613655925107664257L, key);
                try {
                    return (Boolean) residueMethod.invoke(null, residueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                // Is reached only when a catch inside the failed block stored pending; that
                // exception is thrown again unchanged through two passThrough hops.
                throw passThrough(pending);
            } catch (IllegalArgumentException e) {
                rethrown = e;
            }
            throw passThrough(rethrown);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a random BigInteger between lower and upper. For a positive key with primaryFlag
     * set: it returns lower when compareMethod says the bounds compare equal, and throws
     * IllegalArgumentException when lower compares above upper. When lower's length exceeds half
     * of upper's, it feeds a static field, the differenceMethod result of upper with lower, and
     * random to a sampling method, then applies addMethod with lower. Otherwise it draws up to
     * 1000 candidates sized by upper's length and returns the first within both comparisons; after
     * that it draws an offset one bit shorter than the difference and applies addMethod with
     * lower.
     */
    public static BigInteger blindedModPow(BigInteger lower, long key, BigInteger upper, SecureRandom random) {
        try {
            // Leaves rangeKey equal to key, since XOR with 0 changes nothing. It feeds only the
            // direct sampling call.
            long rangeKey = key ^ 0L;
            // Passes randomKey to every candidate draw, both in the retry loop and in the final
            // fallback.
            long randomKey = key ^ 0x1bccef2548fL;
            // Stores the flag as 1 or 0 so that it can be copied into the int variables size and
            // state. Every later zero test of those variables reads this one snapshot.
            int flag = FeatureFlags.primaryFlag() ? 1 : 0;
            Object[] compareArgs = ReflectionBridge.args(upper);
            Method compareMethod = ReflectionBridge.method(-4283294232408182674L, key);
            int order;
            try {
                // Computes order, compareMethod's result for lower against upper. Its sign alone
                // chooses between returning lower, rejecting the bounds and sampling.
                order = (Integer) compareMethod.invoke(lower, compareArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            IllegalArgumentException pending;
            IllegalArgumentException rethrown;
            failure: {
                int measure;
                int size;
                resolved: {
                    flagRead: {
                        measureLower: {
                            IllegalArgumentException caught;
                            IllegalArgumentException forwarded;
                            checkFailed: {
                                try {
                                    measure = order;
                                    size = flag;
                                    // Bypasses the bound checks for a negative key and goes to the
                                    // halving test, with measure holding order and size holding
                                    // the flag.
                                    if (key < 0L) {
                                        break resolved;
                                    }
                                    // Skips bound validation and the measurement of lower when the
                                    // flag is clear. size stays 0 and measure keeps order, which
                                    // later becomes the starting value of attempt.
                                    if (size == 0) {
                                        break flagRead;
                                    }
                                    // Lets a negative order, meaning lower compares below upper,
                                    // go on to sampling; measure then becomes lower's length.
                                    if (measure < 0) {
                                        break measureLower;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw passThrough(e);
                                    } catch (IllegalArgumentException inner) {
                                        caught = inner;
                                        break checkFailed;
                                    }
                                }
                                try {
                                    try {
                                        // Handles an order of 0 or more. An order of 0 returns
                                        // lower unchanged, and a positive order raises
                                        // IllegalArgumentException below.
                                        if (order <= 0) {
                                            return lower;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        caught = e;
                                        break checkFailed;
                                    }
                                    throw new IllegalArgumentException(decodeString(-393210000 - 8564, -393210000 - 27471, (int) key));
                                } catch (IllegalArgumentException e) {
                                    forwarded = e;
                                    throw passThrough(forwarded);
                                }
                            }
                            try {
                                throw passThrough(caught);
                            } catch (IllegalArgumentException e) {
                                forwarded = e;
                            }
                            throw passThrough(forwarded);
                        }
                        Object[] lengthArgs = ReflectionBridge.noArgs();
                        // Measures lower with lengthMethod. The halving test compares this result
                        // against half of the same call on upper.
                        Method lengthMethod = ReflectionBridge.method(-4286944002665194340L, key);
                        try {
                            measure = (Integer) lengthMethod.invoke(lower, lengthArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    try {
                        size = flag;
                    } catch (IllegalArgumentException e) {
                        pending = e;
                        break failure;
                    }
                }
                noHalving: {
                    sampleDirect: {
                        try {
                            // Picks the sampling strategy by length. For example, a lower length
                            // of 100 and an upper length of 256 gives 100 <= 128, so the retry
                            // loop runs from attempt 0, while a lower length of 200 gives 200 >
                            // 128 and the direct sampling below. Integer division makes an upper
                            // length of 257 halve to 128 as well.
                            if (key > 0L) {
                                // Sends a clear flag straight to the retry loop, with attempt
                                // starting from measure, which still holds order on that path.
                                if (size == 0) {
                                    break noHalving;
                                }
                                Object[] lengthArgs = ReflectionBridge.noArgs();
                                Method lengthMethod = ReflectionBridge.method(-4286944002665194340L, key);
                                try {
                                    size = (Integer) lengthMethod.invoke(upper, lengthArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (measure <= size / 2) {
                                break sampleDirect;
                            }
                        } catch (IllegalArgumentException e) {
                            pending = e;
                            break failure;
                        }
                        try {
                            // Reads the first argument of the sampling call from a static field,
                            // resolved from its own id and read with get(null).
                            Object constant = ReflectionBridge.field(-4365965495949287628L, key).get(null);
                            Object[] differenceArgs = ReflectionBridge.args(lower);
                            Method differenceMethod = ReflectionBridge.method(-4366144692624512131L, key);
                            Object difference;
                            try {
                                difference = differenceMethod.invoke(upper, differenceArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            // Passes the arguments in the order the resolved static method
                            // receives them: the field value, rangeKey, the differenceMethod
                            // result of upper with lower, and random.
                            Object[] sampleArgs = ReflectionBridge.args(constant, rangeKey, difference, random);
                            Method sampleMethod = ReflectionBridge.method(-4366034624554696657L, key);
                            Object sample;
                            try {
                                sample = sampleMethod.invoke(null, sampleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] addArgs = ReflectionBridge.args(lower);
                            Method addMethod = ReflectionBridge.method(-4286865192972494456L, key);
                            try {
                                // Returns addMethod applied to the sample with lower as argument,
                                // so lower is combined into the sample before it is returned.
                                return (BigInteger) addMethod.invoke(sample, addArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException e) {
                            rethrown = e;
                            throw passThrough(rethrown);
                        }
                    }
                    // Resets measure so that the retry counter below starts at 0 on the halving
                    // path.
                    measure = 0;
                }
                int attempt = measure;
                InvocationTargetException failedCall;
                // Draws candidates until one falls inside the range, at most 1000 times
                sampling: while (true) {
                    // Uses result to carry lengthMethod's Integer for upper into phase 0, and
                    // later the differenceMethod result into the fallback phase.
                    Object result = null;
                    int phase;
                    // Stops full-width draws once attempt reaches 1000 and switches to phase 1,
                    // the fallback that returns without any range test.
                    if (attempt < 1000) {
                        Object[] lengthArgs = ReflectionBridge.noArgs();
                        Method lengthMethod = ReflectionBridge.method(-4286944002665194340L, key);
                        try {
                            // Records a failing reflective call in failedCall and ends the loop;
                            // the target exception is thrown after the loop.
                            result = lengthMethod.invoke(upper, lengthArgs);
                        } catch (InvocationTargetException e) {
                            failedCall = e;
                            break;
                        }
                        phase = 0;
                    } else {
                        phase = 1;
                    }
                    while (true) {
                        int candidateBits;
                        fallback: {
                            if (phase == 0) {
                                int upperBits;
                                try {
                                    if (false) {
                                        throw (InvocationTargetException) null;
                                    }
                                    upperBits = (Integer) result;
                                } catch (InvocationTargetException e) {
                                    failedCall = e;
                                    break;
                                }
                                // Draws each candidate from randomMethod with randomKey, upper's
                                // length and random, so a candidate can fall outside the bounds;
                                // the two comparisons below reject such a candidate.
                                Object[] randomArgs = ReflectionBridge.args(randomKey, upperBits, random);
                                Method randomMethod = ReflectionBridge.method(-4365393926155011663L, key);
                                BigInteger candidate;
                                try {
                                    candidate = (BigInteger) randomMethod.invoke(null, randomArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                int state;
                                retry: {
                                    rejected: {
                                        IllegalArgumentException outerFailure;
                                        IllegalArgumentException lastFailure;
                                        outerCatch: {
                                            IllegalArgumentException middleFailure;
                                            middleCatch: {
                                                IllegalArgumentException innerFailure;
                                                innerCatch: {
                                                    try {
                                                        state = flag;
                                                        // Leaves the attempt without comparing when the key
                                                        // is non-positive. state takes the flag: a set flag
                                                        // starts a new outer pass and a clear one moves to
                                                        // the fallback, and attempt is not incremented
                                                        // either way.
                                                        if (key <= 0L) {
                                                            break retry;
                                                        }
                                                        // Drops the candidate when the flag is clear.
                                                        // Because state is then 0, this same pass switches
                                                        // to the fallback phase.
                                                        if (state == 0) {
                                                            break rejected;
                                                        }
                                                        Object[] compareLowerArgs = ReflectionBridge.args(lower);
                                                        Method compareLowerMethod = ReflectionBridge.method(-4283294232408182674L,
                                                                key);
                                                        try {
                                                            // Stores compareMethod's result for the candidate
                                                            // against lower in candidateBits here, not a bit
                                                            // count; only the fallback assigns an actual size to
                                                            // it.
                                                            candidateBits = (Integer) compareLowerMethod.invoke(candidate, compareLowerArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        if (flag == 0) {
                                                            break fallback;
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        try {
                                                            throw passThrough(e);
                                                        } catch (IllegalArgumentException inner) {
                                                            innerFailure = inner;
                                                            break innerCatch;
                                                        }
                                                    }
                                                    belowLower: {
                                                        BigInteger accepted;
                                                        try {
                                                            try {
                                                                // Treats a negative comparison with lower as a
                                                                // rejection: it counts as a failed attempt, and a
                                                                // new candidate is drawn.
                                                                if (candidateBits < 0) {
                                                                    break belowLower;
                                                                }
                                                            } catch (IllegalArgumentException e) {
                                                                innerFailure = e;
                                                                break innerCatch;
                                                            }
                                                            accepted = candidate;
                                                            if (flag == 0) {
                                                                return accepted;
                                                            }
                                                        } catch (IllegalArgumentException e) {
                                                            middleFailure = e;
                                                            break middleCatch;
                                                        }
                                                        try {
                                                            try {
                                                                Object[] compareUpperArgs = ReflectionBridge.args(upper);
                                                                Method compareUpperMethod = ReflectionBridge.method(-4283294232408182674L,
                                                                        key);
                                                                BigInteger compared = accepted;
                                                                int upperOrder;
                                                                try {
                                                                    // Returns a candidate whose compareMethod result
                                                                    // against upper is 0 or negative, so both bounds are
                                                                    // inclusive under these comparisons; a positive
                                                                    // result counts as a rejection.
                                                                    upperOrder = (Integer) compareUpperMethod.invoke(compared, compareUpperArgs);
                                                                } catch (InvocationTargetException e) {
                                                                    throw e.getTargetException();
                                                                }
                                                                if (upperOrder <= 0) {
                                                                    return candidate;
                                                                }
                                                            } catch (IllegalArgumentException e) {
                                                                outerFailure = e;
                                                                break outerCatch;
                                                            }
                                                        } catch (IllegalArgumentException e) {
                                                            lastFailure = e;
                                                            throw passThrough(lastFailure);
                                                        }
                                                    }
                                                    // Advances attempt only on rejections by the two
                                                    // bound comparisons; a candidate dropped on the
                                                    // clear-flag path does not count toward the 1000.
                                                    attempt++;
                                                    break rejected;
                                                }
                                                try {
                                                    throw passThrough(innerFailure);
                                                } catch (IllegalArgumentException e) {
                                                    middleFailure = e;
                                                }
                                            }
                                            try {
                                                throw passThrough(middleFailure);
                                            } catch (IllegalArgumentException e) {
                                                outerFailure = e;
                                            }
                                        }
                                        try {
                                            throw passThrough(outerFailure);
                                        } catch (IllegalArgumentException e) {
                                            lastFailure = e;
                                        }
                                        throw passThrough(lastFailure);
                                    }
                                    state = flag;
                                }
                                // Switches this same inner pass to the fallback when state is
                                // zero. A non-zero state restarts the outer loop, which reads
                                // upper's length again before the next draw.
                                if (state == 0) {
                                    phase = 1;
                                    continue;
                                }
                                continue sampling;
                            }
                            Object[] differenceArgs = ReflectionBridge.args(lower);
                            Method differenceMethod = ReflectionBridge.method(-4366144692624512131L, key);
                            try {
                                // Sets result, in the fallback, to differenceMethod on upper with
                                // lower; its length decides the size of the final offset.
                                result = differenceMethod.invoke(upper, differenceArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (key < 0L) {
                                phase = 0;
                                continue;
                            }
                            Object[] lengthArgs = ReflectionBridge.noArgs();
                            Method lengthMethod = ReflectionBridge.method(-4286944002665194340L, key);
                            Object range = result;
                            try {
                                // Sets candidateBits one below lengthMethod's result for the
                                // difference, so a length of 10 requests 9 bits from randomMethod
                                // below.
                                candidateBits = ((Integer) lengthMethod.invoke(range, lengthArgs)).intValue() - 1;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Object[] randomArgs = ReflectionBridge.args(randomKey, candidateBits, random);
                        Method randomMethod = ReflectionBridge.method(-4365393926155011663L, key);
                        Object offset;
                        try {
                            // Draws the offset with the same randomMethod and randomKey as the
                            // loop, differing only in the requested size.
                            offset = randomMethod.invoke(null, randomArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] addArgs = ReflectionBridge.args(lower);
                        Method addMethod = ReflectionBridge.method(-4286865192972494456L, key);
                        try {
                            // Returns addMethod applied to the offset with lower, with no range
                            // test, so the fallback ends the call unless a reflective call throws.
                            return (BigInteger) addMethod.invoke(offset, addArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    // Leaves the sampling loop after the inner loop was broken by a recorded
                    // failedCall.
                    break;
                }
                // Rethrows through getTargetException whatever the failed reflective call itself
                // threw.
                throw failedCall.getTargetException();
            }
            try {
                throw passThrough(pending);
            } catch (IllegalArgumentException e) {
                rethrown = e;
            }
            throw passThrough(rethrown);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Converts value and an odd positive modulus to word arrays and returns the BigInteger that
     * buildMethod makes from a word buffer. Traced for a positive key with secondaryFlag clear: it
     * requires testBitMethod(0) to be true and signumMethod of modulus to be 1, like
     * isQuadraticResidue. It reduces the value with modMethod when its sign result is negative or
     * its length exceeds the modulus's, fills a fresh buffer through inverseMethod, and throws
     * ArithmeticException when that call returns 0. With the flag set, the checks and the inverse
     * step are skipped, the value's length sizes the arrays, buildMethod gets length 0 with the
     * modulus words, and ArrayClearer receives a new String array of size 5.
     */
    public static BigInteger crtCombine(BigInteger modulus, long key, BigInteger value) {
        try {
            Object reduced = value;
            // Derives each sub-key by XOR with its own constant: wordsKey serves both conversions,
            // inverseKey is split into an unsigned upper part and a 16-bit low part like
            // randomBigInteger's key, and resultKey goes only to buildMethod.
            long wordsKey = key ^ 0x26e91142f25eL;
            long inverseKey = key ^ 0x36c88dd8f676L;
            long inverseKeyHigh = inverseKey >>> 16;
            int inverseKeyLow = (int) (inverseKey << 48 >>> 48);
            long resultKey = key ^ 0x8e18ff90704L;
            // Reads secondaryFlag, not the primaryFlag used by the other public methods, and keeps
            // it as 1 or 0.
            int flag = FeatureFlags.secondaryFlag() ? 1 : 0;
            int state;
            lengthKnown: {
                reduceDone: {
                    Object candidate;
                    reducedReady: {
                        checksDone: {
                            IllegalArgumentException failure;
                            IllegalArgumentException rethrown;
                            checkFailed: {
                                int gate;
                                signDone: {
                                    parityDone: {
                                        oddChecked: {
                                            IllegalArgumentException oddFailure;
                                            try {
                                                Object[] testBitArgs = ReflectionBridge.args(0);
                                                // Sets state to 1 when testBitMethod answers true
                                                // for 0 on modulus. A 0 reaches the
                                                // IllegalArgumentException below when the key is
                                                // non-negative and the flag is clear.
                                                Method testBitMethod = ReflectionBridge.method(-2633586740431945517L,
                                                        key);
                                                try {
                                                    state = ((Boolean) testBitMethod.invoke(modulus, testBitArgs)).booleanValue()
                                                            ? 1 : 0;
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                                gate = flag;
                                                // Skips the parity test for a negative key and
                                                // continues at signChecked, with gate holding the
                                                // flag.
                                                if (key < 0L) {
                                                    break signDone;
                                                }
                                                // Uses the opposite sense to isQuadraticResidue: a
                                                // non-zero flag here skips the checks, and a zero
                                                // flag enforces them.
                                                if (gate != 0) {
                                                    break parityDone;
                                                }
                                                if (state != 0) {
                                                    break oddChecked;
                                                }
                                            } catch (IllegalArgumentException e) {
                                                try {
                                                    throw passThrough(e);
                                                } catch (IllegalArgumentException inner) {
                                                    oddFailure = inner;
                                                    throw passThrough(oddFailure);
                                                }
                                            }
                                            try {
                                                throw new IllegalArgumentException(decodeString(-2136309930 + -(char) -27306,
                                                        2136309930 + (char) -25874, (int) key));
                                            } catch (IllegalArgumentException e) {
                                                oddFailure = e;
                                            }
                                            throw passThrough(oddFailure);
                                        }
                                        Object[] signumArgs = ReflectionBridge.noArgs();
                                        Method signumMethod = ReflectionBridge.method(-2563706938038275765L, key);
                                        try {
                                            // Replaces the parity bit in state with signumMethod's
                                            // Integer for modulus, which signChecked requires to
                                            // be 1.
                                            state = (Integer) signumMethod.invoke(modulus, signumArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    try {
                                        // Leaves the checks early for a key of 0, going to the
                                        // length step with state still holding signumMethod's
                                        // result for modulus.
                                        if (key <= 0L) {
                                            break checksDone;
                                        }
                                        gate = flag;
                                    } catch (IllegalArgumentException e) {
                                        failure = e;
                                        break checkFailed;
                                    }
                                }
                                signChecked: {
                                    try {
                                        // Treats a non-zero gate as a set flag: the sign test is
                                        // skipped, and state, still the 0 or 1 parity result,
                                        // reaches the length step, where a positive key replaces
                                        // it with the value's length.
                                        if (gate != 0) {
                                            break checksDone;
                                        }
                                        // Lets only a result of 1 pass. Any other value raises the
                                        // ArithmeticException below, which escapes the
                                        // IllegalArgumentException catch.
                                        if (state == 1) {
                                            break signChecked;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        failure = e;
                                        break checkFailed;
                                    }
                                    try {
                                        throw new ArithmeticException(decodeString(-2136309930 + -(char) -27309,
                                                2136309930 + (char) -12481, (int) key));
                                    } catch (IllegalArgumentException e) {
                                        rethrown = e;
                                        throw passThrough(rethrown);
                                    }
                                }
                                try {
                                    candidate = reduced;
                                    InvocationTargetException callFailure;
                                    if (key >= 0L) {
                                        if (flag != 0) {
                                            break reducedReady;
                                        }
                                        // Replaces candidate with the Integer from signumMethod on
                                        // the value. It becomes state and sends a negative value
                                        // to reduction.
                                        Object[] signumArgs = ReflectionBridge.noArgs();
                                        Method signumMethod = ReflectionBridge.method(-2563706938038275765L, key);
                                        Object operand = candidate;
                                        try {
                                            candidate = signumMethod.invoke(operand, signumArgs);
                                        } catch (InvocationTargetException e) {
                                            callFailure = e;
                                            throw callFailure.getTargetException();
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (InvocationTargetException) null;
                                        }
                                        state = (Integer) candidate;
                                        break checksDone;
                                    } catch (InvocationTargetException e) {
                                        callFailure = e;
                                    }
                                    throw callFailure.getTargetException();
                                } catch (IllegalArgumentException e) {
                                    throw passThrough(e);
                                }
                            }
                            try {
                                throw passThrough(failure);
                            } catch (IllegalArgumentException e) {
                                rethrown = e;
                            }
                            throw passThrough(rethrown);
                        }
                        IllegalArgumentException reduceFailure;
                        needsReduce: {
                            IllegalArgumentException compareFailure;
                            compareFailed: {
                                try {
                                    if (key > 0L) {
                                        if (state < 0) {
                                            break needsReduce;
                                        }
                                        Object operand = reduced;
                                        Object[] lengthArgs = ReflectionBridge.noArgs();
                                        Method lengthMethod = ReflectionBridge.method(-2630956851264470175L, key);
                                        try {
                                            state = (Integer) lengthMethod.invoke(operand, lengthArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    // Skips the comparison with the modulus length when the flag
                                    // is set. state, the value's length on the positive-key path,
                                    // becomes bitLength directly.
                                    if (flag != 0) {
                                        break lengthKnown;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw passThrough(e);
                                    } catch (IllegalArgumentException inner) {
                                        compareFailure = inner;
                                        break compareFailed;
                                    }
                                }
                                try {
                                    try {
                                        Object[] lengthArgs = ReflectionBridge.noArgs();
                                        Method lengthMethod = ReflectionBridge.method(-2630956851264470175L, key);
                                        int modulusLength;
                                        try {
                                            // Fetches the modulus's length for the comparison
                                            // below, through the same reflective lengthMethod used
                                            // for the value.
                                            modulusLength = (Integer) lengthMethod.invoke(modulus, lengthArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        // Decides whether to reduce, for example: a value length
                                        // of 300 against 256 goes to the modMethod reduction,
                                        // while 200 against 256 keeps the value and then reads the
                                        // modulus's length for bitLength.
                                        if (state > modulusLength) {
                                            break needsReduce;
                                        }
                                        break reduceDone;
                                    } catch (IllegalArgumentException e) {
                                        compareFailure = e;
                                    }
                                } catch (IllegalArgumentException e) {
                                    reduceFailure = e;
                                    throw passThrough(reduceFailure);
                                }
                            }
                            try {
                                throw passThrough(compareFailure);
                            } catch (IllegalArgumentException e) {
                                reduceFailure = e;
                                throw passThrough(reduceFailure);
                            }
                        }
                        try {
                            Object operand = reduced;
                            Object[] modArgs = ReflectionBridge.args(modulus);
                            Method modMethod = ReflectionBridge.method(-2633750198666082950L, key);
                            try {
                                // Calls modMethod on the value with modulus as argument, and the
                                // cast makes a non-BigInteger result fail with ClassCastException.
                                candidate = (BigInteger) modMethod.invoke(operand, modArgs);
                                break reducedReady;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException e) {
                            reduceFailure = e;
                        }
                        throw passThrough(reduceFailure);
                    }
                    reduced = candidate;
                }
                // Takes bitLength from lengthMethod on modulus on both the unreduced and the
                // reduced route, so both arrays are sized for the modulus.
                Object[] lengthArgs = ReflectionBridge.noArgs();
                Method lengthMethod = ReflectionBridge.method(-2630956851264470175L, key);
                try {
                    state = (Integer) lengthMethod.invoke(modulus, lengthArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            int bitLength = state;
            // Gives both conversions bitLength and wordsKey, with null as receiver, so the
            // resolved method is static. Both results are int arrays produced under the same size
            // arguments.
            Object[] modulusArgs = ReflectionBridge.args(bitLength, wordsKey, modulus);
            Method wordsMethod = ReflectionBridge.method(-2563773714411796679L, key);
            int[] modulusWords;
            try {
                modulusWords = (int[]) wordsMethod.invoke(null, modulusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int[] modulusMag = modulusWords;
            Object[] valueArgs = ReflectionBridge.args(bitLength, wordsKey, reduced);
            Method valueWordsMethod = ReflectionBridge.method(-2563773714411796679L, key);
            int[] valueWords;
            try {
                valueWords = (int[]) valueWordsMethod.invoke(null, valueArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int[] valueMag = valueWords;
            // Sizes the buffer from the modulus array, so the result passed to buildMethod has as
            // many words as the modulus.
            int wordCount = modulusMag.length;
            Object[] allocateArgs = ReflectionBridge.args(wordCount);
            Method allocateMethod = ReflectionBridge.method(-2552161723023028757L, key);
            int[] allocated;
            try {
                // Obtains from allocateMethod an int array for wordCount; the inverse call writes
                // into it through target.
                allocated = (int[]) allocateMethod.invoke(null, allocateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            int[] result = allocated;
            // Starts resultLength at 0 and source at the modulus words; these are what buildMethod
            // receives when the inverse step is skipped.
            int resultLength = 0;
            int[] source = modulusMag;
            // Runs the inverse step only for a non-negative key with secondaryFlag clear, the same
            // condition under which the parity and sign checks run.
            if (key >= 0L && flag == 0) {
                int[] target = result;
                int[] operand = valueMag;
                int[] base = source;
                try {
                    // Passes the key in two parts, as randomBigInteger does: the upper part first
                    // and the low 16 bits as a short last, with the modulus words, the value words
                    // and the output buffer between them.
                    Object[] inverseArgs = ReflectionBridge.args(inverseKeyHigh, base, operand, target, (short) inverseKeyLow);
                    Method inverseMethod = ReflectionBridge.method(-2552219520597585561L, key);
                    int status;
                    try {
                        status = (Integer) inverseMethod.invoke(null, inverseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Compares status with 0, since resultLength is still 0 here. A zero status
                    // raises ArithmeticException, and any other status lets the filled buffer be
                    // used.
                    if (resultLength == status) {
                        throw new ArithmeticException(decodeString(-2136309930 + -(char) -27308, 2136309930 + (char) -7353,
                                (int) key));
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                // Hands buildMethod the full wordCount and the filled buffer, instead of length 0
                // and the modulus words, once the inverse step succeeds.
                resultLength = wordCount;
                source = result;
            }
            try {
                // Passes buildMethod the word count, the array to read and resultKey, and returns
                // the BigInteger it builds.
                Object[] buildArgs = ReflectionBridge.args(resultLength, source, resultKey);
                Method buildMethod = ReflectionBridge.method(-2552041419508351686L, key);
                BigInteger combined;
                try {
                    combined = (BigInteger) buildMethod.invoke(null, buildArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Starts clearSize from the flag. With a non-negative key, a clear flag returns at
                // once and a set flag becomes 5; with a negative key it stays 1 or 0, and
                // ArrayClearer.clear receives a new String array of that size before the return.
                int clearSize = flag;
                if (key >= 0L) {
                    if (clearSize == 0) {
                        return combined;
                    }
                    clearSize = 5;
                }
                ArrayClearer.clear(new String[clearSize]);
                return combined;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Fills a byte array through fillMethod on random and masks its first byte. With secondaryFlag
     * clear, the length is bits rounded up to whole bytes, and bits below 1 raise
     * IllegalArgumentException. With the flag set, the length equals bits and no check is made.
     */
    private static byte[] randomBytes(int bits, SecureRandom random, long keyHigh, short keyLow) throws IllegalArgumentException {
        try {
            // Rebuilds the 64-bit key from an upper part and a 16-bit low part. keyLow << 48 >>>
            // 48 clears the sign extension, so the short -32767 (0x8001) contributes 0x8001, not a
            // negative long.
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            boolean flag = FeatureFlags.secondaryFlag();
            int numerator;
            int divisor;
            sized: {
                validated: {
                    IllegalArgumentException failure;
                    try {
                        numerator = bits;
                        divisor = 1;
                        // Keeps numerator at bits and divisor at 1 when the flag is set, so the
                        // array holds one byte per requested bit.
                        if (flag) {
                            break sized;
                        }
                        // Passes only a bits value of at least 1; 0 or a negative count reaches
                        // the exception below.
                        if (numerator >= divisor) {
                            break validated;
                        }
                    } catch (IllegalArgumentException e) {
                        try {
                            throw passThrough(e);
                        } catch (IllegalArgumentException inner) {
                            failure = inner;
                            throw passThrough(failure);
                        }
                    }
                    try {
                        // Builds the message with decodeString using the low 32 bits of the
                        // rebuilt key, so the same selectors with another key address another
                        // slot.
                        throw new IllegalArgumentException(decodeString(66190350 + 23693, 66190350 + 9971, (int) key));
                    } catch (IllegalArgumentException e) {
                        failure = e;
                    }
                    throw passThrough(failure);
                }
                // Rounds up to whole bytes: bits 12 gives (12 + 7) / 8 = 2 bytes, bits 16 gives 23
                // / 8 = 2, and bits 17 gives 24 / 8 = 3.
                numerator = bits + 7;
                divisor = 8;
            }
            int length = numerator / divisor;
            // Handles small counts on the flag path this way: bits 0 gives an empty array, and the
            // mask step below then fails with ArrayIndexOutOfBoundsException; a negative bits
            // fails here with NegativeArraySizeException.
            byte[] bytes = new byte[length];
            Object[] fillArgs = ReflectionBridge.args(bytes);
            // Invokes fillMethod with random as the receiver and the array as its only argument,
            // so the bytes are written in place into this array.
            Method fillMethod = ReflectionBridge.method(7987262710490874788L, key);
            try {
                fillMethod.invoke(random, fillArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Clears the surplus high bits of the first byte
            bytes[0] &= (byte) (255 >>> 8 * length - bits);
            return bytes;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes the string table and resolves the constants through reflection
    static {
        try {
            // Uses this fixed key for every ReflectionBridge lookup and for the decodeString call
            // in the initializer.
            long key = 111658700730211L;
            String[] strings = new String[8];
            int count = 0;
            String encoded = "";
            // Reads chunks while offset stays below encodedLength; it is reassigned when the
            // second table begins.
            int encodedLength = ""
                    .length();
            // Sets chunkLength to the character count of the first chunk. Later lengths are read
            // from the encoded text, one length character placed before each chunk.
            char chunkLength = '#';
            // Starts offset at -1 so the first increment lands on 0. For later chunks the
            // increment steps over the length character.
            int offset = -1;
            chunks: while (true) {
                // Sets seed to the XOR mask for the first table; the second table switches it to
                // 30 below.
                int seed = 55;
                offset++;
                String chunk = encoded.substring(offset, offset + chunkLength);
                // Uses stage -1 for the first table, whose entries go through the default branch,
                // and stage 0 for the second, whose end triggers the constant setup.
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    int stageCopy = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int mask = seed;
                    int decoding;
                    // Runs the first XOR step before any end check for a chunk of at most one
                    // character; longer chunks check the end first.
                    if (charCount <= 1) {
                        decoding = 0;
                    } else {
                        decoding = 1;
                    }
                    // Alternates between the end test, when decoding is 1, and the XOR of one
                    // character, which sets decoding back to 1 so that the end test runs again.
                    while (true) {
                        if (decoding != 0) {
                            int limitCopy = limit;
                            char[] bufferCopy = buffer;
                            int maskCopy = mask;
                            limit = limitCopy;
                            // Handles a fully processed chunk: the text is interned and stored,
                            // and the stage picks what to read next.
                            if (limitCopy <= index) {
                                String decoded = new String(buffer).intern();
                                int limitSnapshot = limit;
                                switch (currentStage) {
                                    case 0:
                                        {
                                            // Continues the second table when another length
                                            // character follows; the break leaves the switch to
                                            // the code that cuts that chunk with seed 30.
                                            strings[count++] = decoded;
                                            if ((offset += chunkLength) < encodedLength) {
                                                chunkLength = encoded.charAt(offset);
                                                break;
                                            }
                                            // Publishes the arrays here, before the constants are
                                            // built, because the decodeString call for MODULUS
                                            // reads DECODED_STRINGS and STRING_CACHE.
                                            DECODED_STRINGS = strings;
                                            // Allocates STRING_CACHE with 8 null slots, so
                                            // decodeString decrypts each entry on its first
                                            // request.
                                            STRING_CACHE = new String[8];
                                            // Builds ZERO through THREE with one static factory,
                                            // resolved again for each call, which takes a long and
                                            // returns a BigInteger.
                                            Object[] zeroArgs = ReflectionBridge.args(0L);
                                            Method zeroFactory = ReflectionBridge.method(7816021474590621207L, key);
                                            BigInteger zero;
                                            try {
                                                zero = (BigInteger) zeroFactory.invoke(null, zeroArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            ZERO = zero;
                                            Object[] oneArgs = ReflectionBridge.args(1L);
                                            Method oneFactory = ReflectionBridge.method(7816021474590621207L, key);
                                            BigInteger one;
                                            try {
                                                one = (BigInteger) oneFactory.invoke(null, oneArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            ONE = one;
                                            Object[] twoArgs = ReflectionBridge.args(2L);
                                            Method twoFactory = ReflectionBridge.method(7816021474590621207L, key);
                                            BigInteger two;
                                            try {
                                                two = (BigInteger) twoFactory.invoke(null, twoArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            TWO = two;
                                            Object[] threeArgs = ReflectionBridge.args(3L);
                                            Method threeFactory = ReflectionBridge.method(7816021474590621207L, key);
                                            BigInteger three;
                                            try {
                                                three = (BigInteger) threeFactory.invoke(null, threeArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            THREE = three;
                                            // Parses MODULUS as base 16 from a decodeString result
                                            // that used the initializer's key truncated to int.
                                            MODULUS = new BigInteger(decodeString(-1859096880 - -(char) -4447,
                                                    -1859096880 - -(char) -13474, (int) key), 16);
                                            // Sets WINDOW_BITS to lengthGetter's Integer for the
                                            // factory value built from 743L.
                                            Object[] sizeArgs = ReflectionBridge.args(743L);
                                            Method sizeFactory = ReflectionBridge.method(7816021474590621207L, key);
                                            Object sizeValue;
                                            try {
                                                sizeValue = sizeFactory.invoke(null, sizeArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] lengthArgs = ReflectionBridge.noArgs();
                                            Method lengthGetter = ReflectionBridge.method(7785589845511435286L, key);
                                            int windowBits;
                                            try {
                                                windowBits = (Integer) lengthGetter.invoke(sizeValue, lengthArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            WINDOW_BITS = windowBits;
                                            // Ends the decoding loop; no further chunk is read
                                            // after the constants are set.
                                            break chunks;
                                        }
                                    default:
                                        // Continues the first table directly with the next chunk
                                        // when another length character follows. seed stays 55
                                        // because the top of the chunks loop resets it.
                                        strings[count++] = decoded;
                                        if ((offset += chunkLength) < encodedLength) {
                                            chunkLength = encoded.charAt(offset);
                                            continue chunks;
                                        }
                                        // Sets up the second table once the first runs out: new
                                        // source text, a first chunk length of 28 and offset -1.
                                        // The code after the switch then sets seed to 30 and stage
                                        // to 0.
                                        encoded = "";
                                        encodedLength = ""
                                                .length();
                                        chunkLength = '\u001c';
                                        offset = -1;
                                        break;
                                }
                                // Serves both ways into stage 0: it sets seed 30, steps past the
                                // length character and cuts the next chunk before the decode loop
                                // runs again.
                                seed = 30;
                                offset++;
                                chunk = encoded.substring(offset, offset + chunkLength);
                                stage = 0;
                                break;
                            }
                            decoding = 0;
                            continue;
                        }
                        int currentMask = mask;
                        char[] target = buffer;
                        int position = index;
                        while (true) {
                            char[] targetCopy = target;
                            int slot = position;
                            int maskValue = currentMask;
                            char original = target[position];
                            int salt;
                            // Cycles the salt with period 7 over the character index, and each
                            // character is XOR-ed with seed ^ salt. With seed 55, character 1 uses
                            // 55 ^ 61 = 10, and character 8 uses the same value.
                            switch (index % 7) {
                                case 0: salt = 11; break;
                                case 1: salt = 61; break;
                                case 2: salt = 33; break;
                                case 3: salt = 12; break;
                                case 4: salt = 66; break;
                                case 5: salt = 6; break;
                                default: salt = 56; break;
                            }
                            // Writes in place into the chunk's char array; the String stored
                            // afterwards is built from this buffer.
                            targetCopy[slot] = (char) (original ^ (maskValue ^ salt));
                            index++;
                            // Relies on mask being a non-zero seed (55 or 30), so each pass XORs
                            // exactly one character and returns to the end test.
                            if (mask != 0) {
                                decoding = 1;
                                break;
                            }
                            currentMask = mask;
                            target = buffer;
                            position = mask;
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decrypts a table entry on first use and caches the result
    private static String decodeString(int selector, int salt, int key) {
        // Computes the slot as the low 16 bits of selector ^ key ^ 0x3215. It indexes both arrays,
        // so a selector addresses the intended entry only with the key it was computed for, and
        // the result must lie within their 8 entries.
        int slot = (selector ^ key ^ 0x3215) & 0xffff;
        // Treats a null slot as not yet decrypted. After the first call, later calls with that
        // slot return the same interned String whatever salt they pass.
        if (STRING_CACHE[slot] == null) {
            // Takes a copy through toCharArray, so the in-place XOR below leaves the
            // DECODED_STRINGS entry unchanged.
            char[] chars = DECODED_STRINGS[slot].toCharArray();
            int tableValue;
            // Uses the first character's low byte to pick an offset from this table, with a case
            // for each value 0 to 254 and a default for 255. The offset is subtracted from both
            // key bytes.
            switch (chars[0] & 0xff) {
                case 0: tableValue = 200; break;
                case 1: tableValue = 87; break;
                case 2: tableValue = 212; break;
                case 3: tableValue = 48; break;
                case 4: tableValue = 99; break;
                case 5: tableValue = 246; break;
                case 6: tableValue = 152; break;
                case 7: tableValue = 193; break;
                case 8: tableValue = 189; break;
                case 9: tableValue = 45; break;
                case 10: tableValue = 255; break;
                case 11: tableValue = 56; break;
                case 12: tableValue = 230; break;
                case 13: tableValue = 191; break;
                case 14: tableValue = 158; break;
                case 15: tableValue = 71; break;
                case 16: tableValue = 234; break;
                case 17: tableValue = 85; break;
                case 18: tableValue = 181; break;
                case 19: tableValue = 159; break;
                case 20: tableValue = 35; break;
                case 21: tableValue = 8; break;
                case 22: tableValue = 217; break;
                case 23: tableValue = 28; break;
                case 24: tableValue = 96; break;
                case 25: tableValue = 227; break;
                case 26: tableValue = 223; break;
                case 27: tableValue = 146; break;
                case 28: tableValue = 54; break;
                case 29: tableValue = 0; break;
                case 30: tableValue = 60; break;
                case 31: tableValue = 122; break;
                case 32: tableValue = 243; break;
                case 33: tableValue = 154; break;
                case 34: tableValue = 76; break;
                case 35: tableValue = 165; break;
                case 36: tableValue = 192; break;
                case 37: tableValue = 37; break;
                case 38: tableValue = 13; break;
                case 39: tableValue = 7; break;
                case 40: tableValue = 108; break;
                case 41: tableValue = 153; break;
                case 42: tableValue = 72; break;
                case 43: tableValue = 249; break;
                case 44: tableValue = 111; break;
                case 45: tableValue = 218; break;
                case 46: tableValue = 6; break;
                case 47: tableValue = 209; break;
                case 48: tableValue = 17; break;
                case 49: tableValue = 240; break;
                case 50: tableValue = 3; break;
                case 51: tableValue = 29; break;
                case 52: tableValue = 187; break;
                case 53: tableValue = 125; break;
                case 54: tableValue = 198; break;
                case 55: tableValue = 188; break;
                case 56: tableValue = 110; break;
                case 57: tableValue = 168; break;
                case 58: tableValue = 104; break;
                case 59: tableValue = 155; break;
                case 60: tableValue = 237; break;
                case 61: tableValue = 114; break;
                case 62: tableValue = 15; break;
                case 63: tableValue = 172; break;
                case 64: tableValue = 113; break;
                case 65: tableValue = 239; break;
                case 66: tableValue = 95; break;
                case 67: tableValue = 144; break;
                case 68: tableValue = 141; break;
                case 69: tableValue = 82; break;
                case 70: tableValue = 52; break;
                case 71: tableValue = 242; break;
                case 72: tableValue = 22; break;
                case 73: tableValue = 50; break;
                case 74: tableValue = 43; break;
                case 75: tableValue = 211; break;
                case 76: tableValue = 131; break;
                case 77: tableValue = 167; break;
                case 78: tableValue = 107; break;
                case 79: tableValue = 63; break;
                case 80: tableValue = 11; break;
                case 81: tableValue = 179; break;
                case 82: tableValue = 97; break;
                case 83: tableValue = 235; break;
                case 84: tableValue = 128; break;
                case 85: tableValue = 98; break;
                case 86: tableValue = 30; break;
                case 87: tableValue = 55; break;
                case 88: tableValue = 19; break;
                case 89: tableValue = 178; break;
                case 90: tableValue = 84; break;
                case 91: tableValue = 252; break;
                case 92: tableValue = 228; break;
                case 93: tableValue = 58; break;
                case 94: tableValue = 175; break;
                case 95: tableValue = 225; break;
                case 96: tableValue = 40; break;
                case 97: tableValue = 163; break;
                case 98: tableValue = 16; break;
                case 99: tableValue = 66; break;
                case 100: tableValue = 83; break;
                case 101: tableValue = 150; break;
                case 102: tableValue = 245; break;
                case 103: tableValue = 207; break;
                case 104: tableValue = 196; break;
                case 105: tableValue = 105; break;
                case 106: tableValue = 129; break;
                case 107: tableValue = 142; break;
                case 108: tableValue = 205; break;
                case 109: tableValue = 91; break;
                case 110: tableValue = 127; break;
                case 111: tableValue = 103; break;
                case 112: tableValue = 203; break;
                case 113: tableValue = 247; break;
                case 114: tableValue = 210; break;
                case 115: tableValue = 162; break;
                case 116: tableValue = 180; break;
                case 117: tableValue = 194; break;
                case 118: tableValue = 244; break;
                case 119: tableValue = 183; break;
                case 120: tableValue = 75; break;
                case 121: tableValue = 116; break;
                case 122: tableValue = 251; break;
                case 123: tableValue = 241; break;
                case 124: tableValue = 157; break;
                case 125: tableValue = 117; break;
                case 126: tableValue = 112; break;
                case 127: tableValue = 147; break;
                case 128: tableValue = 69; break;
                case 129: tableValue = 232; break;
                case 130: tableValue = 130; break;
                case 131: tableValue = 176; break;
                case 132: tableValue = 120; break;
                case 133: tableValue = 53; break;
                case 134: tableValue = 160; break;
                case 135: tableValue = 26; break;
                case 136: tableValue = 214; break;
                case 137: tableValue = 219; break;
                case 138: tableValue = 90; break;
                case 139: tableValue = 34; break;
                case 140: tableValue = 231; break;
                case 141: tableValue = 224; break;
                case 142: tableValue = 100; break;
                case 143: tableValue = 119; break;
                case 144: tableValue = 195; break;
                case 145: tableValue = 118; break;
                case 146: tableValue = 170; break;
                case 147: tableValue = 140; break;
                case 148: tableValue = 68; break;
                case 149: tableValue = 10; break;
                case 150: tableValue = 20; break;
                case 151: tableValue = 132; break;
                case 152: tableValue = 51; break;
                case 153: tableValue = 41; break;
                case 154: tableValue = 33; break;
                case 155: tableValue = 5; break;
                case 156: tableValue = 18; break;
                case 157: tableValue = 148; break;
                case 158: tableValue = 216; break;
                case 159: tableValue = 92; break;
                case 160: tableValue = 65; break;
                case 161: tableValue = 253; break;
                case 162: tableValue = 94; break;
                case 163: tableValue = 47; break;
                case 164: tableValue = 101; break;
                case 165: tableValue = 62; break;
                case 166: tableValue = 186; break;
                case 167: tableValue = 46; break;
                case 168: tableValue = 236; break;
                case 169: tableValue = 143; break;
                case 170: tableValue = 201; break;
                case 171: tableValue = 106; break;
                case 172: tableValue = 137; break;
                case 173: tableValue = 14; break;
                case 174: tableValue = 57; break;
                case 175: tableValue = 93; break;
                case 176: tableValue = 124; break;
                case 177: tableValue = 164; break;
                case 178: tableValue = 59; break;
                case 179: tableValue = 12; break;
                case 180: tableValue = 88; break;
                case 181: tableValue = 169; break;
                case 182: tableValue = 4; break;
                case 183: tableValue = 1; break;
                case 184: tableValue = 171; break;
                case 185: tableValue = 73; break;
                case 186: tableValue = 197; break;
                case 187: tableValue = 44; break;
                case 188: tableValue = 49; break;
                case 189: tableValue = 145; break;
                case 190: tableValue = 202; break;
                case 191: tableValue = 222; break;
                case 192: tableValue = 213; break;
                case 193: tableValue = 173; break;
                case 194: tableValue = 151; break;
                case 195: tableValue = 161; break;
                case 196: tableValue = 121; break;
                case 197: tableValue = 208; break;
                case 198: tableValue = 229; break;
                case 199: tableValue = 254; break;
                case 200: tableValue = 250; break;
                case 201: tableValue = 184; break;
                case 202: tableValue = 220; break;
                case 203: tableValue = 115; break;
                case 204: tableValue = 109; break;
                case 205: tableValue = 248; break;
                case 206: tableValue = 238; break;
                case 207: tableValue = 67; break;
                case 208: tableValue = 185; break;
                case 209: tableValue = 36; break;
                case 210: tableValue = 138; break;
                case 211: tableValue = 215; break;
                case 212: tableValue = 80; break;
                case 213: tableValue = 24; break;
                case 214: tableValue = 38; break;
                case 215: tableValue = 79; break;
                case 216: tableValue = 136; break;
                case 217: tableValue = 74; break;
                case 218: tableValue = 134; break;
                case 219: tableValue = 166; break;
                case 220: tableValue = 156; break;
                case 221: tableValue = 70; break;
                case 222: tableValue = 42; break;
                case 223: tableValue = 39; break;
                case 224: tableValue = 206; break;
                case 225: tableValue = 204; break;
                case 226: tableValue = 226; break;
                case 227: tableValue = 149; break;
                case 228: tableValue = 31; break;
                case 229: tableValue = 174; break;
                case 230: tableValue = 133; break;
                case 231: tableValue = 177; break;
                case 232: tableValue = 182; break;
                case 233: tableValue = 199; break;
                case 234: tableValue = 23; break;
                case 235: tableValue = 89; break;
                case 236: tableValue = 2; break;
                case 237: tableValue = 64; break;
                case 238: tableValue = 27; break;
                case 239: tableValue = 86; break;
                case 240: tableValue = 32; break;
                case 241: tableValue = 102; break;
                case 242: tableValue = 77; break;
                case 243: tableValue = 123; break;
                case 244: tableValue = 25; break;
                case 245: tableValue = 21; break;
                case 246: tableValue = 78; break;
                case 247: tableValue = 9; break;
                case 248: tableValue = 126; break;
                case 249: tableValue = 233; break;
                case 250: tableValue = 139; break;
                case 251: tableValue = 135; break;
                case 252: tableValue = 190; break;
                case 253: tableValue = 221; break;
                case 254: tableValue = 61; break;
                default: tableValue = 81; break;
            }
            int offset = tableValue;
            int mixed;
            // Sets evenKey to the low byte of salt ^ key minus the offset, wrapped into 0 to 255.
            // A low byte of 10 with offset 200 gives 10 - 200 = -190, plus 256 = 66.
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Derives oddKey the same way from bits 8 to 15 of salt ^ key.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Decrypts even positions with evenKey and odd positions with oddKey. The first
            // character is decrypted too, even though it also chose the offset.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int at = position;
                char current = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (current ^ evenKey);
                    // Advances the key by an 8-bit right rotation by 3, XOR-ed with the decrypted
                    // character. For example, 66 rotates to 72, and a decrypted 'A' (65) gives 72
                    // ^ 65 = 9 for the next even position. Because each key depends on the text
                    // already decrypted, positions must be processed in order from 0.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[at] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interns the result so repeated messages share one String, and the cache slot returns
            // it on later calls.
            STRING_CACHE[slot] = new String(chars).intern();
        }
        return STRING_CACHE[slot];
    }

    // Returns the exception unchanged so that it can be rethrown
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        // Returns its argument, so throw passThrough(e) rethrows the identical object with its
        // original stack trace. A null argument would make that throw raise NullPointerException.
        return e;
    }

    /**
     * Lets callers write throw sneakyThrow(x), where T is inferred as RuntimeException and the
     * erased cast lets any Throwable, checked or not, be thrown as it is. The method never returns
     * normally, and its RuntimeException return type only serves that throw expression.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
