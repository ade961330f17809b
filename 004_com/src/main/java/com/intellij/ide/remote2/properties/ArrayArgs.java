/*
 * Implements ResultHandler by keeping counters, flags and parallel arrays on the instance and
 * reaching them through fields and methods that ReflectionBridge looks up from a constant and a
 * long key passed into each call. Each handler method first asks Guard.token(). When it returns
 * non-null, the method only reports a condition; when it is null, the method may also change
 * state. increment and decrement step a counter when the caller matches a stored string, assign
 * fills slots that line up with a CallContext array, tryAdvance bumps an opened count, and release
 * may clear the slots and lowers a depth counter in a finally block. Strings used in comparisons
 * are held encoded in a static table and decoded on first use by decryptString, and every caught
 * Throwable leaves unchecked through sneakyThrow.
 */
package com.intellij.ide.remote2.properties;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

/**
 * The handler methods reach state through ReflectionBridge.field lookups read and written on this
 * instance. A field change must keep each lookup resolving to the kind each call expects: getInt,
 * getBoolean, setBoolean, or an array cast.
 */
class ArrayArgs implements ResultHandler {
  /**
   * Created once in the constructor and never reassigned, so its length is fixed for the life of
   * the handler.
   */
  private final Object[] values;
  private boolean prepared;
  private int argCount;
  private int argOffset;
  final CallContext[] properties;
  final CallContext productCode;

  /**
   * Both arguments are stored before the reflective read. The constructor then sizes values to the
   * length of a CallContext[] read from a field chosen by the constant and arg. A null array there
   * makes .length throw a NullPointerException, which sneakyThrow passes out of the constructor as
   * is.
   */
  ArrayArgs(CallContext[] accessors, CallContext callSite, long arg) {
    try {
      properties = accessors;
      productCode = callSite;
      values = new Object[((CallContext[]) ReflectionBridge.field(9047482866343740792L, arg).get(this)).length];
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The result depends on a boolean flag field and an Object[] field picked by cardinalCode. With
   * no token and a non-negative code, a false flag returns null. Otherwise the array length
   * decides: length 1 returns the only element, and any other length, including 0, returns the
   * array itself. With a token, or with a negative code, the flag alone decides: true yields
   * element 0, false the whole array. For example, code 5, no token, flag true and a two-item
   * array returns that array.
   */
  Object getArray(long cardinalCode) {
    try {
      String token = Guard.token();
      int count = ReflectionBridge.field(-4029228698731988108L, cardinalCode).getBoolean(this) ? 1 : 0;
      if (cardinalCode >= 0L && token == null) {
        if (count == 0) {
          return null;
        }
        if (cardinalCode <= 0L) {
          // a zero key ends in a ClassCastException
          return (Object[]) (Object) this;
        }
        // A length of 1 maps to the single-element return below, while 0 or 2 and more fall
        // through to returning the whole array.
        count = ((Object[]) ReflectionBridge.field(-4029166761330699649L, cardinalCode).get(this)).length;
      }
      if (count == 1) {
        return ((Object[]) ReflectionBridge.field(-4029166761330699649L, cardinalCode).get(this))[0];
      }
      return (Object[]) ReflectionBridge.field(-4029166761330699649L, cardinalCode).get(this);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Without a token, every path that does not throw returns true. The only way to get false is the
   * token path, which reports bit 0 of the state field, so state 3 gives true and state 2 gives
   * false.
   */
  @Override
  public boolean assign(String caller, String methodId, long arg) {
    try {
      String token = Guard.token();
      int state = ReflectionBridge.field(7983417492474154553L, arg).getInt(this);
      if (token != null) {
        return (state & 1) != 0;
      }
      // Only state exactly 1 with a non-null caller goes on. State 3 has bit 0 set but still
      // returns here, because this test compares the whole value.
      if (state != 1 || caller == null) {
        return true;
      }
      // A second int field must equal 2 before any matching or slot filling happens. Any other
      // value returns with no field changed.
      if (ReflectionBridge.field(7983476152337679581L, arg).getInt(this) != 2) {
        return true;
      }
      // When the caller equals the first decoded string, a reflected method is invoked on the
      // product object with arguments built from methodId. A true answer sets a boolean field to
      // true, and nothing in this method sets it back to false.
      if (caller.equals(decryptString(1611112440 - (char) -29565, -1611112440 - -13452, (int) arg))) {
        Object product = ReflectionBridge.field(7983556349878379722L, arg).get(this);
        Object[] arguments = ReflectionBridge.arguments(methodId);
        Method matches = ReflectionBridge.method(7574321969426735265L, arg);
        boolean matched;
        try {
          matched = ((Boolean) matches.invoke(product, arguments)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (matched) {
          ReflectionBridge.field(7983271203199622571L, arg).setBoolean(this, true);
        }
      }
      // The CallContext[] field is read again on every pass, so the bound and entries follow its
      // current value. Each entry whose match check accepts caller gets methodId stored at the
      // same index of a parallel Object[] field, so several slots can end up holding the same
      // methodId.
      for (int j = 0; j < ((CallContext[]) ReflectionBridge.field(7983228913405466173L, arg).get(this)).length; j++) {
        CallContext[] entries = (CallContext[]) ReflectionBridge.field(7983228913405466173L, arg).get(this);
        // A negative key skips matching entirely and nulls each entry of the CallContext array in
        // place instead of filling slots.
        if (arg < 0L) {
          entries[j] = null;
          continue;
        }
        Object[] nameArguments = ReflectionBridge.arguments(caller);
        Method matchesName = ReflectionBridge.method(7574321969426735265L, arg);
        boolean found;
        try {
          found = ((Boolean) matchesName.invoke(entries[j], nameArguments)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (found) {
          ((Object[]) ReflectionBridge.field(7983348498899023008L, arg).get(this))[j] = methodId;
        }
      }
      return true;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns whether caller equals the second decoded string. Without a token, a match also adds
   * one to an int field through a separate read and write; a non-match returns false and leaves
   * the field alone.
   */
  @Override
  public boolean increment(String caller, long arg, short keyLow) {
    try {
      // the full key is spread over the long and the short argument
      arg = (long) keyLow << 48 >>> 48 | arg << 16;
      String token = Guard.token();
      boolean equals = decryptString(1999866060 - 15243, -1999866060 - -2539, (int) arg).equals(caller);
      if (token != null) {
        return equals;
      }
      if (!equals) {
        return false;
      }
      // The new count is written back with setInt, so the next lookup of the same field sees the
      // incremented value.
      int count = ReflectionBridge.field(3530731459415085068L, arg).getInt(this) + 1;
      ReflectionBridge.field(3530731459415085068L, arg).setInt(this, count);
      return true;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Mirrors increment with a different decoded string and a counter stepped down by one. A
   * non-matching caller returns true here, where increment returns false, and no lower bound is
   * checked before subtracting.
   */
  @Override
  public boolean decrement(String caller, long arg) {
    try {
      String token = Guard.token();
      boolean equals = decryptString(585882900 - 7138, -585882900 - 520, (int) arg).equals(caller);
      if (token != null) {
        return equals;
      }
      if (!equals) {
        return true;
      }
      int count = ReflectionBridge.field(-4859450956097315716L, arg).getInt(this) - 1;
      ReflectionBridge.field(-4859450956097315716L, arg).setInt(this, count);
      return true;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Without a token, every call first adds one to the opened counter, even when the answer is
   * false. The answer is true only for a null name, a second int field of at most 1, and an opened
   * count of at most 2 after the increment. Starting from 0, the first two qualifying calls return
   * true and the third returns false. With a token, the counter is left alone and only the second
   * field is checked.
   */
  @Override
  public boolean tryAdvance(String name, long arg, short keyLow) {
    try {
      // keyLow is zero-extended into the low 16 bits and the passed value moves up 16 bits. For
      // arg 1 and keyLow -1, the key becomes 0x1FFFF; increment and release pack their keys the
      // same way.
      arg = (long) keyLow << 48 >>> 48 | arg << 16;
      String token = Guard.token();
      if (token == null) {
        int opened = ReflectionBridge.field(4371670472450545341L, arg).getInt(this) + 1;
        ReflectionBridge.field(4371670472450545341L, arg).setInt(this, opened);
        if (name != null) {
          return false;
        }
        if (ReflectionBridge.field(4371448824482667609L, arg).getInt(this) > 1) {
          return false;
        }
        return ReflectionBridge.field(4371670472450545341L, arg).getInt(this) <= 2;
      }
      return ReflectionBridge.field(4371448824482667609L, arg).getInt(this) <= 1;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * The finally block lowers the depth counter on every exit from the inner try: the early false
   * return, the token return, a non-null name, and an exception from the lookups inside it.
   */
  @Override
  public boolean release(@Nullable long argc, @Nullable String name, short keyLow) {
    try {
      argc = (long) keyLow << 48 >>> 48 | argc << 16;
      String token = Guard.token();
      try {
        if (name == null) {
          int state = ReflectionBridge.field(-1305789448572678893L, argc).getInt(this);
          if (token != null) {
            return (state & 1) != 0;
          }
          // Clearing needs state exactly 1 and a depth of 2, read before the finally block
          // subtracts one. A set boolean flag vetoes the clearing and makes release return false,
          // its only false result outside the token path.
          if (state == 1 && ReflectionBridge.field(-1305712113125996553L, argc).getInt(this) == 2) {
            if (ReflectionBridge.field(-1305926932084220287L, argc).getBoolean(this)) {
              return false;
            }
            // Each slot is nulled in place and the array object is kept, so its length stays the
            // same and the field is read again for every index.
            for (int j = 0; j < ((Object[]) ReflectionBridge.field(-1305866136631986294L, argc).get(this)).length; j++) {
              ((Object[]) ReflectionBridge.field(-1305866136631986294L, argc).get(this))[j] = null;
            }
          }
        }
        return true;
      } finally {
        int depth = ReflectionBridge.field(-1305712113125996553L, argc).getInt(this) - 1;
        ReflectionBridge.field(-1305712113125996553L, argc).setInt(this, depth);
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Both arrays have three slots indexed by the value decryptString derives from its arguments.
   * decryptedStrings holds each decoded entry once it has first been asked for.
   */
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    // Cuts base into chunks, starting with a four-character one. Each character is XORed with 50
    // combined with a value chosen by its index modulo 7 within the chunk, so indices 0 and 7
    // share a mask. Results are interned into strings in order.
    String[] strings = new String[3];
    int count = 0;
    String base = "";
    int lengthOfBase = base.length();
    int jumpStep = 4;
    int i = -1;
    while (true) {
      // ++i steps past the length character before the chunk is cut; on the first pass it moves i
      // from -1 to 0.
      char[] chars = base.substring(++i, i + jumpStep).toCharArray();
      int lengthOfString = chars.length;
      int key = 50;
      int j = 0;
      do {
        chars[j] = (char) (chars[j] ^ (key ^ (j % 7 == 0 ? 22 : j % 7 == 1 ? 87 : j % 7 == 2 ? 106 : j % 7 == 3 ? 5 : j % 7 == 4 ? 77 : j % 7 == 5 ? 16 : 83)));
      } while (++j < lengthOfString);
      strings[count++] = new String(chars).intern();
      // i then lands on the next chunk's length character, or at or past the end of base, which
      // stops the loop.
      i += jumpStep;
      if (i >= lengthOfBase) break;
      // each following chunk starts with its own length
      jumpStep = base.charAt(i);
    }
    encryptedStrings = strings;
    decryptedStrings = new String[3];
  }

  /**
   * j and offset select the table index through (j ^ offset ^ 0x7933) & 0xFFFF, while len and
   * offset seed the keys. Each index is decoded once, interned and cached, so later calls return
   * the same instance.
   */
  private static String decryptString(int j, int len, int offset) {
    int _offset = (j ^ offset ^ 0x7933) & 0xFFFF;
    if (decryptedStrings[_offset] == null) {
      char[] chars = encryptedStrings[_offset].toCharArray();
      int keyBase = 0;
      // The low byte of the first encoded character selects keyBase from a fixed table covering 0
      // to 254, and 255 is the only value that reaches the default.
      switch (chars[0] & 0xFF) {
        case 0: keyBase = 244; break;
        case 1: keyBase = 199; break;
        case 2: keyBase = 58; break;
        case 3: keyBase = 197; break;
        case 4: keyBase = 184; break;
        case 5: keyBase = 52; break;
        case 6: keyBase = 66; break;
        case 7: keyBase = 175; break;
        case 8: keyBase = 178; break;
        case 9: keyBase = 69; break;
        case 10: keyBase = 54; break;
        case 11: keyBase = 223; break;
        case 12: keyBase = 238; break;
        case 13: keyBase = 172; break;
        case 14: keyBase = 64; break;
        case 15: keyBase = 101; break;
        case 16: keyBase = 222; break;
        case 17: keyBase = 121; break;
        case 18: keyBase = 34; break;
        case 19: keyBase = 170; break;
        case 20: keyBase = 206; break;
        case 21: keyBase = 246; break;
        case 22: keyBase = 132; break;
        case 23: keyBase = 198; break;
        case 24: keyBase = 176; break;
        case 25: keyBase = 141; break;
        case 26: keyBase = 149; break;
        case 27: keyBase = 205; break;
        case 28: keyBase = 45; break;
        case 29: keyBase = 204; break;
        case 30: keyBase = 43; break;
        case 31: keyBase = 67; break;
        case 32: keyBase = 22; break;
        case 33: keyBase = 146; break;
        case 34: keyBase = 117; break;
        case 35: keyBase = 51; break;
        case 36: keyBase = 216; break;
        case 37: keyBase = 255; break;
        case 38: keyBase = 92; break;
        case 39: keyBase = 125; break;
        case 40: keyBase = 26; break;
        case 41: keyBase = 174; break;
        case 42: keyBase = 87; break;
        case 43: keyBase = 249; break;
        case 44: keyBase = 245; break;
        case 45: keyBase = 91; break;
        case 46: keyBase = 212; break;
        case 47: keyBase = 16; break;
        case 48: keyBase = 114; break;
        case 49: keyBase = 248; break;
        case 50: keyBase = 209; break;
        case 51: keyBase = 224; break;
        case 52: keyBase = 171; break;
        case 53: keyBase = 147; break;
        case 54: keyBase = 105; break;
        case 55: keyBase = 8; break;
        case 56: keyBase = 135; break;
        case 57: keyBase = 37; break;
        case 58: keyBase = 76; break;
        case 59: keyBase = 179; break;
        case 60: keyBase = 99; break;
        case 61: keyBase = 128; break;
        case 62: keyBase = 42; break;
        case 63: keyBase = 221; break;
        case 64: keyBase = 89; break;
        case 65: keyBase = 230; break;
        case 66: keyBase = 56; break;
        case 67: keyBase = 119; break;
        case 68: keyBase = 57; break;
        case 69: keyBase = 154; break;
        case 70: keyBase = 182; break;
        case 71: keyBase = 118; break;
        case 72: keyBase = 168; break;
        case 73: keyBase = 150; break;
        case 74: keyBase = 50; break;
        case 75: keyBase = 77; break;
        case 76: keyBase = 40; break;
        case 77: keyBase = 201; break;
        case 78: keyBase = 18; break;
        case 79: keyBase = 98; break;
        case 80: keyBase = 231; break;
        case 81: keyBase = 134; break;
        case 82: keyBase = 166; break;
        case 83: keyBase = 115; break;
        case 84: keyBase = 95; break;
        case 85: keyBase = 82; break;
        case 86: keyBase = 109; break;
        case 87: keyBase = 0; break;
        case 88: keyBase = 130; break;
        case 89: keyBase = 15; break;
        case 90: keyBase = 234; break;
        case 91: keyBase = 143; break;
        case 92: keyBase = 19; break;
        case 93: keyBase = 153; break;
        case 94: keyBase = 142; break;
        case 95: keyBase = 251; break;
        case 96: keyBase = 131; break;
        case 97: keyBase = 196; break;
        case 98: keyBase = 124; break;
        case 99: keyBase = 145; break;
        case 100: keyBase = 140; break;
        case 101: keyBase = 120; break;
        case 102: keyBase = 144; break;
        case 103: keyBase = 136; break;
        case 104: keyBase = 112; break;
        case 105: keyBase = 127; break;
        case 106: keyBase = 3; break;
        case 107: keyBase = 74; break;
        case 108: keyBase = 39; break;
        case 109: keyBase = 254; break;
        case 110: keyBase = 111; break;
        case 111: keyBase = 210; break;
        case 112: keyBase = 17; break;
        case 113: keyBase = 88; break;
        case 114: keyBase = 1; break;
        case 115: keyBase = 70; break;
        case 116: keyBase = 236; break;
        case 117: keyBase = 84; break;
        case 118: keyBase = 61; break;
        case 119: keyBase = 38; break;
        case 120: keyBase = 48; break;
        case 121: keyBase = 79; break;
        case 122: keyBase = 237; break;
        case 123: keyBase = 2; break;
        case 124: keyBase = 235; break;
        case 125: keyBase = 252; break;
        case 126: keyBase = 116; break;
        case 127: keyBase = 151; break;
        case 128: keyBase = 239; break;
        case 129: keyBase = 160; break;
        case 130: keyBase = 193; break;
        case 131: keyBase = 108; break;
        case 132: keyBase = 27; break;
        case 133: keyBase = 159; break;
        case 134: keyBase = 169; break;
        case 135: keyBase = 60; break;
        case 136: keyBase = 10; break;
        case 137: keyBase = 110; break;
        case 138: keyBase = 187; break;
        case 139: keyBase = 250; break;
        case 140: keyBase = 188; break;
        case 141: keyBase = 28; break;
        case 142: keyBase = 62; break;
        case 143: keyBase = 106; break;
        case 144: keyBase = 155; break;
        case 145: keyBase = 191; break;
        case 146: keyBase = 189; break;
        case 147: keyBase = 6; break;
        case 148: keyBase = 68; break;
        case 149: keyBase = 85; break;
        case 150: keyBase = 200; break;
        case 151: keyBase = 162; break;
        case 152: keyBase = 90; break;
        case 153: keyBase = 247; break;
        case 154: keyBase = 226; break;
        case 155: keyBase = 126; break;
        case 156: keyBase = 242; break;
        case 157: keyBase = 139; break;
        case 158: keyBase = 241; break;
        case 159: keyBase = 207; break;
        case 160: keyBase = 13; break;
        case 161: keyBase = 31; break;
        case 162: keyBase = 46; break;
        case 163: keyBase = 214; break;
        case 164: keyBase = 213; break;
        case 165: keyBase = 35; break;
        case 166: keyBase = 137; break;
        case 167: keyBase = 53; break;
        case 168: keyBase = 186; break;
        case 169: keyBase = 24; break;
        case 170: keyBase = 192; break;
        case 171: keyBase = 233; break;
        case 172: keyBase = 215; break;
        case 173: keyBase = 4; break;
        case 174: keyBase = 218; break;
        case 175: keyBase = 164; break;
        case 176: keyBase = 73; break;
        case 177: keyBase = 20; break;
        case 178: keyBase = 78; break;
        case 179: keyBase = 202; break;
        case 180: keyBase = 25; break;
        case 181: keyBase = 94; break;
        case 182: keyBase = 33; break;
        case 183: keyBase = 12; break;
        case 184: keyBase = 253; break;
        case 185: keyBase = 156; break;
        case 186: keyBase = 203; break;
        case 187: keyBase = 5; break;
        case 188: keyBase = 49; break;
        case 189: keyBase = 229; break;
        case 190: keyBase = 75; break;
        case 191: keyBase = 148; break;
        case 192: keyBase = 9; break;
        case 193: keyBase = 123; break;
        case 194: keyBase = 97; break;
        case 195: keyBase = 65; break;
        case 196: keyBase = 83; break;
        case 197: keyBase = 220; break;
        case 198: keyBase = 107; break;
        case 199: keyBase = 163; break;
        case 200: keyBase = 72; break;
        case 201: keyBase = 225; break;
        case 202: keyBase = 232; break;
        case 203: keyBase = 93; break;
        case 204: keyBase = 129; break;
        case 205: keyBase = 23; break;
        case 206: keyBase = 86; break;
        case 207: keyBase = 173; break;
        case 208: keyBase = 208; break;
        case 209: keyBase = 102; break;
        case 210: keyBase = 227; break;
        case 211: keyBase = 152; break;
        case 212: keyBase = 190; break;
        case 213: keyBase = 217; break;
        case 214: keyBase = 63; break;
        case 215: keyBase = 180; break;
        case 216: keyBase = 167; break;
        case 217: keyBase = 11; break;
        case 218: keyBase = 29; break;
        case 219: keyBase = 59; break;
        case 220: keyBase = 32; break;
        case 221: keyBase = 44; break;
        case 222: keyBase = 181; break;
        case 223: keyBase = 41; break;
        case 224: keyBase = 158; break;
        case 225: keyBase = 228; break;
        case 226: keyBase = 122; break;
        case 227: keyBase = 177; break;
        case 228: keyBase = 194; break;
        case 229: keyBase = 81; break;
        case 230: keyBase = 138; break;
        case 231: keyBase = 185; break;
        case 232: keyBase = 47; break;
        case 233: keyBase = 96; break;
        case 234: keyBase = 183; break;
        case 235: keyBase = 80; break;
        case 236: keyBase = 103; break;
        case 237: keyBase = 195; break;
        case 238: keyBase = 157; break;
        case 239: keyBase = 161; break;
        case 240: keyBase = 104; break;
        case 241: keyBase = 7; break;
        case 242: keyBase = 21; break;
        case 243: keyBase = 14; break;
        case 244: keyBase = 165; break;
        case 245: keyBase = 113; break;
        case 246: keyBase = 219; break;
        case 247: keyBase = 243; break;
        case 248: keyBase = 36; break;
        case 249: keyBase = 211; break;
        case 250: keyBase = 100; break;
        case 251: keyBase = 133; break;
        case 252: keyBase = 71; break;
        case 253: keyBase = 30; break;
        case 254: keyBase = 240; break;
        default: keyBase = 55; break;
      }
      // The two running keys come from len ^ offset: the low byte for the first and bits 8 to 15
      // for the second, each reduced by keyBase modulo 256. A low byte of 10 with keyBase 20 gives
      // 10 - 20 + 256 = 246.
      int keyLong1 = ((len ^ offset) & 0xFF) - keyBase;
      if (keyLong1 < 0) {
        keyLong1 += 256;
      }
      int keyLong2 = (((len ^ offset) & 0xFFFF) >>> 8) - keyBase;
      if (keyLong2 < 0) {
        keyLong2 += 256;
      }
      int keyLong = 0;
      int i = 0;
      // Even indices use the first key and odd indices the second. After each character, its key
      // is rotated right by three bits within a byte and XORed with the decoded character, so
      // every output depends on the earlier ones of the same parity. A key of 9 rotates to 33
      // before that XOR.
      while (i < chars.length) {
        if (keyLong == 0) {
          chars[i] = (char) (chars[i] ^ ((keyLong1 &= 0xFF)));
          int keyLong1Shift = ((keyLong1 >>> 3) | (keyLong1 << 5));
          int keyLong1Shift2 = (keyLong1Shift ^ chars[i]);
          keyLong1 = keyLong1Shift2 & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ ((keyLong2 & 0xFF)));
          int keyLong2Shift = ((keyLong2 >>> 3) | (keyLong2 << 5));
          int keyLong2Shift2 = (keyLong2Shift ^ chars[i]);
          keyLong2 = keyLong2Shift2 & 0xFF;
        }
        keyLong ^= 1;
        i++;
      }
      decryptedStrings[_offset] = new String(chars).intern();
    }
    return decryptedStrings[_offset];
  }

  /**
   * The cast to the type variable T is erased at run time, so any Throwable, checked or not, is
   * thrown as is without wrapping. The RuntimeException return type lets callers write throw
   * sneakyThrow(e) so the compiler sees every path end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
