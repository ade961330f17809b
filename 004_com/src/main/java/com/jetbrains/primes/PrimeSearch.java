/*
 * Runs a randomized, round-based test on a BigInteger and returns a ProbablePrime; almost every
 * arithmetic step and every result constructor is reached through members that
 * ReflectionBridge.method and ReflectionBridge.field resolve from a long id plus a key. In
 * testProbablePrime and requireValid that key is packed from the caller's period and case_
 * arguments. The static initializer first fills a small table of encoded strings and resolves
 * three BigInteger constants. decodeString later turns table entries into exception messages on
 * demand and caches them. testProbablePrime checks its input, derives nMinusOne, nMinusTwo, a
 * shift count and oddPart, then runs up to mode rounds on random candidates; call unwraps
 * reflective invocation errors and rethrow passes checked throwables through unchanged.
 */
package com.jetbrains.primes;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

// Members of other classes are resolved reflectively from an id and a key.
public abstract class PrimeSearch {
  /**
   * Each of ONE, TWO and THREE is built in the static initializer by calling the member resolved
   * for id 8326932416472048096L statically with 1L, 2L or 3L and casting the result to BigInteger.
   */
  private static final BigInteger ONE;
  private static final BigInteger TWO;
  private static final BigInteger THREE;
  /**
   * A four-slot table filled in order by the static initializer loop; decodeString reads one entry
   * per distinct index.
   */
  private static final String[] encodedStrings;
  /**
   * A lazy cache parallel to encodedStrings: a slot stays null until decodeString first decodes
   * that index, and from then on the interned result is returned directly.
   */
  private static final String[] decodedStrings;

  static {
    try {
      // A fixed key used with each ReflectionBridge.method lookup in this initializer, unlike the
      // argument-derived keys in the methods below.
      long key = 78585494597780L;
      String[] strings = new String[4];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int chunkLength = 9;
      int pos = -1;
      // part is XORed with the per-position mask, so the two blocks use different XOR values even
      // though they share the seven-entry mask cycle.
      int part = 118;
      boolean lastPart = false;
      // each chunk is prefixed by its length; the first chunk length is fixed
      while (true) {
        // Starting pos at -1 makes the first read begin at index 0; on later chunks pos points at
        // the length character, so this increment steps past it.
        pos++;
        char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
        int k = 0;
        do {
          int mask;
          // The mask repeats with period seven over character positions, so position 7 reuses the
          // mask of position 0, and position k is XORed with part ^ mask.
          switch (k % 7) {
            case 0:
              mask = 33;
              break;
            case 1:
              mask = 126;
              break;
            case 2:
              mask = 91;
              break;
            case 3:
              mask = 123;
              break;
            case 4:
              mask = 91;
              break;
            case 5:
              mask = 41;
              break;
            default:
              mask = 125;
              break;
          }
          chars[k] = (char) (chars[k] ^ (part ^ mask));
          k++;
        } while (k < chars.length);
        // Each chunk is interned and stored at the next free slot; count must stay below the
        // array's four slots.
        strings[count++] = new String(chars).intern();
        // pos now sits just past the chunk; if data remains, the character there is read as the
        // next chunk's length and the loop goes on.
        if ((pos += chunkLength) < dataLength) {
          chunkLength = data.charAt(pos);
          continue;
        }
        // lastPart is set only on switching to the second block, so reaching here a second time
        // ends the loop.
        if (lastPart) {
          break;
        }
        // switch to the second encoded block
        data = "";
        dataLength = data.length();
        // The second block has its own fixed first-chunk length and its own part value, used the
        // same way as for the first block.
        chunkLength = 24;
        pos = -1;
        part = 125;
        lastPart = true;
      }
      encodedStrings = strings;
      decodedStrings = new String[4];
      ONE = (BigInteger) call(null, ReflectionBridge.args(1L), ReflectionBridge.method(8326932416472048096L, key));
      TWO = (BigInteger) call(null, ReflectionBridge.args(2L), ReflectionBridge.method(8326932416472048096L, key));
      THREE = (BigInteger) call(null, ReflectionBridge.args(3L), ReflectionBridge.method(8326932416472048096L, key));
    }
    catch (Throwable throwable) {
      // rethrow lets checked throwables leave the initializer without wrapping in the source; the
      // JVM still reports any non-Error throwable from a static initializer as
      // ExceptionInInitializerError.
      throw rethrow(throwable);
    }
  }

  /**
   * period and case_ are packed into the key passed with every member lookup here, and they also
   * steer the branches; mode caps how many random candidates are drawn.
   */
  public static ProbablePrime testProbablePrime(BigInteger bi, long period, SecureRandom secureRandom, short case_, int mode) throws Throwable {
    // period fills bits 16 and up while the low 16 bits hold case_ as unsigned, so period 3 with
    // case_ -1 gives 0x30000 | 0xFFFF = 0x3FFFF; the top 16 bits of period are lost.
    long key = period << 16 | (long) case_ << 48 >>> 48;
    // checkPeriod and checkCase re-split checkKey the way key was built, so a callee that packs
    // them again, as requireValid does with its arguments, gets back exactly key ^
    // 0x1b0dd4143f86L.
    long checkKey = key ^ 0x1b0dd4143f86L;
    long checkPeriod = checkKey >>> 16;
    int checkCase = (int) (checkKey << 48 >>> 48);
    // randomKey is passed each round to the member that draws a new candidate.
    long randomKey = key ^ 0x304bbadf56f4L;
    // Read once per call; lenient selects several branches below, so changing the mode during a
    // call has no effect on it.
    boolean lenient = ProbablePrime.lenientMode();
    // precondition check on bi, invoked reflectively
    call(null, ReflectionBridge.args(checkPeriod, bi, (short) checkCase,
                                     decodeString(1381084590 - (char) -3104, 1381084590 - (char) -6847, (int) key)),
         ReflectionBridge.method(-7772569597271527464L, key));
    // This check runs only after the reflective precondition call, so that call's exception, if
    // any, is the one the caller sees.
    if (secureRandom == null) {
      throw new IllegalArgumentException(decodeString(1381084590 - (char) -3105, 1381084590 - (char) -7143, (int) key));
    }

    // value and expected start as mode and 1; when period is non-negative and lenient is false,
    // mode below 1 is rejected, then value becomes an int from a no-argument member of bi and is
    // compared with 2.
    int value = mode;
    int expected = 1;
    if (period >= 0L && !lenient) {
      if (value < expected) {
        throw new IllegalArgumentException(decodeString(1381084590 - (char) -3102, 1381084590 - (char) -16798, (int) key));
      }
      value = (Integer) call(bi, ReflectionBridge.noArgs(), ReflectionBridge.method(-7893253860146738584L, key));
      expected = 2;
    }
    // An early exit that takes its result from the same no-argument factory used once the rounds
    // run out.
    if (value == expected) {
      return (ProbablePrime) call(null, ReflectionBridge.noArgs(), ReflectionBridge.method(-7772448648210646602L, key));
    }
    // Skipped only when period is positive and lenient is set; otherwise a boolean from bi, asked
    // with argument 1 if lenient and 0 if not, decides whether to return at once.
    if (!(period > 0L && lenient)) {
      boolean bitSet = (Boolean) call(bi, ReflectionBridge.args(lenient ? 1 : 0),
                                      ReflectionBridge.method(-7891732537337624102L, key));
      if (!bitSet) {
        // The one-argument factory here receives the value of field -7772396161161688988L, the
        // same field value passed with bi to each repeated step on current below.
        return (ProbablePrime) call(null, ReflectionBridge.args(ReflectionBridge.field(-7772396161161688988L, key).get(null)),
                                    ReflectionBridge.method(-7755982966100677814L, key));
      }
    }

    // nMinusOne and nMinusTwo are both results of one resolved member applied to bi, differing
    // only in which field value is passed as argument.
    BigInteger nMinusOne = (BigInteger) call(bi, ReflectionBridge.args(ReflectionBridge.field(-7755912872617006002L, key).get(null)),
                                             ReflectionBridge.method(-7666139476561232503L, key));
    BigInteger nMinusTwo = (BigInteger) call(bi, ReflectionBridge.args(ReflectionBridge.field(-7772396161161688988L, key).get(null)),
                                             ReflectionBridge.method(-7666139476561232503L, key));
    // shift, an int taken from nMinusOne, is then passed back to turn nMinusOne into oddPart, and
    // it bounds the squaring loop, whose counter j runs from 1 while j < shift.
    int shift = (Integer) call(nMinusOne, ReflectionBridge.noArgs(), ReflectionBridge.method(-7755833671155857867L, key));
    BigInteger oddPart = (BigInteger) call(nMinusOne, ReflectionBridge.args(shift), ReflectionBridge.method(-7893305031367097005L, key));

    // round is increased only at the end of a round on the non-lenient, non-negative-period path.
    int round = 0;
    rounds:
    while (true) {
      Object candidate = null;
      boolean finished;
      // A new candidate is drawn only while round < mode; once mode rounds are done, finished
      // routes the inner loop to the no-argument factory.
      if (round < mode) {
        candidate = call(null, ReflectionBridge.args(ReflectionBridge.field(-7772396161161688988L, key).get(null), randomKey,
                                                     nMinusTwo, secureRandom),
                         ReflectionBridge.method(-7666099703963724069L, key));
        finished = false;
      }
      else {
        finished = true;
      }
      while (true) {
        if (finished) {
          // With rounds exhausted, the no-argument factory's result is returned only when period
          // is positive; otherwise finished is cleared and the loop goes on with candidate holding
          // that result.
          candidate = (ProbablePrime) call(null, ReflectionBridge.noArgs(), ReflectionBridge.method(-7772448648210646602L, key));
          if (period > 0L) {
            return (ProbablePrime) candidate;
          }
          finished = false;
          continue;
        }
        BigInteger base = (BigInteger) candidate;
        // divisor comes from base with bi as argument; the same member later turns reduced into
        // factor.
        BigInteger divisor = (BigInteger) call(base, ReflectionBridge.args(bi), ReflectionBridge.method(-7755798984730601443L, key));
        BigInteger z;
        // For non-positive period z is divisor itself; for positive period z comes from the
        // three-argument member applied to target with exponent and bi.
        if (period <= 0L) {
          z = divisor;
        }
        else {
          BigInteger target = divisor;
          BigInteger exponent = (BigInteger) ReflectionBridge.field(-7755912872617006002L, key).get(null);
          // When not lenient, a divisor that compares greater than the field value ends the search
          // with a result wrapped around divisor; otherwise target and exponent switch to base and
          // oddPart.
          if (!lenient) {
            int comparison = (Integer) call(target, ReflectionBridge.args(exponent), ReflectionBridge.method(-7891820723611900262L, key));
            if (comparison > 0) {
              return (ProbablePrime) call(null, ReflectionBridge.args(divisor), ReflectionBridge.method(-7755982966100677814L, key));
            }
            target = base;
            exponent = oddPart;
          }
          z = (BigInteger) call(target, ReflectionBridge.args(exponent, bi), ReflectionBridge.method(-7893634443508433291L, key));
        }

        if (period >= 0L && !lenient) {
          // passed is true when z equals the field value; failing that, z equal to nMinusOne also
          // passes, but only when case_ is negative.
          boolean passed = (Boolean) call(z, ReflectionBridge.args(ReflectionBridge.field(-7755912872617006002L, key).get(null)),
                                          ReflectionBridge.method(-7891475166926428322L, key));
          if (!passed) {
            boolean isMinusOne = (Boolean) call(z, ReflectionBridge.args(nMinusOne), ReflectionBridge.method(-7891475166926428322L, key));
            passed = isMinusOne && case_ < 0;
          }
          if (!passed) {
            // current is fed repeatedly with the field value and bi to the three-argument member;
            // reaching nMinusOne sets sawMinusOne and stops, and under positive period reaching
            // the field value stops too.
            boolean sawMinusOne = false;
            BigInteger previous = z;
            BigInteger current = z;
            int j = 1;
            squaring:
            while (true) {
              boolean atEnd;
              if (j < shift) {
                current = (BigInteger) call(current, ReflectionBridge.args(ReflectionBridge.field(-7772396161161688988L, key).get(null), bi),
                                            ReflectionBridge.method(-7893634443508433291L, key));
                atEnd = false;
              }
              else {
                atEnd = true;
              }
              while (true) {
                if (!atEnd) {
                  boolean currentIsMinusOne = (Boolean) call(current, ReflectionBridge.args(nMinusOne),
                                                             ReflectionBridge.method(-7891475166926428322L, key));
                  if (currentIsMinusOne) {
                    sawMinusOne = true;
                    atEnd = true;
                    continue;
                  }
                  if (period > 0L) {
                    boolean currentIsOne = (Boolean) call(current, ReflectionBridge.args(ReflectionBridge.field(-7755912872617006002L, key).get(null)),
                                                          ReflectionBridge.method(-7891475166926428322L, key));
                    if (currentIsOne) {
                      atEnd = true;
                      continue;
                    }
                    // previous and j are updated only under positive period, so previous holds the
                    // last value before the one that stopped the loop.
                    previous = current;
                    j++;
                  }
                  continue squaring;
                }
                // At the end of the steps a non-negative case_ clears atEnd and re-runs the checks
                // on the unchanged current; only a negative case_ leaves the squaring loop.
                if (case_ >= 0) {
                  atEnd = false;
                  continue;
                }
                break squaring;
              }
            }
            // When nMinusOne never appeared, previous is fixed first: if current is not the field
            // value it is stepped once more, and that new value replaces previous unless it equals
            // the field value.
            if (!sawMinusOne) {
              boolean endsAtOne = (Boolean) call(current, ReflectionBridge.args(ReflectionBridge.field(-7755912872617006002L, key).get(null)),
                                                 ReflectionBridge.method(-7891475166926428322L, key));
              if (!endsAtOne) {
                previous = current;
                BigInteger squared = (BigInteger) call(current, ReflectionBridge.args(ReflectionBridge.field(-7772396161161688988L, key).get(null), bi),
                                                       ReflectionBridge.method(-7893634443508433291L, key));
                boolean squaredIsOne = (Boolean) call(squared, ReflectionBridge.args(ReflectionBridge.field(-7755912872617006002L, key).get(null)),
                                                      ReflectionBridge.method(-7891475166926428322L, key));
                if (!squaredIsOne) {
                  previous = squared;
                }
              }
              // reduced takes previous through the member that produced nMinusOne, and factor
              // takes reduced with bi through the member that produced divisor.
              Object reduced = call(previous, ReflectionBridge.args(ReflectionBridge.field(-7755912872617006002L, key).get(null)),
                                    ReflectionBridge.method(-7666139476561232503L, key));
              BigInteger factor = (BigInteger) call(reduced, ReflectionBridge.args(bi), ReflectionBridge.method(-7755798984730601443L, key));
              // For non-positive period factor itself is cast and returned, without any factory
              // call.
              if (period <= 0L) {
                Object result = factor;
                return (ProbablePrime) result;
              }
              int comparison = (Integer) call(factor, ReflectionBridge.args(ReflectionBridge.field(-7755912872617006002L, key).get(null)),
                                              ReflectionBridge.method(-7891820723611900262L, key));
              // A factor comparing at most the field value selects a third, no-argument factory; a
              // larger one is wrapped by the one-argument factory used at the earlier exits.
              if (comparison <= 0) {
                return (ProbablePrime) call(null, ReflectionBridge.noArgs(), ReflectionBridge.method(-7756280019853619405L, key));
              }
              return (ProbablePrime) call(null, ReflectionBridge.args(factor), ReflectionBridge.method(-7755982966100677814L, key));
            }
          }
          // Reached only when this round's checks passed, so round counts passing rounds toward
          // mode.
          round++;
        }
        // When not lenient the next round draws a fresh candidate; when lenient, finished is set
        // so the inner loop goes to the no-argument factory.
        if (!lenient) {
          continue rounds;
        }
        finished = true;
      }
    }
  }

  /** Preconditions check */
  private static void requireValid(long period, BigInteger bi, short case_, String message) throws Throwable {
    // The same packing as in testProbablePrime: period above bit 16, case_ as the unsigned low 16
    // bits.
    long key = period << 16 | (long) case_ << 48 >>> 48;
    boolean strict = ProbablePrime.strictMode();
    // Under strict mode a null bi goes straight to the exception; otherwise an int from a
    // no-argument member of bi must be at least 1.
    if (!strict || bi != null) {
      int value = (Integer) call(bi, ReflectionBridge.noArgs(), ReflectionBridge.method(-6132626350656501820L, key));
      int minimum = 1;
      // A negative case_ under strict mode raises the bar: once the first value is at least 1, a
      // second member's int is checked instead and must be at least 2.
      if (case_ < 0 && strict && value >= minimum) {
        value = (Integer) call(bi, ReflectionBridge.noArgs(), ReflectionBridge.method(-5912209937262627346L, key));
        minimum = 2;
      }
      if (value >= minimum) {
        return;
      }
    }
    // Concatenating from "" means a null message prints as "null" before the decoded suffix rather
    // than failing.
    throw new IllegalArgumentException("" + message + decodeString(-2042332740 - -3215, 2042332740 - 24567, (int) key));
  }

  // Invokes a reflectively resolved member and rethrows what the member itself threw.
  private static Object call(Object target, Object[] arguments, Method method) throws Throwable {
    try {
      // A null target invokes a static member; IllegalAccessException and IllegalArgumentException
      // from invoke itself propagate as they are.
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Returns the message for one table slot, decoding it once and caching the interned result;
   * stringIndex picks the slot and magic seeds the two running XOR keys, both mixed with the
   * caller's key.
   */
  private static String decodeString(int stringIndex, int magic, int key) {
    // Only the low 16 bits of the XOR are kept, and the result must fall within the four-slot
    // table or the array access throws ArrayIndexOutOfBoundsException.
    int index = (stringIndex ^ key ^ 0x28d3) & 0xffff;
    if (decodedStrings[index] == null) {
      final char[] c = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the first encoded character picks a shift from a fixed 256-entry lookup,
      // with the default covering 255.
      switch (c[0] & 0xff) {
        case 0:
          shift = 66;
          break;
        case 1:
          shift = 14;
          break;
        case 2:
          shift = 230;
          break;
        case 3:
          shift = 151;
          break;
        case 4:
          shift = 114;
          break;
        case 5:
          shift = 101;
          break;
        case 6:
          shift = 6;
          break;
        case 7:
          shift = 125;
          break;
        case 8:
          shift = 237;
          break;
        case 9:
          shift = 30;
          break;
        case 10:
          shift = 181;
          break;
        case 11:
          shift = 46;
          break;
        case 12:
          shift = 243;
          break;
        case 13:
          shift = 216;
          break;
        case 14:
          shift = 78;
          break;
        case 15:
          shift = 117;
          break;
        case 16:
          shift = 204;
          break;
        case 17:
          shift = 251;
          break;
        case 18:
          shift = 57;
          break;
        case 19:
          shift = 96;
          break;
        case 20:
          shift = 69;
          break;
        case 21:
          shift = 133;
          break;
        case 22:
          shift = 126;
          break;
        case 23:
          shift = 232;
          break;
        case 24:
          shift = 98;
          break;
        case 25:
          shift = 49;
          break;
        case 26:
          shift = 77;
          break;
        case 27:
          shift = 5;
          break;
        case 28:
          shift = 13;
          break;
        case 29:
          shift = 0;
          break;
        case 30:
          shift = 196;
          break;
        case 31:
          shift = 29;
          break;
        case 32:
          shift = 39;
          break;
        case 33:
          shift = 102;
          break;
        case 34:
          shift = 213;
          break;
        case 35:
          shift = 252;
          break;
        case 36:
          shift = 227;
          break;
        case 37:
          shift = 185;
          break;
        case 38:
          shift = 79;
          break;
        case 39:
          shift = 226;
          break;
        case 40:
          shift = 12;
          break;
        case 41:
          shift = 11;
          break;
        case 42:
          shift = 113;
          break;
        case 43:
          shift = 81;
          break;
        case 44:
          shift = 84;
          break;
        case 45:
          shift = 152;
          break;
        case 46:
          shift = 65;
          break;
        case 47:
          shift = 207;
          break;
        case 48:
          shift = 59;
          break;
        case 49:
          shift = 83;
          break;
        case 50:
          shift = 253;
          break;
        case 51:
          shift = 40;
          break;
        case 52:
          shift = 25;
          break;
        case 53:
          shift = 161;
          break;
        case 54:
          shift = 194;
          break;
        case 55:
          shift = 109;
          break;
        case 56:
          shift = 208;
          break;
        case 57:
          shift = 222;
          break;
        case 58:
          shift = 174;
          break;
        case 59:
          shift = 89;
          break;
        case 60:
          shift = 224;
          break;
        case 61:
          shift = 26;
          break;
        case 62:
          shift = 234;
          break;
        case 63:
          shift = 166;
          break;
        case 64:
          shift = 146;
          break;
        case 65:
          shift = 183;
          break;
        case 66:
          shift = 24;
          break;
        case 67:
          shift = 142;
          break;
        case 68:
          shift = 28;
          break;
        case 69:
          shift = 34;
          break;
        case 70:
          shift = 187;
          break;
        case 71:
          shift = 137;
          break;
        case 72:
          shift = 129;
          break;
        case 73:
          shift = 75;
          break;
        case 74:
          shift = 171;
          break;
        case 75:
          shift = 97;
          break;
        case 76:
          shift = 205;
          break;
        case 77:
          shift = 155;
          break;
        case 78:
          shift = 255;
          break;
        case 79:
          shift = 32;
          break;
        case 80:
          shift = 61;
          break;
        case 81:
          shift = 138;
          break;
        case 82:
          shift = 241;
          break;
        case 83:
          shift = 72;
          break;
        case 84:
          shift = 74;
          break;
        case 85:
          shift = 186;
          break;
        case 86:
          shift = 7;
          break;
        case 87:
          shift = 127;
          break;
        case 88:
          shift = 1;
          break;
        case 89:
          shift = 76;
          break;
        case 90:
          shift = 48;
          break;
        case 91:
          shift = 217;
          break;
        case 92:
          shift = 225;
          break;
        case 93:
          shift = 156;
          break;
        case 94:
          shift = 209;
          break;
        case 95:
          shift = 145;
          break;
        case 96:
          shift = 143;
          break;
        case 97:
          shift = 106;
          break;
        case 98:
          shift = 120;
          break;
        case 99:
          shift = 250;
          break;
        case 100:
          shift = 173;
          break;
        case 101:
          shift = 122;
          break;
        case 102:
          shift = 157;
          break;
        case 103:
          shift = 45;
          break;
        case 104:
          shift = 94;
          break;
        case 105:
          shift = 119;
          break;
        case 106:
          shift = 17;
          break;
        case 107:
          shift = 148;
          break;
        case 108:
          shift = 191;
          break;
        case 109:
          shift = 212;
          break;
        case 110:
          shift = 249;
          break;
        case 111:
          shift = 52;
          break;
        case 112:
          shift = 247;
          break;
        case 113:
          shift = 169;
          break;
        case 114:
          shift = 18;
          break;
        case 115:
          shift = 43;
          break;
        case 116:
          shift = 54;
          break;
        case 117:
          shift = 203;
          break;
        case 118:
          shift = 51;
          break;
        case 119:
          shift = 111;
          break;
        case 120:
          shift = 167;
          break;
        case 121:
          shift = 193;
          break;
        case 122:
          shift = 56;
          break;
        case 123:
          shift = 110;
          break;
        case 124:
          shift = 201;
          break;
        case 125:
          shift = 219;
          break;
        case 126:
          shift = 231;
          break;
        case 127:
          shift = 112;
          break;
        case 128:
          shift = 63;
          break;
        case 129:
          shift = 115;
          break;
        case 130:
          shift = 198;
          break;
        case 131:
          shift = 244;
          break;
        case 132:
          shift = 35;
          break;
        case 133:
          shift = 210;
          break;
        case 134:
          shift = 154;
          break;
        case 135:
          shift = 144;
          break;
        case 136:
          shift = 242;
          break;
        case 137:
          shift = 235;
          break;
        case 138:
          shift = 42;
          break;
        case 139:
          shift = 31;
          break;
        case 140:
          shift = 10;
          break;
        case 141:
          shift = 68;
          break;
        case 142:
          shift = 16;
          break;
        case 143:
          shift = 153;
          break;
        case 144:
          shift = 21;
          break;
        case 145:
          shift = 134;
          break;
        case 146:
          shift = 36;
          break;
        case 147:
          shift = 9;
          break;
        case 148:
          shift = 64;
          break;
        case 149:
          shift = 118;
          break;
        case 150:
          shift = 182;
          break;
        case 151:
          shift = 254;
          break;
        case 152:
          shift = 62;
          break;
        case 153:
          shift = 82;
          break;
        case 154:
          shift = 165;
          break;
        case 155:
          shift = 158;
          break;
        case 156:
          shift = 27;
          break;
        case 157:
          shift = 206;
          break;
        case 158:
          shift = 15;
          break;
        case 159:
          shift = 80;
          break;
        case 160:
          shift = 229;
          break;
        case 161:
          shift = 160;
          break;
        case 162:
          shift = 88;
          break;
        case 163:
          shift = 50;
          break;
        case 164:
          shift = 195;
          break;
        case 165:
          shift = 130;
          break;
        case 166:
          shift = 116;
          break;
        case 167:
          shift = 23;
          break;
        case 168:
          shift = 199;
          break;
        case 169:
          shift = 71;
          break;
        case 170:
          shift = 105;
          break;
        case 171:
          shift = 73;
          break;
        case 172:
          shift = 188;
          break;
        case 173:
          shift = 136;
          break;
        case 174:
          shift = 87;
          break;
        case 175:
          shift = 236;
          break;
        case 176:
          shift = 197;
          break;
        case 177:
          shift = 2;
          break;
        case 178:
          shift = 91;
          break;
        case 179:
          shift = 41;
          break;
        case 180:
          shift = 58;
          break;
        case 181:
          shift = 184;
          break;
        case 182:
          shift = 90;
          break;
        case 183:
          shift = 135;
          break;
        case 184:
          shift = 44;
          break;
        case 185:
          shift = 3;
          break;
        case 186:
          shift = 238;
          break;
        case 187:
          shift = 70;
          break;
        case 188:
          shift = 180;
          break;
        case 189:
          shift = 228;
          break;
        case 190:
          shift = 33;
          break;
        case 191:
          shift = 121;
          break;
        case 192:
          shift = 131;
          break;
        case 193:
          shift = 128;
          break;
        case 194:
          shift = 223;
          break;
        case 195:
          shift = 168;
          break;
        case 196:
          shift = 22;
          break;
        case 197:
          shift = 149;
          break;
        case 198:
          shift = 190;
          break;
        case 199:
          shift = 104;
          break;
        case 200:
          shift = 221;
          break;
        case 201:
          shift = 141;
          break;
        case 202:
          shift = 192;
          break;
        case 203:
          shift = 92;
          break;
        case 204:
          shift = 38;
          break;
        case 205:
          shift = 147;
          break;
        case 206:
          shift = 103;
          break;
        case 207:
          shift = 220;
          break;
        case 208:
          shift = 47;
          break;
        case 209:
          shift = 248;
          break;
        case 210:
          shift = 140;
          break;
        case 211:
          shift = 164;
          break;
        case 212:
          shift = 150;
          break;
        case 213:
          shift = 246;
          break;
        case 214:
          shift = 163;
          break;
        case 215:
          shift = 99;
          break;
        case 216:
          shift = 100;
          break;
        case 217:
          shift = 108;
          break;
        case 218:
          shift = 4;
          break;
        case 219:
          shift = 123;
          break;
        case 220:
          shift = 8;
          break;
        case 221:
          shift = 60;
          break;
        case 222:
          shift = 37;
          break;
        case 223:
          shift = 170;
          break;
        case 224:
          shift = 215;
          break;
        case 225:
          shift = 95;
          break;
        case 226:
          shift = 179;
          break;
        case 227:
          shift = 159;
          break;
        case 228:
          shift = 132;
          break;
        case 229:
          shift = 172;
          break;
        case 230:
          shift = 107;
          break;
        case 231:
          shift = 202;
          break;
        case 232:
          shift = 162;
          break;
        case 233:
          shift = 53;
          break;
        case 234:
          shift = 86;
          break;
        case 235:
          shift = 240;
          break;
        case 236:
          shift = 20;
          break;
        case 237:
          shift = 176;
          break;
        case 238:
          shift = 139;
          break;
        case 239:
          shift = 233;
          break;
        case 240:
          shift = 245;
          break;
        case 241:
          shift = 239;
          break;
        case 242:
          shift = 124;
          break;
        case 243:
          shift = 214;
          break;
        case 244:
          shift = 85;
          break;
        case 245:
          shift = 189;
          break;
        case 246:
          shift = 19;
          break;
        case 247:
          shift = 175;
          break;
        case 248:
          shift = 67;
          break;
        case 249:
          shift = 178;
          break;
        case 250:
          shift = 200;
          break;
        case 251:
          shift = 177;
          break;
        case 252:
          shift = 211;
          break;
        case 253:
          shift = 218;
          break;
        case 254:
          shift = 55;
          break;
        default:
          shift = 93;
          break;
      }
      // ki and kj start from the low and second bytes of magic ^ key, each minus shift modulo 256;
      // a low byte 0x10 with shift 0x20 gives ki = 0x10 - 0x20 + 256 = 0xF0.
      int mixed = magic ^ key;
      int ki = (mixed & 0xff) - shift;
      if (ki < 0) {
        ki += 256;
      }
      int kj = ((mixed & 0xffff) >>> 8) - shift;
      if (kj < 0) {
        kj += 256;
      }
      // Even positions use ki and odd positions use kj; after each character its key is rotated
      // right by three within one byte and XORed with the decoded character, so a change to one
      // character alters every later one of the same parity.
      for (int j = 0; j < c.length; j++) {
        if (j % 2 == 0) {
          c[j] = (char) (c[j] ^ ki);
          ki = ((ki >>> 3 | ki << 5) ^ c[j]) & 0xff;
        }
        else {
          c[j] = (char) (c[j] ^ kj);
          kj = ((kj >>> 3 | kj << 5) ^ c[j]) & 0xff;
        }
      }
      // Interning makes equal decoded messages share one String instance across calls.
      decodedStrings[index] = new String(c).intern();
    }
    return decodedStrings[index];
  }

  /**
   * The cast to T is unchecked and erased, so the throwable leaves unchanged while the compiler
   * treats it as T; callers write throw rethrow(t) so the statement visibly ends there.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
