/*
 * Maps numeric keys to cached strings and reflection members. decryptString(long, long) picks one
 * of 262144 slots from the top bits of a combined key and XOR-decodes that slot's text into
 * decryptedCache. resolveClass, resolveField and resolveMethod call it first, then parse the
 * decoded text as a '\b'-separated descriptor of base-36 class ids and a name, and search the
 * owner's superclasses and interfaces for the member. A separate three-int decryptString uses its
 * own 65536-slot tables and a byte-wise rolling key, and interns its results. The pack helpers
 * only build Object arrays from their arguments.
 */
package app.lookup;

import com.intellij.ide.F.V.d5;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Resolves classes, fields and methods from descriptor strings held in numbered slots, and decodes
 * cached strings. Each slot in encryptedStrings starts as a String. On first use it is replaced by
 * the resolved Class, Field or Method, so later calls skip the reflection search.
 */
public class MemberLookup {
    /**
     * Indexed by the 18-bit slot that decryptString(long, long) returns. A slot holds one of three
     * things: null, a String still waiting to be resolved, or the Class, Field or Method that
     * replaced it. Resolvers test instanceof String to spot the unresolved case and cast in every
     * other case.
     */
    private static final Object[] encryptedStrings;
    /**
     * Holds the decoded text for the same index as encryptedStrings. It is written once, while the
     * slot still holds a String, and it is kept after the slot is replaced, so decryptString
     * returns early for that index on every later call.
     */
    private static final String[] decryptedCache;
    private static final long key = d5.a(1397912633196133618L, -888614301508157602L, null)
            .a(206026677921693L);
    /**
     * Input of the three-int decryptString, indexed by a 16-bit slot. The first char of each entry
     * also selects that entry's base key.
     */
    private static final String[] encodedStrings;
    /**
     * Holds the interned decoding of encodedStrings at the same index. A non-null entry makes the
     * three-int decryptString skip decoding entirely.
     */
    private static final String[] decodedStrings;

    // The tables are left blank: every slot is empty, so a look-up finds nothing.
    static {
        // The sizes match the index widths. 262144 is 2^18, the range of key >>> 46 in
        // decryptString(long, long), and 65536 is 2^16, the range of the & 0xFFFF mask in
        // decryptString(int, int, int), so neither computed index can fall outside its array.
        encryptedStrings = new Object[262144];
        decryptedCache = new String[262144];
        encodedStrings = new String[65536];
        decodedStrings = new String[65536];
    }

    /**
     * Returns a slot index rather than the text, and callers read decryptedCache or
     * encryptedStrings at that index themselves. Decoding happens at most once per slot and only
     * while the slot still holds a String, so a slot already resolved to a member, or one left
     * null, is returned untouched.
     */
    private static int decryptString(long seed1, long seed2) {
        // seed2 is copied into bits 0-15 and bits 48-63 before the XOR. For a seed2 wider than 16
        // bits the two copies overlap and are ORed together. Every resolver call in this class
        // passes seed2 = 0, which leaves key equal to seed1.
        long key = seed1 ^ ((seed2 << 48) | seed2);

        // The top 18 bits of the key give the slot, so the index is always in 0..262143. For
        // example, a key of 3L << 46 gives index 3 whatever its lower 46 bits hold.
        int index = (int)(key >>> 46);

        // A filled cache entry means this slot was decoded before, so the XOR pass below is
        // skipped and the stored text is reused.
        if (decryptedCache[index] != null) {
            return index;
        }

        Object encrypted = encryptedStrings[index];
        // Only a String slot carries text to decode. A null slot, or one already replaced by a
        // resolved member, returns here and leaves decryptedCache as it was.
        if (!(encrypted instanceof String)) {
            return index;
        }

        // Bits 42-47 of the key select a base offset, and the top two of those bits also belong to
        // the slot index. Checked case by case, the 64 selectors map to 64 different base offsets
        // covering 0..63, with the default handling selector 63.
        int offsetKey = (int)(key >>> 42 & 0x3F);
        int initialOffset;
        switch (offsetKey) {
            case 0: initialOffset = 8; break;
            case 1: initialOffset = 24; break;
            case 2: initialOffset = 55; break;
            case 3: initialOffset = 22; break;
            case 4: initialOffset = 33; break;
            case 5: initialOffset = 37; break;
            case 6: initialOffset = 4; break;
            case 7: initialOffset = 60; break;
            case 8: initialOffset = 14; break;
            case 9: initialOffset = 47; break;
            case 10: initialOffset = 25; break;
            case 11: initialOffset = 44; break;
            case 12: initialOffset = 17; break;
            case 13: initialOffset = 0; break;
            case 14: initialOffset = 63; break;
            case 15: initialOffset = 50; break;
            case 16: initialOffset = 57; break;
            case 17: initialOffset = 5; break;
            case 18: initialOffset = 3; break;
            case 19: initialOffset = 59; break;
            case 20: initialOffset = 54; break;
            case 21: initialOffset = 36; break;
            case 22: initialOffset = 1; break;
            case 23: initialOffset = 58; break;
            case 24: initialOffset = 41; break;
            case 25: initialOffset = 7; break;
            case 26: initialOffset = 42; break;
            case 27: initialOffset = 49; break;
            case 28: initialOffset = 20; break;
            case 29: initialOffset = 53; break;
            case 30: initialOffset = 32; break;
            case 31: initialOffset = 39; break;
            case 32: initialOffset = 51; break;
            case 33: initialOffset = 40; break;
            case 34: initialOffset = 16; break;
            case 35: initialOffset = 6; break;
            case 36: initialOffset = 38; break;
            case 37: initialOffset = 30; break;
            case 38: initialOffset = 56; break;
            case 39: initialOffset = 52; break;
            case 40: initialOffset = 26; break;
            case 41: initialOffset = 15; break;
            case 42: initialOffset = 12; break;
            case 43: initialOffset = 21; break;
            case 44: initialOffset = 27; break;
            case 45: initialOffset = 2; break;
            case 46: initialOffset = 31; break;
            case 47: initialOffset = 18; break;
            case 48: initialOffset = 10; break;
            case 49: initialOffset = 9; break;
            case 50: initialOffset = 62; break;
            case 51: initialOffset = 28; break;
            case 52: initialOffset = 48; break;
            case 53: initialOffset = 61; break;
            case 54: initialOffset = 43; break;
            case 55: initialOffset = 46; break;
            case 56: initialOffset = 13; break;
            case 57: initialOffset = 34; break;
            case 58: initialOffset = 19; break;
            case 59: initialOffset = 11; break;
            case 60: initialOffset = 45; break;
            case 61: initialOffset = 29; break;
            case 62: initialOffset = 23; break;
            default: initialOffset = 35; break;
        }

        // Bits 0-41 are cut into six 7-bit fields, most significant first: i = 0 reads bits 35-41
        // and i = 5 reads bits 0-6. Each field minus the base offset, wrapped into 0..127, becomes
        // one XOR key. For example, raw 10 with base 24 gives 10 - 24 + 128 = 114, while raw 30
        // gives 6.
        int[] offsets = new int[6];
        for (int i = 0; i < 6; i++) {
            int shift = 5 - i;
            int rawOffset = (int)(key >>> (shift * 7) & 0x7F);
            int adjustedOffset = rawOffset - initialOffset;
            if (adjustedOffset < 0) {
                adjustedOffset += 128;
            }
            offsets[i] = adjustedOffset;
        }

        // Characters are XORed with the six keys in turn, so char 6 reuses key 0. A zero key ends
        // the pass at the first position that would use it, leaving that char and all later ones
        // as stored; with keys {5, 0, ...} only char 0 changes. All keys are below 128, so only
        // the low seven bits of a char can flip.
        char[] chars = ((String)encrypted).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int keyChar = offsets[i % offsets.length];
            if (keyChar == 0) break;
            chars[i] ^= keyChar;
        }

        // The decoded text is cached under the same index. The encryptedStrings slot still holds
        // the original String until a resolver replaces it.
        decryptedCache[index] = new String(chars);
        return index;
    }

    /**
     * The slot comes from decryptString(l, l2). While the slot still holds a String, the class is
     * loaded by the name stored at the same index in decryptedCache and written back. A Class
     * already in the slot is returned as is. A slot holding anything other than a String or Class
     * fails the cast with ClassCastException.
     */
    private static Class resolveClass(long l, long l2) {
        Object decrypted = null;
        // This call must come first, because it fills decryptedCache[index], which the forName
        // call below reads.
        int index = decryptString(l, l2);
        Object object = encryptedStrings[index];
        Class clazz;
        try {
            if (object instanceof String) {
                // Class.forName with one argument uses the class loader of MemberLookup and runs
                // the loaded class's static initialisation, so any initialiser failure lands in
                // the catch below.
                clazz = Class.forName(decryptedCache[index]);
                encryptedStrings[index] = clazz;
                return clazz;
            }
        } catch (Exception ex) {
            // Any failure, such as ClassNotFoundException, surfaces as an unchecked
            // RuntimeException whose message is the original exception's toString().
            throw new RuntimeException(ex.toString());
        }
        // A null slot also reaches this cast and yields null, so callers then receive null instead
        // of a Class.
        clazz = (Class) object;
        return clazz;
    }

    /**
     * Looks only at fields declared by clazz itself, of any access level. A field matches on its
     * exact name and on the identical Class object for its type, so a subtype or the boxed form of
     * a primitive type does not match. The first match in getDeclaredFields order wins, and null
     * means no match.
     */
    private static Field findDeclaredField(Class clazz, String string2, Class clazz2) {
        int n;
        Field[] fieldArray = clazz.getDeclaredFields();
        int n2 = fieldArray.length;
        for (n = 0; n < n2; ++n) {
            Field field = fieldArray[n];
            if (!field.getName().equals(string2) || field.getType() != clazz2) continue;
            return field;
        }
        return null;
    }

    /**
     * Searches clazz first, then each direct superinterface depth-first, recursing into their
     * superinterfaces. Superclasses are not visited here; resolveField's loop handles them.
     * Returns the first field found, or null.
     */
    private static Field findFieldRecursive(Class clazz, String string2, Class clazz2) {
        Field field = MemberLookup.findDeclaredField(clazz, string2, clazz2);
        if (field != null) {
            return field;
        }
        Class[] classArray = clazz.getInterfaces();
        if (classArray != null) {
            for (int i = 0; i < classArray.length; ++i) {
                field = MemberLookup.findFieldRecursive(classArray[i], string2, clazz2);
                if (field == null) continue;
                return field;
            }
        }
        return null;
    }

    // The descriptor holds the owner class id, the field name and the field type id, separated by '\b'.
    public static Field resolveField(long l, long l2) {
        // The decode must come before the read of decryptedCache[n] below. A slot that already
        // holds a Field skips all parsing and returns through the cast at the end.
        int n = decryptString(l, l2);
        Object object = encryptedStrings[n];
        if (object instanceof String) {
            String string2 = decryptedCache[n];
            // Trace with descriptor a\bcount\bb. The first '\b' is at index 1, so the owner id "a"
            // parses in base 36 to 10. The next '\b' is at index 7, which gives the name "count".
            // The rest, "b", parses to 11 for the field type. The type id runs to the end of the
            // string, so it needs no trailing '\b'.
            int n2 = string2.indexOf(8);
            // The id is passed as the whole key with seed2 = 0, so only its top 18 bits choose the
            // slot. In the trace, id 10 gives 10 >>> 46 = 0, which is slot 0.
            Class clazz = MemberLookup.resolveClass(Long.parseLong(string2.substring(0, n2), 36), 0L);
            int n3 = string2.indexOf(8, ++n2);
            String string3 = string2.substring(n2, n3);
            Class clazz2 = MemberLookup.resolveClass(Long.parseLong(string2.substring(++n3), 36), 0L);
            Class clazz3 = clazz;
            // Walks from the owner up the superclass chain. At each class it checks the declared
            // fields first and then the interfaces reachable from that class, and only then steps
            // to the superclass. So a field in a superinterface of the owner is found before one
            // declared in the owner's superclass.
            while (true) {
                Field field = MemberLookup.findDeclaredField(clazz3, string3, clazz2);
                if (field != null) {
                    // Caching the Field in the slot makes later calls for this key return at the
                    // final cast, with no parsing or searching.
                    encryptedStrings[n] = field;
                    return field;
                }
                Class[] classArray = clazz3.getInterfaces();
                if (classArray != null) {
                    for (int i = 0; i < classArray.length; ++i) {
                        field = MemberLookup.findFieldRecursive(classArray[i], string3, clazz2);
                        if (field == null) continue;
                        encryptedStrings[n] = field;
                        return field;
                    }
                }
                // java.lang.Object is searched like any other class, and the walk then stops
                // instead of stepping to Object's null superclass.
                if (clazz3.getName().equals("java.lang.Object")) break;
                Class clazz4 = clazz3.getSuperclass();
                // getSuperclass returns null for interfaces and primitive types. In that case the
                // walk continues from the class resolved for a fixed id instead of ending.
                if (clazz4 == null) {
                    clazz4 = MemberLookup.resolveClass(1811339393170806L, 0L);
                }
                clazz3 = clazz4;
            }
            // The message names the owner class, the field type and the field name, in that order.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("NoSuchFieldException in ").append(clazz.getName()).append(' ').append(clazz2.getName()).append(' ').append(string3);
            throw new RuntimeException(stringBuffer.toString());
        }
        // Reached on every call after the first successful resolution for this slot. A null slot
        // also casts to null and is returned.
        return (Field) object;
    }

    /**
     * Matches only methods declared by clazz itself. A method needs the exact name, the identical
     * return Class, and n parameter types that each equal classArray's at the same position.
     * Callers pass classArray.length as n. With n = 0, the first declared no-argument method with
     * that name and return type matches.
     */
    private static Method findDeclaredMethod(Class clazz, String string2, Class clazz2, int n, Class[] classArray) {
        int n2;
        Method[] methodArray = clazz.getDeclaredMethods();
        int n3 = methodArray.length;
        for (n2 = 0; n2 < n3; ++n2) {
            Method method = methodArray[n2];
            if (!method.getName().equals(string2) || method.getReturnType() != clazz2) continue;
            Class[] classArray2 = method.getParameterTypes();
            if (classArray2.length != n) continue;
            int i = 0;
            // The inner loop returns once all n parameters have compared equal. A mismatch breaks
            // out so the next declared method is tried.
            while (true) {
                if (i >= n) {
                    return method;
                }
                if (classArray2[i] != classArray[i]) break;
                ++i;
            }
        }
        return null;
    }

    /**
     * Has the same shape as findFieldRecursive: clazz's own methods first, then each direct
     * superinterface depth-first, returning the first hit or null.
     */
    private static Method findMethodRecursive(Class clazz, String string2, Class clazz2, int n, Class[] classArray) {
        Method method = MemberLookup.findDeclaredMethod(clazz, string2, clazz2, n, classArray);
        if (method != null) {
            return method;
        }
        Class[] classArray2 = clazz.getInterfaces();
        if (classArray2 != null) {
            for (int i = 0; i < classArray2.length; ++i) {
                method = MemberLookup.findMethodRecursive(classArray2[i], string2, clazz2, n, classArray);
                if (method == null) continue;
                return method;
            }
        }
        return null;
    }

    // The descriptor holds the owner class id, the method name, the parameter type ids and the return type id,
    // separated by '\b'.
    public static Method resolveMethod(long l, long l2) {
        // As in resolveField, decoding comes first, and a slot already holding a Method skips
        // straight to the final cast.
        int n = MemberLookup.decryptString(l, l2);
        Object object = encryptedStrings[n];
        if (object instanceof String) {
            Class clazz;
            String string2 = decryptedCache[n];
            int n2 = string2.indexOf(8);
            Class clazz2 = MemberLookup.resolveClass(Long.parseLong(string2.substring(0, n2), 36), 0L);
            int n3 = string2.indexOf(8, ++n2);
            String string3 = string2.substring(n2, n3);
            // Counts the '\b' characters after the one that ends the name, so each type id after
            // the name must be followed by its own '\b'. Trace with a\brun\bc\bd\be\b: the name
            // ends at index 5 and terminators sit at 7, 9 and 11, so the loop exits with n4 = 3
            // ids.
            int n4 = -1;
            int n5 = n3;
            do {
                ++n4;
                ++n5;
            } while ((n5 = string2.indexOf(8, n5)) > -1);
            // Every id but the last is a parameter type, so the array holds n4 - 1 entries. In the
            // trace those are c and d, and e becomes the return type. A descriptor such as
            // a\brun\be\b gives n4 = 1 and an empty parameter array.
            Class[] classArray = new Class[n4 - 1];
            Class clazz3 = null;
            n3 = n3 + 1;
            // Each pass reads the id between n3 and the next '\b', resolves it with seed2 = 0, and
            // moves n3 past that terminator.
            for (int i = 0; i < n4; ++i) {
                n5 = string2.indexOf(8, n3);
                clazz = MemberLookup.resolveClass(Long.parseLong(string2.substring(n3, n5), 36), 0L);
                // This bound check keeps the last id, the return type, out of the n4 - 1 entry
                // array; it goes to clazz3 instead.
                if (i < classArray.length) {
                    classArray[i] = clazz;
                }
                if (i + 1 == n4) {
                    clazz3 = clazz;
                }
                n3 = n5 + 1;
            }
            clazz = clazz2;
            // The first pass checks only methods declared on the owner and its superclasses,
            // nearest first. So a method declared anywhere on that chain is preferred over any
            // interface method of the same signature.
            while (true) {
                Method method = MemberLookup.findDeclaredMethod(clazz, string3, clazz3, classArray.length, classArray);
                if (method != null) {
                    encryptedStrings[n] = method;
                    return method;
                }
                // Object is checked like any other class before this pass stops, so methods
                // declared on Object itself can match.
                if (clazz.getName().equals("java.lang.Object")) break;
                if ((clazz = clazz.getSuperclass()) == null) {
                    MemberLookup.resolveClass(1811339393170806L, 0L);
                    break;
                }
            }
            // The second pass walks the chain again and searches each class's interfaces
            // recursively. This finds methods declared only in interfaces, which the first pass
            // never looks at.
            Class clazz5 = clazz2;
            while (true) {
                Class[] classArray2 = clazz5.getInterfaces();
                if (classArray2 != null) {
                    for (int i = 0; i < classArray2.length; ++i) {
                        Method method = MemberLookup.findMethodRecursive(classArray2[i], string3, clazz3, classArray.length, classArray);
                        if (method == null) continue;
                        encryptedStrings[n] = method;
                        return method;
                    }
                }
                if (clazz5.getName().equals("java.lang.Object")) break;
                Class clazz6 = clazz5.getSuperclass();
                if (clazz6 == null) {
                    // As in resolveField, a null superclass is replaced by the class resolved from
                    // a fixed id, so the walk continues instead of ending.
                    clazz6 = MemberLookup.resolveClass(1811339393170806L, 0L);
                }
                clazz5 = clazz6;
            }
            // The message lists the owner, the return type and the method name, then the parameter
            // type names in parentheses, separated by ", ". In the trace the tail has the form
            // run(C, D), with the resolved class names in place of C and D.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("NoSuchMethodException in ").append(clazz2.getName()).append(' ').append(clazz3.getName()).append(' ').append(string3).append('(');
            for (int i = 0; i < classArray.length; ++i) {
                stringBuffer.append(classArray[i].getName());
                if (i + 1 >= classArray.length) continue;
                stringBuffer.append(", ");
            }
            stringBuffer.append(')');
            throw new RuntimeException(stringBuffer.toString());
        }
        // Reached when the slot was already resolved on an earlier call. A null slot casts to null
        // here.
        return (Method) object;
    }

    /**
     * Each call returns a new zero-length array rather than a shared one.
     */
    public static Object[] noArgs() {
        return new Object[0];
    }

    /**
     * Stores the arguments in parameter order. Primitives are boxed with the wrapper constructors,
     * so each call creates new wrapper objects instead of reusing cached ones, and == between
     * elements of two results is false even for equal values.
     */
    public static Object[] packLongShort(long v, short v1) {
        return new Object[]{new Long(v), new Short(v1)};
    }

    public static Object[] packLong(long v) {
        return new Object[]{new Long(v)};
    }

    public static Object[] packLongObject(long v, Object arg1) {
        return new Object[]{new Long(v), arg1};
    }

    public static Object[] packPair(Object arg0, Object arg1) {
        return new Object[]{arg0, arg1};
    }

    public static Object[] packOne(Object arg0) {
        return new Object[]{arg0};
    }

    public static Object[] packBoolean(boolean v) {
        return new Object[]{new Boolean(v)};
    }

    /**
     * The Long sits at index 1, between the two objects.
     */
    public static Object[] packObjectLongObject(Object arg0, long v, Object arg2) {
        return new Object[]{arg0, new Long(v), arg2};
    }

    public static Object[] packInt(int v) {
        return new Object[]{new Integer(v)};
    }

    /**
     * Three Booleans occupy indexes 0 to 2, and the Integer sits at index 3.
     */
    public static Object[] packBooleansInt(boolean v, boolean v1, boolean v2, int v3) {
        return new Object[]{new Boolean(v), new Boolean(v1), new Boolean(v2), new Integer(v3)};
    }

    public static Object[] packObjectInt(Object arg, int v) {
        return new Object[]{arg, new Integer(v)};
    }

    /**
     * The two Longs occupy indexes 1 and 2, between the leading and trailing objects.
     */
    public static Object[] packObjectTwoLongsObject(Object arg0, long v, long v1, Object arg3) {
        return new Object[]{arg0, new Long(v), new Long(v1), arg3};
    }

    public static Object[] packIntObject(int v, Object arg1) {
        return new Object[]{new Integer(v), arg1};
    }

    public static Object[] packTwoBooleans(boolean v, boolean v1) {
        return new Object[]{new Boolean(v), new Boolean(v1)};
    }

    public static Object[] packThree(Object arg0, Object arg1, Object arg2) {
        return new Object[]{arg0, arg1, arg2};
    }

    public static Object[] packFour(Object arg0, Object arg1, Object arg2, Object arg3) {
        return new Object[]{arg0, arg1, arg2, arg3};
    }

    public static Object[] packTwoInts(int v, int v1) {
        return new Object[]{new Integer(v), new Integer(v1)};
    }

    public static Object[] packObjectIntObject(Object arg0, int v, Object arg2) {
        return new Object[]{arg0, new Integer(v), arg2};
    }

    /**
     * Arguments are stored exactly as given, nulls included; no boxing is involved.
     */
    public static Object[] packSix(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return new Object[]{arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public static Object[] packObjectBoolean(Object arg0, boolean v) {
        return new Object[]{arg0, new Boolean(v)};
    }

    public static Object[] packObjectLong(Object arg0, long v) {
        return new Object[]{arg0, new Long(v)};
    }

    // Decodes the string at the computed slot once and caches the interned result.
    private static String decryptString(int n, int n2, int n3) {
        char[] cArray;
        // The slot depends only on n and n3, through their XOR and a fixed mask, and keeps the low
        // 16 bits, so it always lies within the 65536-entry tables. Swapping n and n3 gives the
        // same slot, and n2 affects only the decoding keys below.
        int n4 = (n ^ n3 ^ 0xFFFFDA08) & 0xFFFF;
        // A cached entry is returned directly, so each slot is decoded at most once and every
        // caller gets the same interned String.
        if (decodedStrings[n4] == null) {
            cArray = encodedStrings[n4].toCharArray();
            int n5;
            // The low byte of the first stored char selects a base value n5 in 0..255 from a
            // 256-way table: cases 0 to 254 plus the default for 255. That first char is then
            // decoded by the loop like every other char, but the selection uses its stored form.
            switch (cArray[0] & 0xFF) {
                case 0: {
                    n5 = 190;
                    break;
                }
                case 1: {
                    n5 = 57;
                    break;
                }
                case 2: {
                    n5 = 248;
                    break;
                }
                case 3: {
                    n5 = 62;
                    break;
                }
                case 4: {
                    n5 = 32;
                    break;
                }
                case 5: {
                    n5 = 125;
                    break;
                }
                case 6: {
                    n5 = 82;
                    break;
                }
                case 7: {
                    n5 = 247;
                    break;
                }
                case 8: {
                    n5 = 98;
                    break;
                }
                case 9: {
                    n5 = 53;
                    break;
                }
                case 10: {
                    n5 = 195;
                    break;
                }
                case 11: {
                    n5 = 118;
                    break;
                }
                case 12: {
                    n5 = 173;
                    break;
                }
                case 13: {
                    n5 = 99;
                    break;
                }
                case 14: {
                    n5 = 20;
                    break;
                }
                case 15: {
                    n5 = 146;
                    break;
                }
                case 16: {
                    n5 = 9;
                    break;
                }
                case 17: {
                    n5 = 34;
                    break;
                }
                case 18: {
                    n5 = 38;
                    break;
                }
                case 19: {
                    n5 = 210;
                    break;
                }
                case 20: {
                    n5 = 48;
                    break;
                }
                case 21: {
                    n5 = 204;
                    break;
                }
                case 22: {
                    n5 = 229;
                    break;
                }
                case 23: {
                    n5 = 21;
                    break;
                }
                case 24: {
                    n5 = 47;
                    break;
                }
                case 25: {
                    n5 = 49;
                    break;
                }
                case 26: {
                    n5 = 156;
                    break;
                }
                case 27: {
                    n5 = 228;
                    break;
                }
                case 28: {
                    n5 = 11;
                    break;
                }
                case 29: {
                    n5 = 235;
                    break;
                }
                case 30: {
                    n5 = 153;
                    break;
                }
                case 31: {
                    n5 = 224;
                    break;
                }
                case 32: {
                    n5 = 155;
                    break;
                }
                case 33: {
                    n5 = 185;
                    break;
                }
                case 34: {
                    n5 = 113;
                    break;
                }
                case 35: {
                    n5 = 80;
                    break;
                }
                case 36: {
                    n5 = 104;
                    break;
                }
                case 37: {
                    n5 = 175;
                    break;
                }
                case 38: {
                    n5 = 254;
                    break;
                }
                case 39: {
                    n5 = 218;
                    break;
                }
                case 40: {
                    n5 = 97;
                    break;
                }
                case 41: {
                    n5 = 213;
                    break;
                }
                case 42: {
                    n5 = 191;
                    break;
                }
                case 43: {
                    n5 = 160;
                    break;
                }
                case 44: {
                    n5 = 219;
                    break;
                }
                case 45: {
                    n5 = 192;
                    break;
                }
                case 46: {
                    n5 = 100;
                    break;
                }
                case 47: {
                    n5 = 29;
                    break;
                }
                case 48: {
                    n5 = 72;
                    break;
                }
                case 49: {
                    n5 = 143;
                    break;
                }
                case 50: {
                    n5 = 202;
                    break;
                }
                case 51: {
                    n5 = 59;
                    break;
                }
                case 52: {
                    n5 = 214;
                    break;
                }
                case 53: {
                    n5 = 179;
                    break;
                }
                case 54: {
                    n5 = 10;
                    break;
                }
                case 55: {
                    n5 = 114;
                    break;
                }
                case 56: {
                    n5 = 106;
                    break;
                }
                case 57: {
                    n5 = 69;
                    break;
                }
                case 58: {
                    n5 = 215;
                    break;
                }
                case 59: {
                    n5 = 244;
                    break;
                }
                case 60: {
                    n5 = 16;
                    break;
                }
                case 61: {
                    n5 = 90;
                    break;
                }
                case 62: {
                    n5 = 45;
                    break;
                }
                case 63: {
                    n5 = 167;
                    break;
                }
                case 64: {
                    n5 = 79;
                    break;
                }
                case 65: {
                    n5 = 187;
                    break;
                }
                case 66: {
                    n5 = 227;
                    break;
                }
                case 67: {
                    n5 = 246;
                    break;
                }
                case 68: {
                    n5 = 142;
                    break;
                }
                case 69: {
                    n5 = 134;
                    break;
                }
                case 70: {
                    n5 = 25;
                    break;
                }
                case 71: {
                    n5 = 159;
                    break;
                }
                case 72: {
                    n5 = 238;
                    break;
                }
                case 73: {
                    n5 = 64;
                    break;
                }
                case 74: {
                    n5 = 73;
                    break;
                }
                case 75: {
                    n5 = 110;
                    break;
                }
                case 76: {
                    n5 = 252;
                    break;
                }
                case 77: {
                    n5 = 58;
                    break;
                }
                case 78: {
                    n5 = 12;
                    break;
                }
                case 79: {
                    n5 = 1;
                    break;
                }
                case 80: {
                    n5 = 67;
                    break;
                }
                case 81: {
                    n5 = 22;
                    break;
                }
                case 82: {
                    n5 = 207;
                    break;
                }
                case 83: {
                    n5 = 144;
                    break;
                }
                case 84: {
                    n5 = 107;
                    break;
                }
                case 85: {
                    n5 = 55;
                    break;
                }
                case 86: {
                    n5 = 222;
                    break;
                }
                case 87: {
                    n5 = 237;
                    break;
                }
                case 88: {
                    n5 = 4;
                    break;
                }
                case 89: {
                    n5 = 236;
                    break;
                }
                case 90: {
                    n5 = 241;
                    break;
                }
                case 91: {
                    n5 = 30;
                    break;
                }
                case 92: {
                    n5 = 31;
                    break;
                }
                case 93: {
                    n5 = 201;
                    break;
                }
                case 94: {
                    n5 = 128;
                    break;
                }
                case 95: {
                    n5 = 75;
                    break;
                }
                case 96: {
                    n5 = 24;
                    break;
                }
                case 97: {
                    n5 = 108;
                    break;
                }
                case 98: {
                    n5 = 171;
                    break;
                }
                case 99: {
                    n5 = 199;
                    break;
                }
                case 100: {
                    n5 = 5;
                    break;
                }
                case 101: {
                    n5 = 169;
                    break;
                }
                case 102: {
                    n5 = 92;
                    break;
                }
                case 103: {
                    n5 = 157;
                    break;
                }
                case 104: {
                    n5 = 168;
                    break;
                }
                case 105: {
                    n5 = 223;
                    break;
                }
                case 106: {
                    n5 = 211;
                    break;
                }
                case 107: {
                    n5 = 176;
                    break;
                }
                case 108: {
                    n5 = 127;
                    break;
                }
                case 109: {
                    n5 = 103;
                    break;
                }
                case 110: {
                    n5 = 130;
                    break;
                }
                case 111: {
                    n5 = 115;
                    break;
                }
                case 112: {
                    n5 = 19;
                    break;
                }
                case 113: {
                    n5 = 15;
                    break;
                }
                case 114: {
                    n5 = 198;
                    break;
                }
                case 115: {
                    n5 = 230;
                    break;
                }
                case 116: {
                    n5 = 51;
                    break;
                }
                case 117: {
                    n5 = 17;
                    break;
                }
                case 118: {
                    n5 = 93;
                    break;
                }
                case 119: {
                    n5 = 132;
                    break;
                }
                case 120: {
                    n5 = 133;
                    break;
                }
                case 121: {
                    n5 = 78;
                    break;
                }
                case 122: {
                    n5 = 102;
                    break;
                }
                case 123: {
                    n5 = 87;
                    break;
                }
                case 124: {
                    n5 = 39;
                    break;
                }
                case 125: {
                    n5 = 68;
                    break;
                }
                case 126: {
                    n5 = 117;
                    break;
                }
                case 127: {
                    n5 = 61;
                    break;
                }
                case 128: {
                    n5 = 145;
                    break;
                }
                case 129: {
                    n5 = 81;
                    break;
                }
                case 130: {
                    n5 = 194;
                    break;
                }
                case 131: {
                    n5 = 174;
                    break;
                }
                case 132: {
                    n5 = 66;
                    break;
                }
                case 133: {
                    n5 = 196;
                    break;
                }
                case 134: {
                    n5 = 112;
                    break;
                }
                case 135: {
                    n5 = 209;
                    break;
                }
                case 136: {
                    n5 = 181;
                    break;
                }
                case 137: {
                    n5 = 37;
                    break;
                }
                case 138: {
                    n5 = 154;
                    break;
                }
                case 139: {
                    n5 = 208;
                    break;
                }
                case 140: {
                    n5 = 205;
                    break;
                }
                case 141: {
                    n5 = 193;
                    break;
                }
                case 142: {
                    n5 = 203;
                    break;
                }
                case 143: {
                    n5 = 124;
                    break;
                }
                case 144: {
                    n5 = 197;
                    break;
                }
                case 145: {
                    n5 = 18;
                    break;
                }
                case 146: {
                    n5 = 84;
                    break;
                }
                case 147: {
                    n5 = 162;
                    break;
                }
                case 148: {
                    n5 = 14;
                    break;
                }
                case 149: {
                    n5 = 243;
                    break;
                }
                case 150: {
                    n5 = 7;
                    break;
                }
                case 151: {
                    n5 = 52;
                    break;
                }
                case 152: {
                    n5 = 253;
                    break;
                }
                case 153: {
                    n5 = 151;
                    break;
                }
                case 154: {
                    n5 = 135;
                    break;
                }
                case 155: {
                    n5 = 40;
                    break;
                }
                case 156: {
                    n5 = 60;
                    break;
                }
                case 157: {
                    n5 = 94;
                    break;
                }
                case 158: {
                    n5 = 131;
                    break;
                }
                case 159: {
                    n5 = 119;
                    break;
                }
                case 160: {
                    n5 = 26;
                    break;
                }
                case 161: {
                    n5 = 233;
                    break;
                }
                case 162: {
                    n5 = 43;
                    break;
                }
                case 163: {
                    n5 = 56;
                    break;
                }
                case 164: {
                    n5 = 251;
                    break;
                }
                case 165: {
                    n5 = 44;
                    break;
                }
                case 166: {
                    n5 = 239;
                    break;
                }
                case 167: {
                    n5 = 6;
                    break;
                }
                case 168: {
                    n5 = 8;
                    break;
                }
                case 169: {
                    n5 = 28;
                    break;
                }
                case 170: {
                    n5 = 63;
                    break;
                }
                case 171: {
                    n5 = 3;
                    break;
                }
                case 172: {
                    n5 = 137;
                    break;
                }
                case 173: {
                    n5 = 42;
                    break;
                }
                case 174: {
                    n5 = 85;
                    break;
                }
                case 175: {
                    n5 = 182;
                    break;
                }
                case 176: {
                    n5 = 200;
                    break;
                }
                case 177: {
                    n5 = 180;
                    break;
                }
                case 178: {
                    n5 = 91;
                    break;
                }
                case 179: {
                    n5 = 111;
                    break;
                }
                case 180: {
                    n5 = 150;
                    break;
                }
                case 181: {
                    n5 = 164;
                    break;
                }
                case 182: {
                    n5 = 139;
                    break;
                }
                case 183: {
                    n5 = 116;
                    break;
                }
                case 184: {
                    n5 = 109;
                    break;
                }
                case 185: {
                    n5 = 126;
                    break;
                }
                case 186: {
                    n5 = 172;
                    break;
                }
                case 187: {
                    n5 = 0;
                    break;
                }
                case 188: {
                    n5 = 41;
                    break;
                }
                case 189: {
                    n5 = 23;
                    break;
                }
                case 190: {
                    n5 = 166;
                    break;
                }
                case 191: {
                    n5 = 88;
                    break;
                }
                case 192: {
                    n5 = 96;
                    break;
                }
                case 193: {
                    n5 = 186;
                    break;
                }
                case 194: {
                    n5 = 36;
                    break;
                }
                case 195: {
                    n5 = 184;
                    break;
                }
                case 196: {
                    n5 = 71;
                    break;
                }
                case 197: {
                    n5 = 89;
                    break;
                }
                case 198: {
                    n5 = 225;
                    break;
                }
                case 199: {
                    n5 = 129;
                    break;
                }
                case 200: {
                    n5 = 54;
                    break;
                }
                case 201: {
                    n5 = 221;
                    break;
                }
                case 202: {
                    n5 = 141;
                    break;
                }
                case 203: {
                    n5 = 226;
                    break;
                }
                case 204: {
                    n5 = 163;
                    break;
                }
                case 205: {
                    n5 = 46;
                    break;
                }
                case 206: {
                    n5 = 188;
                    break;
                }
                case 207: {
                    n5 = 161;
                    break;
                }
                case 208: {
                    n5 = 231;
                    break;
                }
                case 209: {
                    n5 = 242;
                    break;
                }
                case 210: {
                    n5 = 27;
                    break;
                }
                case 211: {
                    n5 = 147;
                    break;
                }
                case 212: {
                    n5 = 245;
                    break;
                }
                case 213: {
                    n5 = 121;
                    break;
                }
                case 214: {
                    n5 = 136;
                    break;
                }
                case 215: {
                    n5 = 216;
                    break;
                }
                case 216: {
                    n5 = 206;
                    break;
                }
                case 217: {
                    n5 = 234;
                    break;
                }
                case 218: {
                    n5 = 50;
                    break;
                }
                case 219: {
                    n5 = 35;
                    break;
                }
                case 220: {
                    n5 = 212;
                    break;
                }
                case 221: {
                    n5 = 149;
                    break;
                }
                case 222: {
                    n5 = 240;
                    break;
                }
                case 223: {
                    n5 = 70;
                    break;
                }
                case 224: {
                    n5 = 77;
                    break;
                }
                case 225: {
                    n5 = 255;
                    break;
                }
                case 226: {
                    n5 = 250;
                    break;
                }
                case 227: {
                    n5 = 123;
                    break;
                }
                case 228: {
                    n5 = 220;
                    break;
                }
                case 229: {
                    n5 = 178;
                    break;
                }
                case 230: {
                    n5 = 120;
                    break;
                }
                case 231: {
                    n5 = 148;
                    break;
                }
                case 232: {
                    n5 = 105;
                    break;
                }
                case 233: {
                    n5 = 189;
                    break;
                }
                case 234: {
                    n5 = 122;
                    break;
                }
                case 235: {
                    n5 = 76;
                    break;
                }
                case 236: {
                    n5 = 138;
                    break;
                }
                case 237: {
                    n5 = 65;
                    break;
                }
                case 238: {
                    n5 = 152;
                    break;
                }
                case 239: {
                    n5 = 74;
                    break;
                }
                case 240: {
                    n5 = 170;
                    break;
                }
                case 241: {
                    n5 = 177;
                    break;
                }
                case 242: {
                    n5 = 86;
                    break;
                }
                case 243: {
                    n5 = 83;
                    break;
                }
                case 244: {
                    n5 = 217;
                    break;
                }
                case 245: {
                    n5 = 95;
                    break;
                }
                case 246: {
                    n5 = 249;
                    break;
                }
                case 247: {
                    n5 = 13;
                    break;
                }
                case 248: {
                    n5 = 165;
                    break;
                }
                case 249: {
                    n5 = 183;
                    break;
                }
                case 250: {
                    n5 = 232;
                    break;
                }
                case 251: {
                    n5 = 158;
                    break;
                }
                case 252: {
                    n5 = 2;
                    break;
                }
                case 253: {
                    n5 = 33;
                    break;
                }
                case 254: {
                    n5 = 101;
                    break;
                }
                default: {
                    n5 = 140;
                }
            }
            // n2 and n3 together give two starting keys: the low byte and the second byte of their
            // XOR, each minus n5 and wrapped into 0..255. For example, n6 = 0x1234 with n5 = 64
            // gives n7 = 52 - 64 + 256 = 244 and n8 = 18 - 64 + 256 = 210.
            int n6 = n2 ^ n3;
            int n7 = (n6 & 0xFF) - n5;
            if (n7 < 0) {
                n7 += 256;
            }
            int n8 = ((n6 & 0xFFFF) >>> 8) - n5;
            if (n8 < 0) {
                n8 += 256;
            }
            // Even and odd positions use two separate rolling keys.
            for (int i = 0; i < cArray.length; ++i) {
                int n266 = i % 2;
                char c = cArray[i];
                if (n266 == 0) {
                    cArray[i] = (char)((int)c ^ n7);
                    // After a char is decoded, its key is rotated right by three bits within a
                    // byte and XORed with the decoded char, so each key depends on all earlier
                    // decoded chars of the same parity. For example, key 0x01 rotates to 0x20, and
                    // after decoding 'A' (0x41) the next even key is 0x61. Keys never exceed 255,
                    // so the high byte of each char passes through unchanged.
                    n7 = ((n7 >>> 3 | n7 << 5) ^ cArray[i]) & 0xFF;
                    continue;
                }
                cArray[i] = (char)((int)c ^ n8);
                n8 = ((n8 >>> 3 | n8 << 5) ^ cArray[i]) & 0xFF;
            }
            // intern() makes the cached String the canonical instance, so slots that decode to
            // equal text return the same object.
            decodedStrings[n4] = new String(cArray).intern();
        }
        return decodedStrings[n4];
    }
}
