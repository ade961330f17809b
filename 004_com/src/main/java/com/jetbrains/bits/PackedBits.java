/*
 * Holds an immutable run of bits as a byte array whose first byte counts the unused low bits of
 * the last byte. The static initializer fills a small table of encoded message strings, which
 * decodeString turns into exception text on demand. One constructor validates raw bytes plus a pad
 * count and builds the stored array through a keyed reflective call. The other adopts an already
 * packed array, with optional checks. Hashing, equality, hex output, copies and views all read the
 * stored array, treating bits beyond the pad count in the last byte as absent.
 */
package com.jetbrains.bits;

import com.jetbrains.codeWithMe.model.ReflectionHandles;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Immutable bit data. The first byte of {@code data} holds the number of unused
 * bits (0..7) in the last byte, the remaining bytes hold the bits themselves.
 */
abstract class PackedBits extends BitSequence implements Keyed, Describable {

  /**
   * Lookup built in the static initializer from this class, the count 3 and classKey; it is not
   * read anywhere in this class.
   */
  static final HandleLookup handleLookup;
  /**
   * Sixteen characters, one per nibble value 0..15, filled in the static initializer.
   */
  private static final char[] hexDigits;
  /**
   * Packed form: index 0 is the unused-bit count, indexes 1 onward carry the bits;
   * package-private, so sibling classes and reflective handles read it directly.
   */
  byte[] data;
  /**
   * Encoded message entries produced by the static initializer; decodeString only reads them and
   * never changes them.
   */
  private static final String[] strings;
  /**
   * Lazily filled decoded strings, parallel to strings; a null slot means that entry has not been
   * decoded yet.
   */
  private static final String[] stringCache;

  static {
    // Combined key handed to the handle lookup created further down; it is computed once per class
    // load.
    long classKey = 0x48293119b32bL ^ 0x2ace4ac20933L;
    String[] decoded = new String[8];
    int stringIndex = 0;
    String pool = "";
    int poolLength = ""
            .length();
    int partLength = '\u0015';
    int position = -1;
    int poolKey = 117;
    boolean secondPool = false;
    // decodes the length-prefixed entries of two string pools
    while (true) {
      position++;
      String part = pool.substring(position, position + partLength);
      char[] charArray = part.toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 20; break;
          case 1:
            mask = 106; break;
          case 2:
            mask = 46; break;
          case 3:
            mask = 39; break;
          case 4:
            mask = 109; break;
          case 5:
            mask = 87; break;
          default:
            mask = 6;
        }
        // The mask cycles with period 7 while poolKey stays fixed for the whole pool, so the same
        // char at positions 0 and 7 in a segment gets the same XOR.
        charArray[i] = (char) (charArray[i] ^ (poolKey ^ mask));
        i++;
      } while (i < charArray.length);
      decoded[stringIndex++] = new String(charArray).intern();
      // position now points at the length char of the next entry; if that is still inside the
      // pool, the loop continues with that length.
      if ((position += partLength) < poolLength) {
        partLength = pool.charAt(position);
        continue;
      }
      if (secondPool) break;
      pool = "";
      poolLength = ""
              .length();
      partLength = '0';
      position = -1;
      poolKey = 90;
      secondPool = true;
    }
    // strings is assigned only after both pools are decoded, so decodeString never sees a
    // partially filled table.
    strings = decoded;
    stringCache = new String[8];
    handleLookup = new ClassHandleLookup(PackedBits.class, 3, classKey);
    hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'};
  }

  /**
   * Validates the raw bytes and pad count, then stores the bytes that a reflective static call
   * builds from them. A null array raises NullPointerException. A nonzero pad count with an empty
   * array raises IllegalArgumentException, since no last byte exists to pad. A count outside 0..7
   * is rejected the same way. Exception texts come from decodeString, keyed by the low 32 bits of
   * key.
   */
  PackedBits(byte[] byteData, long key, int padBits) {
    try {
      long argsKey = key ^ 0x5176ea64f268L;
      if (byteData == null) {
        throw new NullPointerException(decodeString(2038007430 - (char) -459, -2038007430 - -(char) -9240, (int) key));
      }
      if (byteData.length == 0 && padBits != 0) {
        throw new IllegalArgumentException(decodeString(2038007430 - (char) -458,
                2038007430 - (char) -7900, (int) key));
      }
      if (padBits > 7 || padBits < 0) {
        throw new IllegalArgumentException(decodeString(2038007430 - (char) -461, -2038007430 - -(char) -1959, (int) key));
      }
      // the stored bytes are built by a keyed reflective call from the data and the pad bit count
      Object[] args = ReflectionHandles.bytesArgs(byteData, argsKey, (byte) padBits);
      // The method handle is resolved from a fixed id and the caller's key, so a different key
      // selects a different handle.
      Method method = ReflectionHandles.method(-8517393583844722968L, key);
      byte[] result;
      try {
        result = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException makes the caller see the exception the target
        // threw, not the reflection wrapper.
        throw e.getTargetException();
      }
      data = result;
    } catch (Throwable t) {
      // rethrow passes checked and unchecked throwables through unchanged, so the constructor can
      // fail with any Throwable without declaring it.
      throw rethrow(t);
    }
  }

  /**
   * Adopts an already packed array, storing the reference itself, so later changes to the caller's
   * array show through this object. The 48-bit key and 16-bit tail are joined as key << 16 | low
   * 16 bits of tail. For example, key 1 and tail (short) -1 give 0x1FFFF, because the << 48 >>> 48
   * pair drops the sign extension of the short. Validation runs only when check is true.
   */
  PackedBits(long key, short keyTail, byte[] byteData, boolean check) {
    try {
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      if (check) {
        if (null == byteData) {
          throw new NullPointerException(decodeString(1011467190 - 32694, -1011467190 - -(char) -19666, (int) fullKey));
        }
        if (byteData.length < 1) {
          throw new IllegalArgumentException(decodeString(1011467190 - 32687,
                  -1011467190 - -(char) -22619, (int) fullKey));
        }
        // The pad byte is read unsigned, so a stored 0x80 becomes 128 and is rejected by the > 7
        // test below rather than slipping through as a negative count.
        int padBits = byteData[0] & 255;
        // A zero pad count is valid even for a one-byte array, meaning zero bits; only a nonzero
        // count needs a data byte after the header.
        if (padBits > 0) {
          if (byteData.length < 2) {
            throw new IllegalArgumentException(decodeString(1011467190 - 32688,
                    1011467190 - (char) -30727, (int) fullKey));
          }
          if (padBits > 7) {
            throw new IllegalArgumentException(decodeString(1011467190 - 32689, 1011467190 - 17649,
                    (int) fullKey));
          }
        }
      }
      this.data = byteData;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Produces '#' followed by two characters per byte of an encoded form that a reflective instance
   * call returns. An IOException from that call becomes a BitsException whose message is a decoded
   * prefix plus the cause's message. Any other failure passes through rethrow unchanged.
   */
  @Override
  public String toHexString(long key) throws IllegalAccessException {
    try {
      long argsKey = key ^ 0x65525cb8bfeeL;
      long errorKey = key ^ 0x7712c3f5eb2fL;
      final byte[] encoded;
      try {
        Object[] args = ReflectionHandles.keyArgs(argsKey);
        Method method = ReflectionHandles.method(8679176431090189288L, key);
        try {
          encoded = (byte[]) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException e) {
        throw new BitsException(errorKey, decodeString(-1603772520 - -6736, 1603772520 + 9639, (int) key) + e.getMessage(), e);
      }
      // Capacity 1 + 2n fits the '#' and two characters for each of the n encoded bytes, so the
      // buffer never grows.
      final StringBuffer out = new StringBuffer(1 + encoded.length * 2);
      out.append('#');
      for (int i = 0; i != encoded.length; i++) {
        byte value = encoded[i];
        // The high nibble comes first; the & 0x0f is needed because a negative byte widens with
        // sign bits. For example, (byte) 0xA7 widens to 0xFFFFFFA7, and >>> 4 gives 0x0FFFFFFA,
        // which masks to index 10; the low nibble gives index 7.
        out.append(((char[]) ReflectionHandles.field(8679277266962765100L, key).get(null))[(value >>> 4) & 0x0f]);
        out.append(((char[]) ReflectionHandles.field(8679277266962765100L, key).get(null))[value & 0x0f]);
      }
      return out.toString();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Delegates to a reflectively resolved instance method using a fixed key, and unwraps the
   * target's exception the same way as the other reflective calls.
   */
  @Override
  public String toString() {
    try {
      long key = 55228460693860L;
      Object[] args = ReflectionHandles.keyArgs(key ^ 0x3a5e40af846cL);
      Method method = ReflectionHandles.method(-279486326904186088L, key);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * A stored array shorter than 2 bytes holds no bits and hashes to 1. Otherwise the hash comes
   * from a reflective static call over the range bounded by 0 and the last index. It is multiplied
   * by 257 and XORed with the last byte after its unused bits are cleared. Clearing those bits
   * makes sequences that differ only in padding hash alike, matching sameBytes.
   */
  @Override
  public int hashCode() {
    try {
      long key = 133239030631355L;
      long argsKey = key ^ 0x793ffb3601e4L;
      // The key is split into a high part and a 16-bit tail, the inverse of the key << 16 | tail
      // join done by the second constructor.
      long argsKeyHead = argsKey >>> 16;
      int argsKeyTail = (int) (argsKey << 48 >>> 48);
      if (((byte[]) ReflectionHandles.field(5674566959930212475L, key).get(this)).length < 2) {
        return 1;
      }
      int padBits = ((byte[]) ReflectionHandles.field(5674566959930212475L, key).get(this))[0] & 0xff;
      int last = ((byte[]) ReflectionHandles.field(5674566959930212475L, key).get(this)).length - 1;
      // 255 << padBits clears the low padBits bits; with padBits 3 the mask ends in 0xF8, so a
      // last byte of 0x5F becomes 0x58.
      byte lastMasked = (byte) (((byte[]) ReflectionHandles.field(5674566959930212475L, key).get(this))[last]
              & (255 << padBits));
      Object[] args = ReflectionHandles.rangeArgs((byte[]) ReflectionHandles.field(5674566959930212475L, key).get(this),
              0, argsKeyHead, last, (short) argsKeyTail);
      Method method = ReflectionHandles.method(5674760997659322245L, key);
      int bytesHash;
      try {
        bytesHash = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast to byte keeps lastMasked signed, so a masked value of 0xF8 is XORed in as -8,
      // sign-extended across the int.
      return bytesHash * 257 ^ lastMasked;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Compares two packed sequences bit for bit. The result is false for anything that is not a
   * PackedBits and for arrays of different length. Every byte before the last is compared exactly,
   * the pad byte at index 0 included. Only the last byte is compared after masking off its unused
   * bits.
   */
  @Override
  boolean sameBytes(BitSequence other, long key) {
    try {
      if (!(other instanceof PackedBits)) return false;
      PackedBits that = (PackedBits) other;
      byte[] thisOne = (byte[]) ReflectionHandles.field(3136837285760034099L, key).get(this);
      byte[] thatOne = (byte[]) ReflectionHandles.field(3136837285760034099L, key).get(that);
      final int length = thisOne.length;
      if (thatOne.length != length) return false;
      // A one-byte array carries only the header and no bits. Returning here also keeps the masked
      // comparison below from treating the header byte as a data byte.
      if (length == 1) return true;
      final int last = length - 1;
      for (int i = 0; i < last; i++) {
        if (thisOne[i] != thatOne[i]) return false;
      }
      // Taking the pad count only from this array is sound because the loop above has already
      // required both header bytes to be equal.
      final int padBits = thisOne[0] & 0xff;
      final byte thisLastMasked = (byte) (thisOne[last] & (255 << padBits));
      final byte thatLastMasked = (byte) (thatOne[last] & (255 << padBits));
      // With padBits 2, last bytes 0x4D and 0x4E both mask to 0x4C and compare equal, since they
      // differ only in unused bits.
      return thisLastMasked == thatLastMasked;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Wraps the stored array in a ReadOnlyBits, passing false and a key derived from the caller's
   * key; the array reference is fetched through a keyed field handle.
   */
  @Override
  BitSequence createCopy(long key) {
    try {
      return new ReadOnlyBits((byte[]) ReflectionHandles.field(3783647830315530809L, key).get(this), false,
              key ^ 0x7db0e0c46f30L);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Joins key and tail as the second constructor does, then wraps the stored array in a SliceBits,
   * passing false and a key derived from the joined value.
   */
  @Override
  BitSequence createView(long key, short keyTail) {
    try {
      long fullKey = key << 16 | (long) keyTail << 48 >>> 48;
      return new SliceBits((byte[]) ReflectionHandles.field(905313310597136939L, fullKey).get(this), false,
              fullKey ^ 0x699ba11fd0f3L);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns a cached decoded string, decoding the entry on first use. The entry index is (stringId
   * ^ methodId ^ 0x4e7) & 65535 and must fall within the 8-entry tables. The low byte of the
   * entry's first char selects an offset b from the switch table. The other two arguments combine
   * into a 16-bit value whose two bytes, each reduced by b, seed two 8-bit keys.
   */
  private static String decodeString(int stringId, int instanceId, int methodId) {
    int index = (stringId ^ methodId ^ 0x4e7) & 65535;
    if (stringCache[index] == null) {
      char[] data = strings[index].toCharArray();

      int b = 0;
      switch (data[0] & 255) {
        case 0 :
          b = 86;
          break;
        case 1 :
          b = 13;
          break;
        case 2 :
          b = 16;
          break;
        case 3 :
          b = 110;
          break;
        case 4 :
          b = 74;
          break;
        case 5 :
          b = 139;
          break;
        case 6 :
          b = 249;
          break;
        case 7 :
          b = 75;
          break;
        case 8 :
          b = 174;
          break;
        case 9 :
          b = 99;
          break;
        case 10 :
          b = 17;
          break;
        case 11 :
          b = 113;
          break;
        case 12 :
          b = 165;
          break;
        case 13 :
          b = 195;
          break;
        case 14 :
          b = 209;
          break;
        case 15 :
          b = 3;
          break;
        case 16 :
          b = 221;
          break;
        case 17 :
          b = 200;
          break;
        case 18 :
          b = 218;
          break;
        case 19 :
          b = 133;
          break;
        case 20 :
          b = 31;
          break;
        case 21 :
          b = 12;
          break;
        case 22 :
          b = 160;
          break;
        case 23 :
          b = 68;
          break;
        case 24 :
          b = 186;
          break;
        case 25 :
          b = 146;
          break;
        case 26 :
          b = 190;
          break;
        case 27 :
          b = 192;
          break;
        case 28 :
          b = 51;
          break;
        case 29 :
          b = 136;
          break;
        case 30 :
          b = 73;
          break;
        case 31 :
          b = 114;
          break;
        case 32 :
          b = 238;
          break;
        case 33 :
          b = 60;
          break;
        case 34 :
          b = 23;
          break;
        case 35 :
          b = 155;
          break;
        case 36 :
          b = 27;
          break;
        case 37 :
          b = 72;
          break;
        case 38 :
          b = 228;
          break;
        case 39 :
          b = 123;
          break;
        case 40 :
          b = 88;
          break;
        case 41 :
          b = 36;
          break;
        case 42 :
          b = 239;
          break;
        case 43 :
          b = 64;
          break;
        case 44 :
          b = 225;
          break;
        case 45 :
          b = 254;
          break;
        case 46 :
          b = 109;
          break;
        case 47 :
          b = 65;
          break;
        case 48 :
          b = 28;
          break;
        case 49 :
          b = 106;
          break;
        case 50 :
          b = 96;
          break;
        case 51 :
          b = 30;
          break;
        case 52 :
          b = 131;
          break;
        case 53 :
          b = 215;
          break;
        case 54 :
          b = 198;
          break;
        case 55 :
          b = 92;
          break;
        case 56 :
          b = 62;
          break;
        case 57 :
          b = 188;
          break;
        case 58 :
          b = 56;
          break;
        case 59 :
          b = 248;
          break;
        case 60 :
          b = 204;
          break;
        case 61 :
          b = 153;
          break;
        case 62 :
          b = 79;
          break;
        case 63 :
          b = 41;
          break;
        case 64 :
          b = 127;
          break;
        case 65 :
          b = 156;
          break;
        case 66 :
          b = 118;
          break;
        case 67 :
          b = 213;
          break;
        case 68 :
          b = 197;
          break;
        case 69 :
          b = 151;
          break;
        case 70 :
          b = 157;
          break;
        case 71 :
          b = 48;
          break;
        case 72 :
          b = 226;
          break;
        case 73 :
          b = 10;
          break;
        case 74 :
          b = 70;
          break;
        case 75 :
          b = 2;
          break;
        case 76 :
          b = 128;
          break;
        case 77 :
          b = 129;
          break;
        case 78 :
          b = 245;
          break;
        case 79 :
          b = 77;
          break;
        case 80 :
          b = 181;
          break;
        case 81 :
          b = 76;
          break;
        case 82 :
          b = 210;
          break;
        case 83 :
          b = 25;
          break;
        case 84 :
          b = 29;
          break;
        case 85 :
          b = 185;
          break;
        case 86 :
          b = 85;
          break;
        case 87 :
          b = 97;
          break;
        case 88 :
          b = 237;
          break;
        case 89 :
          b = 177;
          break;
        case 90 :
          b = 57;
          break;
        case 91 :
          b = 217;
          break;
        case 92 :
          b = 138;
          break;
        case 93 :
          b = 49;
          break;
        case 94 :
          b = 169;
          break;
        case 95 :
          b = 166;
          break;
        case 96 :
          b = 182;
          break;
        case 97 :
          b = 242;
          break;
        case 98 :
          b = 6;
          break;
        case 99 :
          b = 214;
          break;
        case 100 :
          b = 40;
          break;
        case 101 :
          b = 145;
          break;
        case 102 :
          b = 80;
          break;
        case 103 :
          b = 158;
          break;
        case 104 :
          b = 32;
          break;
        case 105 :
          b = 147;
          break;
        case 106 :
          b = 91;
          break;
        case 107 :
          b = 58;
          break;
        case 108 :
          b = 194;
          break;
        case 109 :
          b = 98;
          break;
        case 110 :
          b = 103;
          break;
        case 111 :
          b = 187;
          break;
        case 112 :
          b = 125;
          break;
        case 113 :
          b = 152;
          break;
        case 114 :
          b = 93;
          break;
        case 115 :
          b = 219;
          break;
        case 116 :
          b = 9;
          break;
        case 117 :
          b = 199;
          break;
        case 118 :
          b = 223;
          break;
        case 119 :
          b = 212;
          break;
        case 120 :
          b = 211;
          break;
        case 121 :
          b = 163;
          break;
        case 122 :
          b = 183;
          break;
        case 123 :
          b = 112;
          break;
        case 124 :
          b = 82;
          break;
        case 125 :
          b = 222;
          break;
        case 126 :
          b = 191;
          break;
        case 127 :
          b = 116;
          break;
        case 128 :
          b = 26;
          break;
        case 129 :
          b = 120;
          break;
        case 130 :
          b = 33;
          break;
        case 131 :
          b = 208;
          break;
        case 132 :
          b = 246;
          break;
        case 133 :
          b = 202;
          break;
        case 134 :
          b = 115;
          break;
        case 135 :
          b = 164;
          break;
        case 136 :
          b = 71;
          break;
        case 137 :
          b = 4;
          break;
        case 138 :
          b = 67;
          break;
        case 139 :
          b = 162;
          break;
        case 140 :
          b = 94;
          break;
        case 141 :
          b = 122;
          break;
        case 142 :
          b = 11;
          break;
        case 143 :
          b = 148;
          break;
        case 144 :
          b = 46;
          break;
        case 145 :
          b = 55;
          break;
        case 146 :
          b = 247;
          break;
        case 147 :
          b = 100;
          break;
        case 148 :
          b = 95;
          break;
        case 149 :
          b = 143;
          break;
        case 150 :
          b = 205;
          break;
        case 151 :
          b = 206;
          break;
        case 152 :
          b = 176;
          break;
        case 153 :
          b = 149;
          break;
        case 154 :
          b = 59;
          break;
        case 155 :
          b = 14;
          break;
        case 156 :
          b = 240;
          break;
        case 157 :
          b = 124;
          break;
        case 158 :
          b = 255;
          break;
        case 159 :
          b = 235;
          break;
        case 160 :
          b = 1;
          break;
        case 161 :
          b = 83;
          break;
        case 162 :
          b = 134;
          break;
        case 163 :
          b = 20;
          break;
        case 164 :
          b = 102;
          break;
        case 165 :
          b = 154;
          break;
        case 166 :
          b = 234;
          break;
        case 167 :
          b = 39;
          break;
        case 168 :
          b = 18;
          break;
        case 169 :
          b = 132;
          break;
        case 170 :
          b = 15;
          break;
        case 171 :
          b = 231;
          break;
        case 172 :
          b = 189;
          break;
        case 173 :
          b = 142;
          break;
        case 174 :
          b = 52;
          break;
        case 175 :
          b = 150;
          break;
        case 176 :
          b = 90;
          break;
        case 177 :
          b = 137;
          break;
        case 178 :
          b = 63;
          break;
        case 179 :
          b = 196;
          break;
        case 180 :
          b = 178;
          break;
        case 181 :
          b = 105;
          break;
        case 182 :
          b = 252;
          break;
        case 183 :
          b = 159;
          break;
        case 184 :
          b = 232;
          break;
        case 185 :
          b = 61;
          break;
        case 186 :
          b = 207;
          break;
        case 187 :
          b = 243;
          break;
        case 188 :
          b = 37;
          break;
        case 189 :
          b = 140;
          break;
        case 190 :
          b = 172;
          break;
        case 191 :
          b = 130;
          break;
        case 192 :
          b = 170;
          break;
        case 193 :
          b = 220;
          break;
        case 194 :
          b = 45;
          break;
        case 195 :
          b = 233;
          break;
        case 196 :
          b = 119;
          break;
        case 197 :
          b = 250;
          break;
        case 198 :
          b = 251;
          break;
        case 199 :
          b = 141;
          break;
        case 200 :
          b = 104;
          break;
        case 201 :
          b = 179;
          break;
        case 202 :
          b = 193;
          break;
        case 203 :
          b = 216;
          break;
        case 204 :
          b = 168;
          break;
        case 205 :
          b = 108;
          break;
        case 206 :
          b = 230;
          break;
        case 207 :
          b = 38;
          break;
        case 208 :
          b = 47;
          break;
        case 209 :
          b = 21;
          break;
        case 210 :
          b = 34;
          break;
        case 211 :
          b = 224;
          break;
        case 212 :
          b = 161;
          break;
        case 213 :
          b = 184;
          break;
        case 214 :
          b = 173;
          break;
        case 215 :
          b = 253;
          break;
        case 216 :
          b = 117;
          break;
        case 217 :
          b = 43;
          break;
        case 218 :
          b = 144;
          break;
        case 219 :
          b = 19;
          break;
        case 220 :
          b = 121;
          break;
        case 221 :
          b = 135;
          break;
        case 222 :
          b = 44;
          break;
        case 223 :
          b = 107;
          break;
        case 224 :
          b = 5;
          break;
        case 225 :
          b = 81;
          break;
        case 226 :
          b = 244;
          break;
        case 227 :
          b = 66;
          break;
        case 228 :
          b = 111;
          break;
        case 229 :
          b = 7;
          break;
        case 230 :
          b = 69;
          break;
        case 231 :
          b = 126;
          break;
        case 232 :
          b = 0;
          break;
        case 233 :
          b = 89;
          break;
        case 234 :
          b = 50;
          break;
        case 235 :
          b = 24;
          break;
        case 236 :
          b = 201;
          break;
        case 237 :
          b = 167;
          break;
        case 238 :
          b = 229;
          break;
        case 239 :
          b = 171;
          break;
        case 240 :
          b = 78;
          break;
        case 241 :
          b = 241;
          break;
        case 242 :
          b = 175;
          break;
        case 243 :
          b = 54;
          break;
        case 244 :
          b = 227;
          break;
        case 245 :
          b = 42;
          break;
        case 246 :
          b = 87;
          break;
        case 247 :
          b = 203;
          break;
        case 248 :
          b = 180;
          break;
        case 249 :
          b = 101;
          break;
        case 250 :
          b = 22;
          break;
        case 251 :
          b = 35;
          break;
        case 252 :
          b = 236;
          break;
        case 253 :
          b = 53;
          break;
        case 254 :
          b = 84;
          break;
        default : b = 8;
      }
      // For example, with c = 0x1234 and b = 0x40, k1 is 0x34 - 0x40 = -12, wrapped to 244, and k2
      // is 0x12 - 0x40 = -46, wrapped to 210.
      int c = (instanceId ^ methodId) & 65535;
      int k1 = (c & 255) - b;
      if (k1 < 0) k1 += 256;
      int k2 = (c >>> 8) - b;
      if (k2 < 0) k2 += 256;
      // Chars at even indexes use k1 and chars at odd indexes use k2. After each char, its key is
      // rotated right by 3 within 8 bits and XORed with the char just decoded. Each output char
      // therefore depends on every earlier char in its own half, so entries must be decoded whole
      // and in order.
      for (int i = 0; i < data.length; i++) {
        if (i % 2 == 0) {
          data[i] = (char) (data[i] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ data[i]) & 255;
        } else {
          data[i] = (char) (data[i] ^ k2);
          k2 = ((k2 >>> 3 | k2 << 5) ^ data[i]) & 255;
        }
      }
      // Interning and caching mean every later call with an index mapping to this slot returns the
      // same String without decoding again.
      stringCache[index] = new String(data).intern();
    }
    return stringCache[index];
  }

  /**
   * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws clause
   * in the caller. It never returns normally. The RuntimeException return type lets callers write
   * throw rethrow(t), so the compiler treats that path as ending the method.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
