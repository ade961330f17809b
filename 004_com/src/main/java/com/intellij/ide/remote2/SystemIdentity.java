/*
 * Builds a machine identifier string and gathers the hardware manufacturer and model names behind
 * it. getMachineId takes an anonymized id from MachineIdManager, encodes and formats it through
 * methods that ReflectionBridge resolves at run time, and puts one of two decoded prefixes in
 * front of it, chosen by a Boolean from another resolved method. isVirtualMachine tests a
 * manufacturer/model pair against decoded name lists and prefix rules, and getPlatformIds sends
 * each OS to its own reader: a WMI query, an IOKit service lookup, or two files. Every literal
 * comes from decodeString, which unmasks entries of a pool built once in the static initializer.
 * The same nonce is threaded through every call because it feeds both string decoding and method
 * resolution.
 */
package com.intellij.ide.remote2;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class SystemIdentity {
  /**
   * Assigned only at the end of the static initializer, after the string pool has been built.
   */
  private static final Logger LOG;

  /**
   * Returns the chosen prefix followed by the machine part. Any failure, including one thrown
   * inside a reflectively invoked method, reaches the caller unchanged through sneakyThrow.
   */
  static String getMachineId(long nonce, String productCode) {
    try {
      // The check method receives the nonce XORed with a constant, not the raw nonce.
      long checkKey = nonce ^ 0x29dfcaf0578bL;
      String flag = ControlFlag.marker();
      String anonymizedId = productCode;
      // With a non-null marker, both the empty check and the MachineIdManager lookup are skipped,
      // and productCode itself becomes the id.
      if (flag == null) {
        // An empty product code is rejected before any lookup, with an IllegalArgumentException
        // whose message is a decoded string.
        if (anonymizedId.isEmpty()) {
          throw new IllegalArgumentException(decodeString(691263180 - (char) -7427, 691132110 + (char) -10916, (int) nonce));
        }
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(productCode);
      }

      String machinePart = anonymizedId;
      if (flag == null) {
        if (machinePart != null) {
          // The id's UTF-8 bytes go to a static resolved method (null target). Its result becomes
          // the receiver of a no-argument resolved method, whose String result is the machine
          // part.
          Object[] encodeArgs = ReflectionBridge.packArgs(anonymizedId.getBytes(StandardCharsets.UTF_8));
          Method encodeMethod = ReflectionBridge.resolveMethod(93562891146498630L, nonce);
          Object encoded = call(encodeMethod, null, encodeArgs);
          Object[] formatArgs = ReflectionBridge.noArgs();
          Method formatMethod = ReflectionBridge.resolveMethod(222804273654285506L, nonce);
          machinePart = (String) call(formatMethod, encoded, formatArgs);
        }
        else {
          // A null anonymized id falls back to a fixed decoded string instead of failing.
          machinePart = decodeString(691263180 - (char) -7426, -691132110 + -(char) -14520, (int) nonce);
        }
      }

      Object[] checkArgs = ReflectionBridge.packArgs(checkKey);
      Method checkMethod = ReflectionBridge.resolveMethod(93655786142524373L, nonce);
      // The Boolean result only selects which of the two decoded prefixes is used. The machine
      // part itself does not change.
      boolean virtual = (Boolean) call(checkMethod, null, checkArgs);
      String prefix = virtual
                      ? decodeString(691263180 - (char) -7425, -691132110 + -(char) -15952, (int) nonce)
                      : decodeString(691263180 - (char) -7424, -691132110 + -(char) -2811, (int) nonce);
      return prefix + machinePart;
    }
    catch (Throwable t) {
      // sneakyThrow never returns. Writing it as a throw statement satisfies the compiler's
      // definite-return check.
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns true as soon as one rule matches, tried in this order: manufacturer list, model list,
   * then prefix rules whose reach depends on the nonce's sign. Failures are rethrown unchanged.
   */
  private static boolean isVirtualMachine(long nonce) {
    try {
      long idsKey = nonce ^ 0x3e427712a231L;
      String flag = ControlFlag.marker();
      Object[] idsArgs = ReflectionBridge.packArgs(idsKey);
      Method idsMethod = ReflectionBridge.resolveMethod(6252860685130289302L, nonce);
      Pair<?, ?> ids = (Pair<?, ?>) call(idsMethod, null, idsArgs);
      Object first = ids;
      if (flag == null) {
        // No manufacturer/model pair available means the answer is false, not an error.
        if (ids == null) {
          return false;
        }
        first = ids.first;
      }
      String manufacturer = (String) first;
      String model = (String) ids.second;

      // Six decoded names go to a static resolved method, and its result serves as a matcher
      // object. The manufacturer is then tested against it.
      Object[] manufacturerListArgs = ReflectionBridge.packArgs(
        decodeString(-473818050 - -(char) -30718, 473818050 - (char) -14808, (int) nonce),
        decodeString(-473818050 - -(char) -30717, 473818050 - (char) -26186, (int) nonce),
        decodeString(-473818050 - -(char) -30716, -473818050 - -(char) -7891, (int) nonce),
        decodeString(-473818050 - -(char) -30715, -473818050 - -(char) -27460, (int) nonce),
        decodeString(-473818050 - -(char) -30706, 473818050 - (char) -31472, (int) nonce),
        decodeString(-473818050 - -(char) -30705, 473818050 - (char) -18748, (int) nonce));
      Method manufacturerListMethod = ReflectionBridge.resolveMethod(6252938179792102348L, nonce);
      Object manufacturerMatcher = call(manufacturerListMethod, null, manufacturerListArgs);
      Object[] manufacturerArgs = ReflectionBridge.packArgs(manufacturer);
      // The manufacturer and model tests resolve the same method id, so both lists are matched the
      // same way.
      Method matchMethod = ReflectionBridge.resolveMethod(6297939803686215439L, nonce);
      boolean result = (Boolean) call(matchMethod, manufacturerMatcher, manufacturerArgs);
      if (flag != null) {
        return result;
      }
      if (result) {
        return true;
      }

      // Four decoded names build the model matcher. It is only reached when the manufacturer list
      // did not match.
      Object[] modelListArgs = ReflectionBridge.packArgs(
        decodeString(-473818050 - -(char) -30704, 473818050 - (char) -21889, (int) nonce),
        decodeString(-473818050 - -(char) -30703, 473818050 - (char) -32710, (int) nonce),
        decodeString(-473818050 - -(char) -30710, 473818050 - (char) -12786, (int) nonce),
        decodeString(-473818050 - -(char) -30709, -473818050 - -(char) -10926, (int) nonce));
      Method modelListMethod = ReflectionBridge.resolveMethod(6253024684894792813L, nonce);
      Object modelMatcher = call(modelListMethod, null, modelListArgs);
      Object[] modelArgs = ReflectionBridge.packArgs(model);
      Method modelMatchMethod = ReflectionBridge.resolveMethod(6297939803686215439L, nonce);
      result = (Boolean) call(modelMatchMethod, modelMatcher, modelArgs);
      if (flag != null) {
        return result;
      }
      if (result) {
        return true;
      }

      // The first manufacturer prefix test. Its result is reused by both blocks below, depending
      // on the nonce.
      result = manufacturer.startsWith(decodeString(-473818050 - -(char) -30708, 473818050 - (char) -23370, (int) nonce));
      // With a positive nonce, this block runs. A manufacturer/model prefix pair returns true, and
      // result is then replaced by a second manufacturer prefix test. With nonce 0 the block is
      // skipped, so the next block pairs its model tests with the first manufacturer prefix. A
      // negative nonce skips both blocks, and the method returns the first prefix test alone.
      if (nonce > 0L && flag == null) {
        if (result) {
          result = model.startsWith(decodeString(-473818050 - -(char) -30707, -473818050 - -(char) -14256, (int) nonce));
          if (result) {
            return true;
          }
        }
        result = manufacturer.startsWith(decodeString(-473818050 - -(char) -30698, 473818050 - (char) -14181, (int) nonce));
      }

      if (nonce >= 0L && flag == null) {
        // Once the manufacturer prefix matches, either a model prefix or a model substring is
        // enough to return true.
        if (result) {
          result = model.startsWith(decodeString(-473818050 - -(char) -30697, -473818050 - -31494, (int) nonce));
          if (result) {
            return true;
          }
          result = model.contains(decodeString(-473818050 - -(char) -30696, -473818050 - -(char) -25164, (int) nonce));
          if (result) {
            return true;
          }
        }
        // This overwrites result, so when the block runs, the value returned depends only on this
        // last model prefix test.
        result = model.startsWith(decodeString(-473818050 - -(char) -30695, -473818050 - -(char) -17024, (int) nonce));
      }
      return result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Picks the reader for the current OS through an int switch map. The map is read from a resolved
   * static field and indexed by OS.CURRENT.ordinal(). Values 1, 2 and 3 dispatch to a reader, and
   * anything else yields null. Failures inside the dispatch are logged at debug level and become
   * null. Only failures of that logging step reach the outer catch.
   */
  @SuppressWarnings("unchecked")
  private static Pair<String, String> getPlatformIds(long nonce) {
    try {
      // Each reader gets its own key, derived by XORing the nonce with a distinct constant.
      long windowsKey = nonce ^ 0x383949b00843L;
      long macKey = nonce ^ 0x1d607a266ba6L;
      long linuxKey = nonce ^ 0xb28d780e17cL;
      // Splits the third key into its upper 48 bits and low 16 bits, matching the (long, short)
      // parameters of readIdFiles. Example: key 0x123456789ABC gives high 0x12345678 and low
      // 0x9ABC.
      long linuxHigh = linuxKey >>> 16;
      int linuxLow = (int) (linuxKey << 48 >>> 48);
      try {
        // the OS switch map is looked up at run time
        int platform = ((int[]) ReflectionBridge.resolveField(-795183365463526548L, nonce).get(null))[OS.CURRENT.ordinal()];
        switch (platform) {
          case 1: {
            Object[] args = ReflectionBridge.packArgs(windowsKey);
            Method method = ReflectionBridge.resolveMethod(-796807760359029994L, nonce);
            return (Pair<String, String>) call(method, null, args);
          }
          case 2: {
            Object[] args = ReflectionBridge.packArgs(macKey);
            Method method = ReflectionBridge.resolveMethod(-796724106789260285L, nonce);
            return (Pair<String, String>) call(method, null, args);
          }
          case 3: {
            // The short cast keeps only the low 16 bits. 0x9ABC becomes the negative short -25924,
            // and the receiving side masks that back.
            Object[] args = ReflectionBridge.packArgs(linuxHigh, (short) linuxLow);
            Method method = ReflectionBridge.resolveMethod(-796663389085817743L, nonce);
            return (Pair<String, String>) call(method, null, args);
          }
          default:
            return null;
        }
      }
      catch (Throwable t) {
        ((Logger) ReflectionBridge.resolveField(-796611914764776334L, nonce).get(null)).debug(t);
        return null;
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs a decoded WMI query with a 2000 ms timeout and reads two properties from row 0. Returns
   * null if there are no rows or if either value is not a String.
   */
  private static Pair<String, String> queryWindowsIds(long nonce) throws Exception {
    String flag = ControlFlag.marker();
    // 2 = apartment-threaded
    Ole32.INSTANCE.CoInitializeEx(null, 2);
    WbemcliUtil.WmiResult<WmiProperty> result =
      new WbemcliUtil.WmiQuery<>(decodeString(-580902240 - 5246, 580902240 - 7315, (int) nonce), WmiProperty.class).execute(2000);
    Object manufacturerValue = result;
    if (flag == null) {
      // With zero rows, it returns before getValue is asked for row 0.
      if (result.getResultCount() <= 0) {
        return null;
      }
      // The WmiProperty constants for both columns are obtained through resolved static fields,
      // not referenced by name.
      manufacturerValue = result.getValue((WmiProperty) ReflectionBridge.resolveField(-237791373775153566L, nonce).get(null), 0);
    }
    Object modelValue = result.getValue((WmiProperty) ReflectionBridge.resolveField(-237733423794932718L, nonce).get(null), 0);
    // The instanceof test also rejects a null property value.
    if (flag == null && !(manufacturerValue instanceof String)) {
      return null;
    }
    String manufacturer = (String) manufacturerValue;
    if (flag == null && !(modelValue instanceof String)) {
      return null;
    }
    String model = (String) modelValue;
    return new Pair<>(manufacturer, model);
  }

  /**
   * Reads two byte-array properties from a decoded IOKit service and converts each to a String
   * with Native.toString, which stops at the first NUL byte. With a positive nonce and a null
   * marker, it returns a pair only when the service, the manufacturer and the model are all
   * present.
   */
  private static Pair<String, String> queryMacIds(long nonce) {
    String flag = ControlFlag.marker();
    IOKit.IOService io = IOKitUtil.getMatchingService(decodeString(-285863670 - -23740, -285863670 - -25745, (int) nonce));
    String manufacturerKey = flag;
    if (nonce > 0L) {
      // A missing service returns here, before any property read, so there is nothing to release.
      if (flag == null && io == null) {
        return null;
      }
      manufacturerKey = decodeString(-285863670 - -23739, -285863670 - -26975, (int) nonce);
    }
    byte[] manufacturerData = io.getByteArrayProperty(manufacturerKey);
    String manufacturer = flag == null && manufacturerData == null
                          ? null
                          : Native.toString(manufacturerData, StandardCharsets.UTF_8);
    byte[] modelData = io.getByteArrayProperty(decodeString(-285863670 - -23738, -285863670 - -25218, (int) nonce));
    String model = flag == null && modelData == null
                   ? null
                   : Native.toString(modelData, StandardCharsets.UTF_8);
    // Releases the service object once both properties have been copied into Java strings.
    io.release();
    String present = manufacturer;
    // With a positive nonce and a null marker, a missing manufacturer returns null. Otherwise the
    // model becomes the value that decides the final null check.
    if (nonce > 0L && flag == null) {
      if (manufacturer == null) {
        return null;
      }
      present = model;
    }
    return present != null ? new Pair<>(manufacturer, model) : null;
  }

  /**
   * Reads the manufacturer and model from two decoded file names under one decoded directory,
   * trimming surrounding whitespace such as a trailing newline. A missing file throws an
   * IOException. getPlatformIds logs it and returns null.
   */
  private static Pair<String, String> readIdFiles(long nonce, short defused) throws Exception {
    // Rebuilds the decoding value from its two halves. For defused = (short) 0x9ABC, the widening
    // sign-extends to 0xFFFF...9ABC, and << 48 >>> 48 leaves 0x9ABC. That is then ORed below nonce
    // << 16.
    long idN = nonce << 16 | (long) defused << 48 >>> 48;
    Path idD = Path.of(decodeString(1129430190 - (char) -10851, -1129299120 + -(char) -14242, (int) idN));
    String manufacturer = Files.readString(idD.resolve(decodeString(1129430190 - (char) -10850, -1129430190 - -(char) -2923, (int) idN))).trim();
    String model = Files.readString(idD.resolve(decodeString(1129430190 - (char) -10853, 1129299120 + (char) -2562, (int) idN))).trim();
    return new Pair<>(manufacturer, model);
  }

  /**
   * Unwraps InvocationTargetException so callers see the target method's own exception. Access
   * failures propagate as they are.
   */
  private static Object call(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Holds the 27 still-masked pool entries, indexed by decodeString.
   */
  private static final String[] decodedStrings;
  /**
   * Parallel to decodedStrings, filled lazily with unmasked values.
   */
  private static final String[] decodeCache;

  // The pool is stored as length-prefixed chunks, each unmasked with its block's key
  static {
    // Sized for exactly 27 entries across both blocks.
    String[] pool = new String[27];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = 25;
    int blockKey = 8;
    boolean lastBlock = false;
    int pos = -1;
    while (true) {
      pos++;
      char[] buffer = data.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int salt;
        // The salt cycles with period 7 by position within a chunk.
        switch (j % 7) {
          case 0: salt = 77; break;
          case 1: salt = 25; break;
          case 2: salt = 81; break;
          case 3: salt = 121; break;
          case 4: salt = 45; break;
          case 5: salt = 53; break;
          default: salt = 1; break;
        }
        // Each char is XORed with blockKey ^ salt. In the first block (key 8), position 0 uses 8 ^
        // 77 = 69 and position 1 uses 8 ^ 25 = 17.
        buffer[j] = (char)(buffer[j] ^ (blockKey ^ salt));
        j++;
      }
      while (j < buffer.length);
      // Entries are stored in the order their chunks appear.
      pool[count++] = new String(buffer).intern();
      pos += chunkLength;
      if (pos < dataLength) {
        // The char after a chunk holds the next chunk's length. The pos++ at the top of the loop
        // steps past it.
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // When the first block's data runs out, the loop restarts once on the second block, with its
      // own first chunk length of 10 and key 123. When that block runs out, it stops.
      lastBlock = true;
      data = "";
      dataLength = data.length();
      chunkLength = 10;
      blockKey = 123;
      pos = -1;
    }
    decodedStrings = pool;
    decodeCache = new String[27];
    // LOG is set only after the pool is complete, as the last step of class initialization.
    LOG = Logger.getInstance(SystemIdentity.class);
  }

  /**
   * Maps (a ^ c ^ 0xFFFFF128) & 0xFFFF to a pool index and unmasks that entry on first use. Later
   * calls with the same index return the cached string whatever b and c are, so the first b ^ c
   * value used for an index decides its text.
   */
  private static String decodeString(int a, int b, int c) {
    int index = (a ^ c ^ 0xFFFFF128) & 0xFFFF;
    if (decodeCache[index] == null) {
      char[] buffer = decodedStrings[index].toCharArray();
      int key, l1;
      // The low byte of the entry's first char selects a key from the 256-way table. Byte 255
      // falls to the default.
      switch (buffer[0] & 0xFF) {
        case 0: key = 43; break;
        case 1: key = 38; break;
        case 2: key = 243; break;
        case 3: key = 192; break;
        case 4: key = 187; break;
        case 5: key = 13; break;
        case 6: key = 2; break;
        case 7: key = 147; break;
        case 8: key = 149; break;
        case 9: key = 96; break;
        case 10: key = 4; break;
        case 11: key = 142; break;
        case 12: key = 251; break;
        case 13: key = 110; break;
        case 14: key = 164; break;
        case 15: key = 18; break;
        case 16: key = 184; break;
        case 17: key = 92; break;
        case 18: key = 47; break;
        case 19: key = 253; break;
        case 20: key = 186; break;
        case 21: key = 5; break;
        case 22: key = 69; break;
        case 23: key = 63; break;
        case 24: key = 57; break;
        case 25: key = 68; break;
        case 26: key = 0; break;
        case 27: key = 29; break;
        case 28: key = 83; break;
        case 29: key = 216; break;
        case 30: key = 181; break;
        case 31: key = 202; break;
        case 32: key = 223; break;
        case 33: key = 87; break;
        case 34: key = 208; break;
        case 35: key = 241; break;
        case 36: key = 75; break;
        case 37: key = 247; break;
        case 38: key = 30; break;
        case 39: key = 246; break;
        case 40: key = 160; break;
        case 41: key = 209; break;
        case 42: key = 199; break;
        case 43: key = 113; break;
        case 44: key = 111; break;
        case 45: key = 138; break;
        case 46: key = 79; break;
        case 47: key = 137; break;
        case 48: key = 148; break;
        case 49: key = 78; break;
        case 50: key = 155; break;
        case 51: key = 106; break;
        case 52: key = 19; break;
        case 53: key = 129; break;
        case 54: key = 116; break;
        case 55: key = 81; break;
        case 56: key = 15; break;
        case 57: key = 93; break;
        case 58: key = 178; break;
        case 59: key = 234; break;
        case 60: key = 7; break;
        case 61: key = 218; break;
        case 62: key = 39; break;
        case 63: key = 145; break;
        case 64: key = 98; break;
        case 65: key = 115; break;
        case 66: key = 46; break;
        case 67: key = 40; break;
        case 68: key = 130; break;
        case 69: key = 252; break;
        case 70: key = 120; break;
        case 71: key = 25; break;
        case 72: key = 190; break;
        case 73: key = 33; break;
        case 74: key = 35; break;
        case 75: key = 23; break;
        case 76: key = 235; break;
        case 77: key = 135; break;
        case 78: key = 65; break;
        case 79: key = 236; break;
        case 80: key = 238; break;
        case 81: key = 50; break;
        case 82: key = 103; break;
        case 83: key = 8; break;
        case 84: key = 237; break;
        case 85: key = 16; break;
        case 86: key = 126; break;
        case 87: key = 62; break;
        case 88: key = 41; break;
        case 89: key = 193; break;
        case 90: key = 134; break;
        case 91: key = 225; break;
        case 92: key = 229; break;
        case 93: key = 151; break;
        case 94: key = 17; break;
        case 95: key = 232; break;
        case 96: key = 72; break;
        case 97: key = 56; break;
        case 98: key = 200; break;
        case 99: key = 224; break;
        case 100: key = 176; break;
        case 101: key = 36; break;
        case 102: key = 140; break;
        case 103: key = 245; break;
        case 104: key = 143; break;
        case 105: key = 172; break;
        case 106: key = 244; break;
        case 107: key = 58; break;
        case 108: key = 100; break;
        case 109: key = 242; break;
        case 110: key = 14; break;
        case 111: key = 227; break;
        case 112: key = 222; break;
        case 113: key = 211; break;
        case 114: key = 196; break;
        case 115: key = 61; break;
        case 116: key = 177; break;
        case 117: key = 231; break;
        case 118: key = 162; break;
        case 119: key = 52; break;
        case 120: key = 159; break;
        case 121: key = 166; break;
        case 122: key = 99; break;
        case 123: key = 54; break;
        case 124: key = 168; break;
        case 125: key = 254; break;
        case 126: key = 70; break;
        case 127: key = 255; break;
        case 128: key = 163; break;
        case 129: key = 136; break;
        case 130: key = 37; break;
        case 131: key = 76; break;
        case 132: key = 125; break;
        case 133: key = 221; break;
        case 134: key = 77; break;
        case 135: key = 248; break;
        case 136: key = 171; break;
        case 137: key = 6; break;
        case 138: key = 107; break;
        case 139: key = 152; break;
        case 140: key = 144; break;
        case 141: key = 88; break;
        case 142: key = 141; break;
        case 143: key = 114; break;
        case 144: key = 24; break;
        case 145: key = 21; break;
        case 146: key = 188; break;
        case 147: key = 240; break;
        case 148: key = 31; break;
        case 149: key = 105; break;
        case 150: key = 9; break;
        case 151: key = 182; break;
        case 152: key = 34; break;
        case 153: key = 189; break;
        case 154: key = 128; break;
        case 155: key = 109; break;
        case 156: key = 10; break;
        case 157: key = 175; break;
        case 158: key = 91; break;
        case 159: key = 71; break;
        case 160: key = 11; break;
        case 161: key = 167; break;
        case 162: key = 3; break;
        case 163: key = 205; break;
        case 164: key = 118; break;
        case 165: key = 85; break;
        case 166: key = 139; break;
        case 167: key = 203; break;
        case 168: key = 97; break;
        case 169: key = 213; break;
        case 170: key = 250; break;
        case 171: key = 197; break;
        case 172: key = 226; break;
        case 173: key = 112; break;
        case 174: key = 101; break;
        case 175: key = 20; break;
        case 176: key = 179; break;
        case 177: key = 95; break;
        case 178: key = 220; break;
        case 179: key = 121; break;
        case 180: key = 239; break;
        case 181: key = 26; break;
        case 182: key = 90; break;
        case 183: key = 228; break;
        case 184: key = 185; break;
        case 185: key = 55; break;
        case 186: key = 82; break;
        case 187: key = 198; break;
        case 188: key = 219; break;
        case 189: key = 132; break;
        case 190: key = 127; break;
        case 191: key = 165; break;
        case 192: key = 249; break;
        case 193: key = 44; break;
        case 194: key = 201; break;
        case 195: key = 183; break;
        case 196: key = 131; break;
        case 197: key = 74; break;
        case 198: key = 146; break;
        case 199: key = 150; break;
        case 200: key = 124; break;
        case 201: key = 214; break;
        case 202: key = 80; break;
        case 203: key = 210; break;
        case 204: key = 170; break;
        case 205: key = 59; break;
        case 206: key = 27; break;
        case 207: key = 53; break;
        case 208: key = 84; break;
        case 209: key = 73; break;
        case 210: key = 191; break;
        case 211: key = 117; break;
        case 212: key = 86; break;
        case 213: key = 156; break;
        case 214: key = 157; break;
        case 215: key = 123; break;
        case 216: key = 42; break;
        case 217: key = 45; break;
        case 218: key = 173; break;
        case 219: key = 94; break;
        case 220: key = 195; break;
        case 221: key = 230; break;
        case 222: key = 60; break;
        case 223: key = 1; break;
        case 224: key = 158; break;
        case 225: key = 215; break;
        case 226: key = 89; break;
        case 227: key = 153; break;
        case 228: key = 67; break;
        case 229: key = 119; break;
        case 230: key = 180; break;
        case 231: key = 12; break;
        case 232: key = 207; break;
        case 233: key = 133; break;
        case 234: key = 28; break;
        case 235: key = 169; break;
        case 236: key = 32; break;
        case 237: key = 48; break;
        case 238: key = 49; break;
        case 239: key = 51; break;
        case 240: key = 217; break;
        case 241: key = 22; break;
        case 242: key = 154; break;
        case 243: key = 104; break;
        case 244: key = 64; break;
        case 245: key = 233; break;
        case 246: key = 174; break;
        case 247: key = 206; break;
        case 248: key = 212; break;
        case 249: key = 194; break;
        case 250: key = 66; break;
        case 251: key = 108; break;
        case 252: key = 204; break;
        case 253: key = 122; break;
        case 254: key = 161; break;
        default: key = 102; break;
      }
      int read = key, write = key;
      // Even positions start from the low byte of b ^ c minus the key, wrapped into 0..255. For
      // example, a low byte of 10 with key 43 gives 10 - 43 + 256 = 223.
      int l = ((l1 = b ^ c) & 0xFF) - read; if (l < 0) l += 256;
      // Odd positions start from the second byte of b ^ c, minus the same key, wrapped the same
      // way.
      int l3 = ((l1 & 0xFFFF) >>> 8) - write; if (l3 < 0) l3 += 256;
      for (int j = 0; j < buffer.length; j++) {
        if (j % 2 == 0) {
          buffer[j] = (char)(buffer[j] ^ l);
          // After each char, the mask is rotated right by 3 within 8 bits and XORed with the
          // decoded char. For example, 1 rotates to 32. Each char therefore depends on all earlier
          // chars of the same parity, so chars must be unmasked in order.
          l = ((l >>> 3 | l << 5) ^ buffer[j]) & 0xFF;
        }
        else {
          buffer[j] = (char)(buffer[j] ^ l3);
          l3 = ((l3 >>> 3 | l3 << 5) ^ buffer[j]) & 0xFF;
        }
      }
      // Interned and cached, so repeated lookups return the same String instance.
      decodeCache[index] = new String(buffer).intern();
    }
    return decodeCache[index];
  }
}
