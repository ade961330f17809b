package com.jetbrains.rpc.codec;

import com.intellij.ide.licensing.ArrayClearer;
import com.jetbrains.codeWithMe.model.MemberLookup;
import com.jetbrains.crypto.impl.core.math.rsa.CodecException;
import com.jetbrains.crypto.impl.core.math.rsa.Mode;
import com.jetbrains.crypto.impl.core.math.rsa.Result2;
import com.jetbrains.crypto.impl.core.math.rsa.envelope.Envelope;
import com.jetbrains.crypto.impl.core.math.rsa.keys.ScalarValue;
import com.jetbrains.crypto.impl.core.math.rsa.keys.ValueHolder;
import com.jetbrains.crypto.impl.core.math.rsa.keys.WrappedValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

// Fields and methods are reached through MemberLookup by numeric keys.
class IntegerCodec {
    private boolean signed;
    private ValueHolder innerValue;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] decoded = new String[4];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char partLength = '\u0003';
        int position = -1;
        outer:
        while (true) {
            int key = 78;
            position++;
            String part = blob.substring(position, position + partLength);
            int stage = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 51;
                            break;
                        case 1:
                            mask = 101;
                            break;
                        case 2:
                            mask = 100;
                            break;
                        case 3:
                            mask = 16;
                            break;
                        case 4:
                            mask = 20;
                            break;
                        case 5:
                            mask = 109;
                            break;
                        default:
                            mask = 44;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                if (stage == 0) {
                    decoded[count++] = value;
                    if ((position += partLength) < blobLength) {
                        partLength = blob.charAt(position);
                    } else {
                        break outer;
                    }
                } else {
                    decoded[count++] = value;
                    if ((position += partLength) < blobLength) {
                        partLength = blob.charAt(position);
                        continue outer;
                    }
                    blob = "";
                    blobLength = "".length();
                    partLength = '\u001f';
                    position = -1;
                }
                key = 121;
                position++;
                part = blob.substring(position, position + partLength);
                stage = 0;
            }
        }
        encodedStrings = decoded;
        decodedStrings = new String[4];
    }

    public void initialize(long k, boolean s, Result2 value) throws Throwable {
        long unwrapKey = k ^ 0xf9e34778153L;
        long bitLengthKey = k ^ 0x7f979947fc10L;
        long bitLengthKeyHigh = bitLengthKey >>> 16;
        int bitLengthKeyLow = (int) (bitLengthKey << 48 >>> 48);
        long lengthKey = k ^ 0x113528605e31L;
        long propertyKey = k ^ 0x6f3c5f2a3cf5L;
        long modeKey = k ^ 0x21a8a1fa9e80L;
        long envelopeKey = k ^ 0x4c082036df14L;
        long publishKey = k ^ 0x39a7c135aaa0L;
        int[] state = Flags.get();
        int size;
        configured: {
            unwrapped: {
                size = value instanceof WrappedValue ? 1 : 0;
                if (state == null) {
                    break configured;
                }
                if (size == 0) {
                    break unwrapped;
                }
                WrappedValue wrapped = (WrappedValue) value;
                Object[] os = MemberLookup.args(unwrapKey);
                Method method = MemberLookup.method(-6642275035222211681L, k);
                try {
                    value = (Result2) method.invoke(wrapped, os);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            MemberLookup.field(-6669278085763931351L, k).setBoolean(this, s);
            ValueHolder holder = (ValueHolder) value;
            MemberLookup.field(-6669255764367566699L, k).set(this, holder);
            Object current = MemberLookup.field(-6669255764367566699L, k).get(this);
            Object[] os = MemberLookup.args(bitLengthKeyHigh, (short) bitLengthKeyLow);
            Method method = MemberLookup.method(-6669393665318218220L, k);
            Object property;
            try {
                property = method.invoke(current, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os1 = MemberLookup.args(lengthKey, property);
            Method method1 = MemberLookup.method(-6679465273480014585L, k);
            try {
                size = (Integer) method1.invoke(null, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        int length = size;
        Object current = MemberLookup.field(-6669255764367566699L, k).get(this);
        Object[] os = MemberLookup.args(propertyKey);
        Method method = MemberLookup.method(-6642237946372658072L, k);
        boolean present;
        try {
            present = (Boolean) method.invoke(current, os);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] os1 = MemberLookup.args(present, modeKey, s);
        Method method1 = MemberLookup.method(-6679339477797716987L, k);
        Mode m;
        try {
            m = (Mode) method1.invoke(this, os1);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] os2 = MemberLookup.args(new Envelope(decodeString(138540990 + (char) -23800, -138540990 + -(char) -11957,
                (int) k), envelopeKey, length, (ValueHolder) MemberLookup.field(-6669255764367566699L, k).get(this), m), publishKey);
        Method method2 = MemberLookup.method(-6679493219980344889L, k);
        try {
            method2.invoke(null, os2);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        if (ArrayClearer.get() != null) {
            Flags.set(new int[5]);
        }
    }

    public int byteLength(long data) throws Throwable {
        long key = data ^ 0x5eea2e555f7fL;
        long keyHigh = key >>> 16;
        int keyLow = (int) (key << 48 >>> 48);
        int[] state = Flags.get();
        Object holder = MemberLookup.field(8209271770037242L, data).get(this);
        Object[] os = MemberLookup.args(keyHigh, (short) keyLow);
        Method method = MemberLookup.method(8634128335713659L, data);
        Object property;
        try {
            property = method.invoke(holder, os);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] os1 = MemberLookup.noArgs();
        Method method1 = MemberLookup.method(552708577513021366L, data);
        int bitLength;
        try {
            bitLength = (Integer) method1.invoke(property, os1);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int signedFlag = MemberLookup.field(8681293423099974L, data).getBoolean(this) ? 1 : 0;
        if (state == null) {
            return signedFlag;
        }
        if (signedFlag != 0) {
            return (bitLength + 7) / 8 - 1;
        }
        return (bitLength + 7) / 8;
    }

    public int magnitudeByteLength(long data) throws Throwable {
        long key = data ^ 0x5bbd3dbc31b6L;
        long keyHigh = key >>> 16;
        int keyLow = (int) (key << 48 >>> 48);
        int[] state = Flags.get();
        Object holder = MemberLookup.field(7986059841177048371L, data).get(this);
        Object[] os = MemberLookup.args(keyHigh, (short) keyLow);
        Method method = MemberLookup.method(7987039272618974130L, data);
        Object property;
        try {
            property = method.invoke(holder, os);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] os1 = MemberLookup.noArgs();
        Method method1 = MemberLookup.method(7593799952783962495L, data);
        int bitLength;
        try {
            bitLength = (Integer) method1.invoke(property, os1);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int signedFlag = MemberLookup.field(7987084187067068047L, data).getBoolean(this) ? 1 : 0;
        if (state == null) {
            return signedFlag;
        }
        if (signedFlag != 0) {
            return (bitLength + 7) / 8;
        }
        return (bitLength + 7) / 8 - 1;
    }

    public BigInteger fromBytes(byte[] data, int pos, long length, int flags) throws Throwable {
        long sizeKey = length ^ 0x698a103612beL;
        long boundKey = length ^ 0x37603e634dc1L;
        long boundKeyHigh = boundKey >>> 16;
        int boundKeyLow = (int) (boundKey << 48 >>> 48);
        int[] state = Flags.get();
        int current;
        int[] stateCopy;
        lengthChecked: {
            copyChecked: {
                int maxLength;
                compared: {
                    current = flags;
                    Object[] os = MemberLookup.args(sizeKey);
                    Method method = MemberLookup.method(1342131762183180342L, length);
                    int size;
                    try {
                        size = (Integer) method.invoke(this, os);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    maxLength = size + 1;
                    if (length <= 0L || state == null) {
                        break compared;
                    }
                    if (current > maxLength) {
                        throw new CodecException(decodeString(-1352249190 - 9604, -1352249190 - 10964, (int) length));
                    }
                    current = flags;
                    Object value = state;
                    if (length >= 0L) {
                        if (value == null) {
                            break copyChecked;
                        }
                        Object[] os1 = MemberLookup.args(sizeKey);
                        Method method1 = MemberLookup.method(1342131762183180342L, length);
                        try {
                            value = method1.invoke(this, os1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    maxLength = (Integer) value + 1;
                }
                if (current == maxLength) {
                    current = MemberLookup.field(1342281721568744184L, length).getBoolean(this) ? 1 : 0;
                    stateCopy = state;
                    if (length < 0L) {
                        break lengthChecked;
                    }
                    if (stateCopy == null) {
                        break copyChecked;
                    }
                    if (current == 0) {
                        throw new CodecException(decodeString(-1352249190 - 9605, -1352249190 - 8136, (int) length));
                    }
                }
                current = pos;
            }
            stateCopy = state;
        }
        byte[] magnitudeBytes;
        copied: {
            reuse: {
                allocate: {
                    notWhole: {
                        if (stateCopy == null) {
                            break allocate;
                        }
                        if (current != 0) {
                            break notWhole;
                        }
                        current = flags;
                        if (state == null) {
                            break allocate;
                        }
                        if (current == data.length) {
                            break reuse;
                        }
                    }
                    current = flags;
                }
                magnitudeBytes = new byte[current];
                Object[] os = MemberLookup.args(data, pos, magnitudeBytes, 0, flags);
                Method method = MemberLookup.method(1298252167327431095L, length);
                try {
                    method.invoke(null, os);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (state != null) {
                    break copied;
                }
                ArrayClearer.set(new String[3]);
            }
            magnitudeBytes = data;
        }
        BigInteger v = new BigInteger(1, magnitudeBytes);
        Object bound = state;
        if (length >= 0L) {
            if (bound == null) {
                return v;
            }
            Object holder = MemberLookup.field(1342991606193695044L, length).get(this);
            Object[] os = MemberLookup.args(boundKeyHigh, (short) boundKeyLow);
            Method method = MemberLookup.method(1342289549242607557L, length);
            try {
                bound = method.invoke(holder, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        Object[] os = MemberLookup.args(bound);
        Method method = MemberLookup.method(1520789223135601146L, length);
        int comparison;
        try {
            comparison = (Integer) method.invoke(v, os);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        if (comparison < 0) {
            return v;
        }
        throw new CodecException(decodeString(-1352249190 - 9605, -1352249190 - 8136, (int) length));
    }

    public byte[] toBytes(BigInteger value, long window) throws Throwable {
        long sizeKey = window ^ 0x5de99693627fL;
        int[] state = Flags.get();
        Object[] os = MemberLookup.noArgs();
        Method method = MemberLookup.method(912413351610532339L, window);
        byte[] encoded;
        try {
            encoded = (byte[]) method.invoke(value, os);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int first;
        int[] stateCopy;
        unsignedCopy: {
            readFirst: {
                flagSet: {
                    first = MemberLookup.field(912136333614828784L, window).getBoolean(this) ? 1 : 0;
                    stateCopy = state;
                    if (window < 0L) {
                        break unsignedCopy;
                    }
                    if (stateCopy == null) {
                        break readFirst;
                    }
                    if (first == 0) {
                        break flagSet;
                    }
                    int currentLength;
                    int headerLength;
                    compare: {
                        Object size;
                        convert: {
                            reload: {
                                keep: {
                                    currentLength = encoded[0];
                                    size = state;
                                    if (window < 0L) {
                                        break convert;
                                    }
                                    if (size == null) {
                                        break reload;
                                    }
                                    if (currentLength != 0) {
                                        break keep;
                                    }
                                    currentLength = encoded.length;
                                    Object[] os1 = MemberLookup.args(sizeKey);
                                    Method method1 = MemberLookup.method(912834163474456061L, window);
                                    try {
                                        headerLength = (Integer) method1.invoke(this, os1);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (state == null) {
                                        break compare;
                                    }
                                    if (currentLength <= headerLength) {
                                        break keep;
                                    }
                                    // drop the leading zero byte
                                    byte[] stripped = new byte[encoded.length - 1];
                                    Object[] os2 = MemberLookup.args(encoded, 1, stripped, 0, stripped.length);
                                    Method method2 = MemberLookup.method(868174669778429887L, window);
                                    try {
                                        method2.invoke(null, os2);
                                        return stripped;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                if (state == null) {
                                    return encoded;
                                }
                                currentLength = encoded.length;
                            }
                            Object[] os1 = MemberLookup.args(sizeKey);
                            Method method1 = MemberLookup.method(912834163474456061L, window);
                            try {
                                size = method1.invoke(this, os1);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        headerLength = (Integer) size;
                    }
                    if (currentLength < headerLength) {
                        Object[] os1 = MemberLookup.args(sizeKey);
                        Method method1 = MemberLookup.method(912834163474456061L, window);
                        int paddedLength;
                        try {
                            paddedLength = (Integer) method1.invoke(this, os1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // left-pad to the expected length
                        byte[] padded = new byte[paddedLength];
                        Object[] os2 = MemberLookup.args(encoded, 0, padded, padded.length - encoded.length, encoded.length);
                        Method method2 = MemberLookup.method(868174669778429887L, window);
                        try {
                            method2.invoke(null, os2);
                            return padded;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    return encoded;
                }
                first = encoded[0];
            }
            stateCopy = state;
        }
        byte[] result;
        copied: {
            whole: {
                stripLeading: {
                    if (stateCopy == null) {
                        break whole;
                    }
                    if (first != 0) {
                        break stripLeading;
                    }
                    result = new byte[encoded.length - 1];
                    Object[] os1 = MemberLookup.args(encoded, 1, result, 0, result.length);
                    Method method1 = MemberLookup.method(868174669778429887L, window);
                    try {
                        method1.invoke(null, os1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (window <= 0L) {
                        return result;
                    }
                    if (state != null) {
                        break copied;
                    }
                }
                first = encoded.length;
            }
            result = new byte[first];
            Object[] os1 = MemberLookup.args(encoded, 0, result, 0, result.length);
            Method method1 = MemberLookup.method(868174669778429887L, window);
            try {
                method1.invoke(null, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        // wipe the intermediate array
        Object[] os1 = MemberLookup.args(encoded, (byte) 0);
        Method method1 = MemberLookup.method(867309088149373577L, window);
        try {
            method1.invoke(null, os1);
            return result;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public BigInteger computeCrt(long window, BigInteger base, short mod) throws Throwable {
        long key = window << 16 | (long) mod << 48 >>> 48;
        long exponentKey = key ^ 0x77d10ae5614aL;
        long primePKey = key ^ 0x632ebca95571L;
        long primeQKey = key ^ 0x49695198b2a3L;
        long exponentPKey = key ^ 0x7ed1589fdc7fL;
        long exponentQKey = key ^ 0x206635bc063eL;
        long exponentQKeyHigh = exponentQKey >>> 16;
        int exponentQKeyLow = (int) (exponentQKey << 48 >>> 48);
        long coefficientKey = key ^ 0x6460ebae93c6L;
        long modulusKey = key ^ 0x209e21a17d3dL;
        long modulusKeyHigh = modulusKey >>> 16;
        int modulusKeyLow = (int) (modulusKey << 48 >>> 48);
        long privateExponentKey = key ^ 0x608a9c2bd5caL;
        int[] state = Flags.get();
        withoutCrt: {
            ValueHolder holder;
            cast: {
                holder = (ValueHolder) MemberLookup.field(2476790945480415672L, key).get(this);
                if (state == null) {
                    break cast;
                }
                if (!(holder instanceof ScalarValue)) {
                    break withoutCrt;
                }
                holder = (ValueHolder) MemberLookup.field(2476790945480415672L, key).get(this);
            }
            ScalarValue parts = (ScalarValue) holder;
            Object[] os = MemberLookup.args(exponentKey);
            Method method = MemberLookup.method(2476911136602701514L, key);
            BigInteger exponent;
            try {
                exponent = (BigInteger) method.invoke(parts, os);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (state == null) {
                return exponent;
            }
            if (exponent == null) {
                break withoutCrt;
            }
            Object[] os1 = MemberLookup.args(primePKey);
            Method method1 = MemberLookup.method(2476841173411059260L, key);
            BigInteger primeP;
            try {
                primeP = (BigInteger) method1.invoke(parts, os1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os2 = MemberLookup.args(primeQKey);
            Method method2 = MemberLookup.method(2476499843998253392L, key);
            BigInteger primeQ;
            try {
                primeQ = (BigInteger) method2.invoke(parts, os2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os3 = MemberLookup.args(exponentPKey);
            Method method3 = MemberLookup.method(2476482750510689874L, key);
            BigInteger exponentP;
            try {
                exponentP = (BigInteger) method3.invoke(parts, os3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os4 = MemberLookup.args(exponentQKeyHigh, (short) exponentQKeyLow);
            Method method4 = MemberLookup.method(2476629267942270184L, key);
            BigInteger exponentQ;
            try {
                exponentQ = (BigInteger) method4.invoke(parts, os4);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os5 = MemberLookup.args(coefficientKey);
            Method method5 = MemberLookup.method(2476583788633776987L, key);
            BigInteger coefficient;
            try {
                coefficient = (BigInteger) method5.invoke(parts, os5);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os6 = MemberLookup.args(primeP);
            Method method6 = MemberLookup.method(2477332250163502822L, key);
            Object reducedP;
            try {
                reducedP = method6.invoke(base, os6);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os7 = MemberLookup.args(exponentP, primeP);
            Method method7 = MemberLookup.method(2731514354738432489L, key);
            BigInteger partP;
            try {
                partP = (BigInteger) method7.invoke(reducedP, os7);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os8 = MemberLookup.args(primeQ);
            Method method8 = MemberLookup.method(2477332250163502822L, key);
            Object reducedQ;
            try {
                reducedQ = method8.invoke(base, os8);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os9 = MemberLookup.args(exponentQ, primeQ);
            Method method9 = MemberLookup.method(2731514354738432489L, key);
            BigInteger partQ;
            try {
                partQ = (BigInteger) method9.invoke(reducedQ, os9);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os10 = MemberLookup.args(partQ);
            Method method10 = MemberLookup.method(2449960798798432789L, key);
            BigInteger difference;
            try {
                difference = (BigInteger) method10.invoke(partP, os10);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os11 = MemberLookup.args(coefficient);
            Method method11 = MemberLookup.method(2731837750263601569L, key);
            BigInteger scaled;
            try {
                scaled = (BigInteger) method11.invoke(difference, os11);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os12 = MemberLookup.args(primeP);
            Method method12 = MemberLookup.method(2730904829494377455L, key);
            BigInteger reduced;
            try {
                reduced = (BigInteger) method12.invoke(scaled, os12);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os13 = MemberLookup.args(primeQ);
            Method method13 = MemberLookup.method(2731837750263601569L, key);
            Object product;
            try {
                product = method13.invoke(reduced, os13);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os14 = MemberLookup.args(partQ);
            Method method14 = MemberLookup.method(2731901585361254624L, key);
            BigInteger combined;
            try {
                combined = (BigInteger) method14.invoke(product, os14);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os15 = MemberLookup.args(modulusKeyHigh, (short) modulusKeyLow);
            Method method15 = MemberLookup.method(2476085641508624185L, key);
            Object modulus;
            try {
                modulus = method15.invoke(parts, os15);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] os16 = MemberLookup.args(exponent, modulus);
            Method method16 = MemberLookup.method(2731514354738432489L, key);
            BigInteger check;
            try {
                check = (BigInteger) method16.invoke(combined, os16);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // the combined result must map back to the input
            Object checked = check;
            if (mod >= 0) {
                if (state == null) {
                    return (BigInteger) checked;
                }
                Object[] os17 = MemberLookup.args(base);
                Method method17 = MemberLookup.method(2731360311549104322L, key);
                try {
                    checked = method17.invoke(checked, os17);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean matches = (Boolean) checked;
            if (matches) {
                return combined;
            }
            throw new IllegalStateException(decodeString(-1331409060 - 13172, 1331409060 + 15037, (int) key));
        }
        Object holder = MemberLookup.field(2476790945480415672L, key).get(this);
        Object[] os = MemberLookup.args(privateExponentKey);
        Method method = MemberLookup.method(2477296145524689168L, key);
        Object privateExponent;
        try {
            privateExponent = method.invoke(holder, os);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object holder1 = MemberLookup.field(2476790945480415672L, key).get(this);
        Object[] os1 = MemberLookup.args(modulusKeyHigh, (short) modulusKeyLow);
        Method method1 = MemberLookup.method(2476085641508624185L, key);
        Object modulus;
        try {
            modulus = method1.invoke(holder1, os1);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] os2 = MemberLookup.args(privateExponent, modulus);
        Method method2 = MemberLookup.method(2731514354738432489L, key);
        try {
            return (BigInteger) method2.invoke(base, os2);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private Mode selectMode(boolean primary, long key, boolean secondary) throws IllegalAccessException {
        int[] state = Flags.get();
        boolean both;
        bothDone: {
            bothFalse: {
                int[] stateCopy;
                check: {
                    both = primary;
                    stateCopy = state;
                    if (key < 0L) {
                        break check;
                    }
                    if (stateCopy != null) {
                        if (!both) {
                            break bothFalse;
                        }
                        both = secondary;
                    }
                    stateCopy = state;
                }
                if (stateCopy == null) {
                    break bothDone;
                }
                if (!both) {
                    break bothFalse;
                }
                both = true;
                break bothDone;
            }
            both = false;
        }
        boolean onlySecond;
        onlySecondDone: {
            onlySecondFalse: {
                int[] stateCopy;
                check: {
                    onlySecond = primary;
                    stateCopy = state;
                    if (key <= 0L) {
                        break check;
                    }
                    if (stateCopy != null) {
                        if (onlySecond) {
                            break onlySecondFalse;
                        }
                        onlySecond = secondary;
                    }
                    stateCopy = state;
                }
                if (stateCopy == null) {
                    break onlySecondDone;
                }
                if (!onlySecond) {
                    break onlySecondFalse;
                }
                onlySecond = true;
                break onlySecondDone;
            }
            onlySecond = false;
        }
        boolean neither;
        neitherDone: {
            neitherFalse: {
                int[] stateCopy;
                check: {
                    neither = primary;
                    stateCopy = state;
                    if (key < 0L) {
                        break check;
                    }
                    if (stateCopy != null) {
                        if (neither) {
                            break neitherFalse;
                        }
                        neither = secondary;
                    }
                    stateCopy = state;
                }
                if (stateCopy == null) {
                    break neitherDone;
                }
                if (neither) {
                    break neitherFalse;
                }
                neither = true;
                break neitherDone;
            }
            neither = false;
        }
        boolean selected;
        resolved: {
            int[] stateCopy;
            reloadState: {
                afterFirst: {
                    firstChecked: {
                        selected = both;
                        stateCopy = state;
                        if (key <= 0L) {
                            break reloadState;
                        }
                        if (stateCopy == null) {
                            break afterFirst;
                        }
                        if (!selected) {
                            break firstChecked;
                        }
                        return (Mode) MemberLookup.field(4453233275579827255L, key).get(null);
                    }
                    selected = onlySecond;
                }
                if (key < 0L) {
                    break resolved;
                }
                stateCopy = state;
            }
            if (stateCopy == null) {
                break resolved;
            }
            if (!selected) {
                selected = neither;
                break resolved;
            }
            return (Mode) MemberLookup.field(4453080536789815539L, key).get(null);
        }
        if (selected) {
            return (Mode) MemberLookup.field(4453332039959259359L, key).get(null);
        }
        return (Mode) MemberLookup.field(4453194112431829230L, key).get(null);
    }

    private static String decodeString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x3d6a) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 150; break;
                case 1: shift = 179; break;
                case 2: shift = 213; break;
                case 3: shift = 234; break;
                case 4: shift = 107; break;
                case 5: shift = 193; break;
                case 6: shift = 100; break;
                case 7: shift = 26; break;
                case 8: shift = 164; break;
                case 9: shift = 178; break;
                case 10: shift = 58; break;
                case 11: shift = 17; break;
                case 12: shift = 247; break;
                case 13: shift = 162; break;
                case 14: shift = 104; break;
                case 15: shift = 242; break;
                case 16: shift = 136; break;
                case 17: shift = 209; break;
                case 18: shift = 187; break;
                case 19: shift = 92; break;
                case 20: shift = 176; break;
                case 21: shift = 153; break;
                case 22: shift = 13; break;
                case 23: shift = 86; break;
                case 24: shift = 35; break;
                case 25: shift = 95; break;
                case 26: shift = 102; break;
                case 27: shift = 181; break;
                case 28: shift = 232; break;
                case 29: shift = 250; break;
                case 30: shift = 111; break;
                case 31: shift = 57; break;
                case 32: shift = 135; break;
                case 33: shift = 184; break;
                case 34: shift = 180; break;
                case 35: shift = 79; break;
                case 36: shift = 239; break;
                case 37: shift = 16; break;
                case 38: shift = 85; break;
                case 39: shift = 229; break;
                case 40: shift = 169; break;
                case 41: shift = 72; break;
                case 42: shift = 195; break;
                case 43: shift = 125; break;
                case 44: shift = 25; break;
                case 45: shift = 220; break;
                case 46: shift = 203; break;
                case 47: shift = 41; break;
                case 48: shift = 101; break;
                case 49: shift = 183; break;
                case 50: shift = 226; break;
                case 51: shift = 114; break;
                case 52: shift = 113; break;
                case 53: shift = 218; break;
                case 54: shift = 235; break;
                case 55: shift = 93; break;
                case 56: shift = 145; break;
                case 57: shift = 40; break;
                case 58: shift = 2; break;
                case 59: shift = 46; break;
                case 60: shift = 156; break;
                case 61: shift = 97; break;
                case 62: shift = 126; break;
                case 63: shift = 68; break;
                case 64: shift = 222; break;
                case 65: shift = 141; break;
                case 66: shift = 81; break;
                case 67: shift = 103; break;
                case 68: shift = 120; break;
                case 69: shift = 200; break;
                case 70: shift = 11; break;
                case 71: shift = 87; break;
                case 72: shift = 119; break;
                case 73: shift = 56; break;
                case 74: shift = 121; break;
                case 75: shift = 215; break;
                case 76: shift = 237; break;
                case 77: shift = 65; break;
                case 78: shift = 109; break;
                case 79: shift = 189; break;
                case 80: shift = 159; break;
                case 81: shift = 227; break;
                case 82: shift = 77; break;
                case 83: shift = 0; break;
                case 84: shift = 142; break;
                case 85: shift = 96; break;
                case 86: shift = 252; break;
                case 87: shift = 185; break;
                case 88: shift = 28; break;
                case 89: shift = 154; break;
                case 90: shift = 216; break;
                case 91: shift = 221; break;
                case 92: shift = 208; break;
                case 93: shift = 128; break;
                case 94: shift = 194; break;
                case 95: shift = 138; break;
                case 96: shift = 196; break;
                case 97: shift = 75; break;
                case 98: shift = 15; break;
                case 99: shift = 240; break;
                case 100: shift = 18; break;
                case 101: shift = 105; break;
                case 102: shift = 67; break;
                case 103: shift = 233; break;
                case 104: shift = 33; break;
                case 105: shift = 62; break;
                case 106: shift = 211; break;
                case 107: shift = 61; break;
                case 108: shift = 82; break;
                case 109: shift = 73; break;
                case 110: shift = 134; break;
                case 111: shift = 1; break;
                case 112: shift = 71; break;
                case 113: shift = 188; break;
                case 114: shift = 137; break;
                case 115: shift = 230; break;
                case 116: shift = 238; break;
                case 117: shift = 80; break;
                case 118: shift = 44; break;
                case 119: shift = 60; break;
                case 120: shift = 45; break;
                case 121: shift = 197; break;
                case 122: shift = 236; break;
                case 123: shift = 10; break;
                case 124: shift = 48; break;
                case 125: shift = 20; break;
                case 126: shift = 133; break;
                case 127: shift = 123; break;
                case 128: shift = 166; break;
                case 129: shift = 148; break;
                case 130: shift = 198; break;
                case 131: shift = 158; break;
                case 132: shift = 112; break;
                case 133: shift = 207; break;
                case 134: shift = 30; break;
                case 135: shift = 225; break;
                case 136: shift = 206; break;
                case 137: shift = 243; break;
                case 138: shift = 131; break;
                case 139: shift = 27; break;
                case 140: shift = 251; break;
                case 141: shift = 84; break;
                case 142: shift = 32; break;
                case 143: shift = 49; break;
                case 144: shift = 9; break;
                case 145: shift = 38; break;
                case 146: shift = 253; break;
                case 147: shift = 34; break;
                case 148: shift = 163; break;
                case 149: shift = 254; break;
                case 150: shift = 89; break;
                case 151: shift = 99; break;
                case 152: shift = 255; break;
                case 153: shift = 191; break;
                case 154: shift = 117; break;
                case 155: shift = 70; break;
                case 156: shift = 78; break;
                case 157: shift = 192; break;
                case 158: shift = 210; break;
                case 159: shift = 69; break;
                case 160: shift = 175; break;
                case 161: shift = 94; break;
                case 162: shift = 151; break;
                case 163: shift = 167; break;
                case 164: shift = 182; break;
                case 165: shift = 37; break;
                case 166: shift = 172; break;
                case 167: shift = 170; break;
                case 168: shift = 224; break;
                case 169: shift = 118; break;
                case 170: shift = 214; break;
                case 171: shift = 217; break;
                case 172: shift = 161; break;
                case 173: shift = 129; break;
                case 174: shift = 66; break;
                case 175: shift = 174; break;
                case 176: shift = 74; break;
                case 177: shift = 205; break;
                case 178: shift = 59; break;
                case 179: shift = 83; break;
                case 180: shift = 54; break;
                case 181: shift = 7; break;
                case 182: shift = 147; break;
                case 183: shift = 43; break;
                case 184: shift = 140; break;
                case 185: shift = 122; break;
                case 186: shift = 204; break;
                case 187: shift = 76; break;
                case 188: shift = 110; break;
                case 189: shift = 90; break;
                case 190: shift = 19; break;
                case 191: shift = 165; break;
                case 192: shift = 146; break;
                case 193: shift = 91; break;
                case 194: shift = 5; break;
                case 195: shift = 88; break;
                case 196: shift = 21; break;
                case 197: shift = 157; break;
                case 198: shift = 124; break;
                case 199: shift = 149; break;
                case 200: shift = 202; break;
                case 201: shift = 31; break;
                case 202: shift = 115; break;
                case 203: shift = 201; break;
                case 204: shift = 14; break;
                case 205: shift = 160; break;
                case 206: shift = 39; break;
                case 207: shift = 132; break;
                case 208: shift = 212; break;
                case 209: shift = 241; break;
                case 210: shift = 50; break;
                case 211: shift = 244; break;
                case 212: shift = 177; break;
                case 213: shift = 152; break;
                case 214: shift = 246; break;
                case 215: shift = 168; break;
                case 216: shift = 3; break;
                case 217: shift = 52; break;
                case 218: shift = 29; break;
                case 219: shift = 63; break;
                case 220: shift = 23; break;
                case 221: shift = 139; break;
                case 222: shift = 108; break;
                case 223: shift = 231; break;
                case 224: shift = 98; break;
                case 225: shift = 42; break;
                case 226: shift = 47; break;
                case 227: shift = 12; break;
                case 228: shift = 171; break;
                case 229: shift = 106; break;
                case 230: shift = 8; break;
                case 231: shift = 4; break;
                case 232: shift = 223; break;
                case 233: shift = 155; break;
                case 234: shift = 24; break;
                case 235: shift = 22; break;
                case 236: shift = 248; break;
                case 237: shift = 186; break;
                case 238: shift = 53; break;
                case 239: shift = 127; break;
                case 240: shift = 36; break;
                case 241: shift = 228; break;
                case 242: shift = 51; break;
                case 243: shift = 6; break;
                case 244: shift = 143; break;
                case 245: shift = 190; break;
                case 246: shift = 173; break;
                case 247: shift = 116; break;
                case 248: shift = 130; break;
                case 249: shift = 144; break;
                case 250: shift = 219; break;
                case 251: shift = 64; break;
                case 252: shift = 199; break;
                case 253: shift = 245; break;
                case 254: shift = 55; break;
                default: shift = 249; break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
