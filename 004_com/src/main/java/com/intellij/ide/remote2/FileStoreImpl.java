package com.intellij.ide.remote2;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.BaseEntry;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileStoreImpl implements FileStore {
  private static final Logger LOG;
  @NotNull
  private final ActionTarget context;
  private final Date created;
  private final Date modified;
  private final String description;
  private final String name;
  private final String path;
  private static final String[] STRING_TABLE;
  private static final String[] STRING_CACHE;

  // Unpacks the encrypted string table, part by part.
  static {
    long key = 3147635202865L;
    String[] table = new String[20];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char partLength = '\u0004';
    int offset = -1;
    int mask = 60;
    boolean lastBlock = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + partLength).toCharArray();
      int i = 0;
      do {
        int salt;
        switch (i % 7) {
          case 0:
            salt = 45;
            break;
          case 1:
            salt = 122;
            break;
          case 2:
            salt = 63;
            break;
          case 3:
            salt = 102;
            break;
          case 4:
            salt = 33;
            break;
          case 5:
            salt = 3;
            break;
          default:
            salt = 96;
            break;
        }
        chars[i] = (char) (chars[i] ^ (mask ^ salt));
        i++;
      } while (i < chars.length);
      table[count++] = new String(chars).intern();
      offset += partLength;
      if (offset < packedLength) {
        partLength = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      partLength = '\u0017';
      offset = -1;
      mask = 32;
      lastBlock = true;
    }
    STRING_TABLE = table;
    STRING_CACHE = new String[20];
    LOG = Logger.getInstance(lookupString(-575790510 - 11422, 575790510 + (char) -26572, (int) key));
  }

  public FileStoreImpl(@NotNull ActionTarget context, Date created, Date modified, @Nullable String description, @NonNls String name, @NonNls long key, @NonNls String path) {
    this.context = context;
    this.name = name;
    this.path = path;
    this.created = created;
    this.modified = modified;
    this.description = description;
  }

  @Override
  public boolean exists(long key) {
    try {
      return new File((String) ReflectionBridge.field(2406036641610639088L, key).get(this)).exists();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean delete(long key, short group) {
    try {
      String filePath = (String) ReflectionBridge.field(2899674709505453998L, key << 16 | (long) group << 48 >>> 48).get(this);
      return FileUtil.delete(new File(filePath));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void save(long key, short group, ComponentHolder componentHolder) throws ReflectionFailure {
    try {
      long seed = key << 16 | (long) group << 48 >>> 48;
      long recordKey = seed ^ 0xf5313a5f772L;
      long writeKey = seed ^ 0x7ac46d684709L;
      long serializeKey = seed ^ 0x12b10fee9e51L;
      long holderKey = seed ^ 0x4dac71460df3L;
      String flag = FlowToken.get();
      try {
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream((String) ReflectionBridge.field(-841959002337348669L, seed).get(this)))) {
          // Two marker bytes start the file.
          os.write(255);
          os.write(255);
          boolean matches = componentHolder instanceof BuildRecord;
          if (flag == null) {
            if (matches) {
              BuildRecord buildRecord = (BuildRecord) componentHolder;
              Object[] recordArgs = ReflectionBridge.args(recordKey);
              String recordText = (String) invoke(ReflectionBridge.method(-679891935735608119L, seed), buildRecord, recordArgs);
              Object[] writeArgs = ReflectionBridge.args(writeKey, os,
                  lookupString(-763875960 + -(char) -27745, -763875960 + -(char) -31859, (int) seed) + recordText);
              invoke(ReflectionBridge.method(-840146710450060816L, seed), null, writeArgs);
              if (flag == null) {
                return;
              }
            }
            matches = componentHolder instanceof LicensedAsset;
          }

          if (key > 0L && flag == null) {
            if (matches) {
              Object[] headerArgs = ReflectionBridge.args(writeKey, os,
                  lookupString(-763875960 + -(char) -27744, -763875960 - 25652, (int) seed));
              invoke(ReflectionBridge.method(-840146710450060816L, seed), null, headerArgs);
              Object[] encoderArgs = ReflectionBridge.noArgs();
              Object encoder = invoke(ReflectionBridge.method(-843736501137958728L, seed), null, encoderArgs);
              Object[] serializeArgs = ReflectionBridge.args(serializeKey, (LicensedAsset) componentHolder);
              byte[] serialized = (byte[]) invoke(ReflectionBridge.method(-840093439662455828L, seed), null, serializeArgs);
              Object[] encodeArgs = ReflectionBridge.args(serialized);
              Object encoded = invoke(ReflectionBridge.method(-842010790843848681L, seed), encoder, encodeArgs);
              Object[] bodyArgs = ReflectionBridge.args(writeKey, os, encoded);
              invoke(ReflectionBridge.method(-840146710450060816L, seed), null, bodyArgs);
              if (flag == null) {
                return;
              }
            }
            matches = componentHolder instanceof ExternalRecord;
          }

          if (matches) {
            Object[] headerArgs = ReflectionBridge.args(writeKey, os,
                lookupString(-763875960 + -(char) -27747, 763875960 + 17196, (int) seed));
            invoke(ReflectionBridge.method(-840146710450060816L, seed), null, headerArgs);
            Object[] valueArgs = ReflectionBridge.args(holderKey);
            Object value = invoke(ReflectionBridge.method(-773267706059766158L, seed), componentHolder, valueArgs);
            Object[] bodyArgs = ReflectionBridge.args(writeKey, os, value);
            invoke(ReflectionBridge.method(-840146710450060816L, seed), null, bodyArgs);
          }
        }
      } catch (Throwable e) {
        Logger logger = (Logger) ReflectionBridge.field(-841399989330751608L, seed).get(null);
        String message = e.getMessage();
        logger.info(lookupString(-763875960 + -(char) -27746, 763875960 + 25917, (int) seed) + message);
        throw new StorageWriteException(this, e);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static byte[] serialize(long key, LicensedAsset licensedAsset) throws IOException {
    try {
      long firstKey = key ^ 0x694dddd2d53aL;
      long secondKey = key ^ 0x784f14e7b541L;
      long containerKey = key ^ 0x7b0d9323fbc2L;
      long containerKeyHigh = containerKey >>> 16;
      int containerKeyLow = (int) (containerKey << 48 >>> 48);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      String flag = FlowToken.get();
      try (DataOutputStream os = new DataOutputStream(baos)) {
        Object[] firstArgs = ReflectionBridge.args(firstKey);
        String first = (String) invoke(ReflectionBridge.method(7565352321422099825L, key), licensedAsset, firstArgs);
        os.writeUTF(first);
        Object[] secondArgs = ReflectionBridge.args(secondKey);
        String second = (String) invoke(ReflectionBridge.method(7565447077676729672L, key), licensedAsset, secondArgs);
        if (flag == null && second == null) {
          second = "";
        }
        os.writeUTF(second);
        Object[] containerArgs = ReflectionBridge.args(containerKeyHigh, (short) containerKeyLow);
        Object container = invoke(ReflectionBridge.method(7557661360108594311L, key), licensedAsset, containerArgs);
        Object[] thirdArgs = ReflectionBridge.noArgs();
        String third = (String) invoke(ReflectionBridge.method(7640002158022623804L, key), container, thirdArgs);
        if (flag == null && third == null) {
          third = "";
        }
        os.writeUTF(third);
      }
      return baos.toByteArray();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  private ComponentHolder resolveProvider(long key, String provider) {
    try {
      long assetKey = key ^ 0x2a646f4cf62eL;
      long infoKey = key ^ 0x9d5abb2e397L;
      String flag = FlowToken.get();
      boolean matches = provider.startsWith(lookupString(1828426500 + 19591, 1828426500 + 6707, (int) key));
      if (flag == null) {
        if (matches) {
          Object[] assetArgs = ReflectionBridge.args(
              provider.substring(lookupString(1828426500 + 19591, 1828426500 + 6707, (int) key).length()),
              ReflectionBridge.field(-5606949058260851671L, key).get(this), assetKey,
              ReflectionBridge.field(-5606884731150362363L, key).get(this));
          return (LicensedAsset) invoke(ReflectionBridge.method(-5606832935431574984L, key), this, assetArgs);
        }
        matches = provider.startsWith(lookupString(1828426500 + 19590, -1828426500 - 4650, (int) key));
      }
      if (matches) {
        Object[] infoArgs = ReflectionBridge.args(
            provider.substring(lookupString(1828426500 + 19590, -1828426500 - 4650, (int) key).length()),
            ReflectionBridge.field(-5606949058260851671L, key).get(this), infoKey,
            ReflectionBridge.field(-5606884731150362363L, key).get(this));
        return (LicenseInfo) invoke(ReflectionBridge.method(-5606733915761932351L, key), this, infoArgs);
      }
      return null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Writes each char as two bytes, low byte first.
  private static void writeString(long key, OutputStream os, String str) throws IOException {
    String flag = FlowToken.get();
    int i = 0;
    while (i < str.length()) {
      char c = str.charAt(i);
      byte low = (byte) (c & 0xFF);
      byte high = (byte) (c >> 8 & 0xFF);
      os.write(low);
      os.write(high);
      i++;
      if (flag != null) {
        break;
      }
    }
  }

  @Override
  @Nullable
  public ComponentHolder load(long key) {
    try {
      long readKey = key ^ 0x1e95480bd6aL;
      long readKeyHigh = readKey >>> 16;
      int readKeyLow = (int) (readKey << 48 >>> 48);
      long resolveKey = key ^ 0x55ac8480e78fL;
      try {
        Object[] readArgs = ReflectionBridge.args(readKeyHigh, (short) readKeyLow);
        Object content = invoke(ReflectionBridge.method(6176742786828259969L, key), this, readArgs);
        Object[] resolveArgs = ReflectionBridge.args(resolveKey, content);
        return (ComponentHolder) invoke(ReflectionBridge.method(6178570568217414606L, key), this, resolveArgs);
      } catch (FileNotFoundException ex) {
        // A missing file means nothing is stored.
      } catch (Throwable e) {
        ((Logger) ReflectionBridge.field(6177781894405484129L, key).get(null)).info(e.getMessage());
      }
      return null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  @Nullable
  public BuildRecord loadRecord(long key) {
    try {
      long readKey = key ^ 0x684618d396aL;
      long readKeyHigh = readKey >>> 16;
      int readKeyLow = (int) (readKey << 48 >>> 48);
      long parseKey = key ^ 0xfc7fbf63ac1L;
      long filterKey = key ^ 0x2671829dab3aL;
      long fallbackParseKey = key ^ 0x579d53ac89acL;
      String flag = FlowToken.get();
      try {
        Object[] readArgs = ReflectionBridge.args(readKeyHigh, (short) readKeyLow);
        Object content = invoke(ReflectionBridge.method(-3334856444496882047L, key), this, readArgs);
        Object[] parseArgs = ReflectionBridge.args(content, parseKey);
        return (BuildRecord) invoke(ReflectionBridge.method(-3334685551296096587L, key), null, parseArgs);
      } catch (IOException ex) {
        // Without a readable file, the record comes from a field, the environment or a property.
        Object[] filterArgs = ReflectionBridge.args(ReflectionBridge.field(-3334746257743265127L, key).get(this), filterKey);
        String value = (String) invoke(ReflectionBridge.method(-3334563353876925336L, key), null, filterArgs);
        Object result = value;
        if (flag == null && result == null) {
          Object[] envArgs = ReflectionBridge.args(EnvironmentUtil.getValue(lookupString(-579460470
              - -(char) -26244, -579460470 - -25441, (int) key)), filterKey);
          value = (String) invoke(ReflectionBridge.method(-3334563353876925336L, key), null, envArgs);
          result = value;
          if (key <= 0L) {
            return (BuildRecord) result;
          }
          if (result == null) {
            Object[] propertyArgs = ReflectionBridge.args(lookupString(-579460470 - -(char) -26243,
                -579460470 - -(char) -12993, (int) key), null);
            Object property = invoke(ReflectionBridge.method(-3230971243798046790L, key), null, propertyArgs);
            Object[] propertyFilterArgs = ReflectionBridge.args(property, filterKey);
            value = (String) invoke(ReflectionBridge.method(-3334563353876925336L, key), null, propertyFilterArgs);
            result = value;
          }
        }
        Object[] fallbackArgs = ReflectionBridge.args(result, fallbackParseKey);
        result = invoke(ReflectionBridge.method(-3334592104021259309L, key), null, fallbackArgs);
        return (BuildRecord) result;
      } catch (Throwable e) {
        return null;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String preserve(String currentFilestorePath, long key) {
    try {
      String flag = FlowToken.get();
      String strip;
      if (flag != null) {
        strip = currentFilestorePath;
      } else {
        if (currentFilestorePath == null) {
          return null;
        }
        strip = currentFilestorePath.strip();
      }
      String prefix = flag;
      if (key > 0L) {
        if (prefix != null) {
          return strip;
        }
        prefix = lookupString(1609277460 - (char) -30494, 1609277460 - (char) -30525, (int) key);
      }
      if (StringUtilRt.startsWithIgnoreCase(strip, prefix)) {
        return strip;
      }
      if (flag != null) {
        return strip;
      }
      if (StringUtilRt.startsWithIgnoreCase(strip, lookupString(1609277460 - (char) -30495, 1609277460 - 22444, (int) key))) {
        return strip;
      }
      return null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  private static BuildRecord parseRecord(String src, long key) {
    try {
      long decodeKey = key ^ 0x585aa85ab36dL;
      String flag = FlowToken.get();
      StringTokenizer stringTokenizer = new StringTokenizer(src,
          lookupString(645912960 + (char) -21173, 645912960 + (char) -26, (int) key));
      if (flag == null) {
        Object[] hasMoreArgs = ReflectionBridge.noArgs();
        boolean hasMore = (Boolean) invoke(ReflectionBridge.method(-1477891139295802051L, key), stringTokenizer, hasMoreArgs);
        if (!hasMore) {
          return null;
        }
      }
      Object[] tokenArgs = ReflectionBridge.noArgs();
      String token = (String) invoke(ReflectionBridge.method(-1478023260878694187L, key), stringTokenizer, tokenArgs);
      String prefix = flag;
      int offset;
      locate:
      {
        if (key >= 0L) {
          if (flag == null && token == null) {
            return null;
          }
          offset = 645912960 + (char) -21174;
          if (key <= 0L) {
            break locate;
          }
          prefix = lookupString(offset, 646044030 - (char) -1793, (int) key);
        }
        if (flag == null) {
          if (!token.startsWith(prefix)) {
            return null;
          }
          prefix = lookupString(645912960 + (char) -21174, 646044030 - (char) -1793, (int) key);
        }
        offset = prefix.length();
      }
      Object[] decodeArgs = ReflectionBridge.args(token.substring(offset), decodeKey);
      return (BuildRecord) invoke(ReflectionBridge.method(-1479386427437633262L, key), null, decodeArgs);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Reads chars stored as two bytes each, low byte first, after the two marker bytes.
  private String readString(long key, short group) throws IOException {
    try {
      long seed = key << 16 | (long) group << 48 >>> 48;
      String flag = FlowToken.get();
      try (InputStream is = new BufferedInputStream(new FileInputStream((String) ReflectionBridge.field(-1668879183131902239L, seed).get(this)))) {
        is.read();
        is.read();
        StringBuilder sb = new StringBuilder();
        while (true) {
          int low = is.read();
          if (low == -1) {
            break;
          }
          int high = is.read();
          if (group < 0 && flag == null) {
            if (high == -1) {
              break;
            }
            sb.append((char) ((high << 8) + low));
          }
          if (flag != null) {
            break;
          }
        }
        return sb.toString();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private LicenseInfo createPending(String version, Date period, long pn, Date issueDate) {
    try {
      long valueKey = pn ^ 0x165386aa7584L;
      long valueKeyHigh = valueKey >>> 16;
      int valueKeyLow = (int) (valueKey << 48 >>> 48);
      long infoKey = pn ^ 0x38c36e8e0214L;
      long detailKey = pn ^ 0x633a72f6bdfbL;
      String flag = FlowToken.get();
      try {
        Object source = ReflectionBridge.field(5882780143954419884L, pn).get(this);
        Object[] valueArgs = ReflectionBridge.args(valueKeyHigh, (short) valueKeyLow);
        String value = (String) invoke(ReflectionBridge.method(6045728366029337397L, pn), source, valueArgs);
        return new LicenseInfo(version, value, period, infoKey, issueDate);
      } catch (BaseEntry xe) {
        Object[] detailArgs = ReflectionBridge.args(detailKey);
        String detail = (String) invoke(ReflectionBridge.method(5993076781796910290L, pn), xe, detailArgs);
        StringBuilder errorMsg = new StringBuilder(xe.getMessage());
        Object target = flag;
        if (pn > 0L) {
          if (target != null) {
            return null;
          }
          target = detail;
        }
        if (pn >= 0L) {
          if (target != null) {
            errorMsg.append(lookupString(-951437130 + -(char) -862, -951568200 - -(char) -11045, (int) pn))
                .append(detail);
          }
          target = ReflectionBridge.field(5882756232138386041L, pn).get(null);
        }
        ((Logger) target).info(errorMsg.toString());
        return null;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private LicensedAsset readAsset(String assetData, Date issueDate, long pn, Date period) {
    try {
      long buildKey = pn ^ 0x3e1966eee824L;
      long detailKey = pn ^ 0x408bb608a842L;
      String flag = FlowToken.get();
      try {
        Object[] decoderArgs = ReflectionBridge.noArgs();
        Object decoder = invoke(ReflectionBridge.method(5036396608976044132L, pn), null, decoderArgs);
        Object[] decodeArgs = ReflectionBridge.args(assetData);
        byte[] decoded = (byte[]) invoke(ReflectionBridge.method(4906978092870333979L, pn), decoder, decodeArgs);
        LicensedAsset licensedAsset;
        try (DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(decoded))) {
          String first = inputStream.readUTF();
          String second = inputStream.readUTF();
          String third = inputStream.readUTF();
          Object[] buildArgs = ReflectionBridge.args(second, buildKey, first,
              ReflectionBridge.field(4907506248735388949L, pn).get(this), issueDate, period,
              new EncodedAsset(third));
          licensedAsset = (LicensedAsset) invoke(ReflectionBridge.method(5014034433069224584L, pn), null, buildArgs);
        }
        return licensedAsset;
      } catch (BaseEntry xe) {
        Object[] detailArgs = ReflectionBridge.args(detailKey);
        String detail = (String) invoke(ReflectionBridge.method(5085281021245223275L, pn), xe, detailArgs);
        StringBuilder errorMsg = new StringBuilder(xe.getMessage());
        Object target = flag;
        if (pn >= 0L) {
          if (target != null) {
            return null;
          }
          target = detail;
        }
        if (pn > 0L) {
          if (target != null) {
            errorMsg.append(lookupString(62389320 - (char) -11620, -62389320 - -(char) -32688, (int) pn)).append(detail);
          }
          target = ReflectionBridge.field(4907406466298478528L, pn).get(null);
        }
        ((Logger) target).info(errorMsg.toString());
      } catch (Throwable e) {
        ((Logger) ReflectionBridge.field(4907406466298478528L, pn).get(null))
            .info(lookupString(62389320 - (char) -11623, -62389320 - -(char) -1231, (int) pn));
      }
      return null;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Calls the method and rethrows whatever the call itself threw.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decrypts an entry of the string table once and caches it.
  private static String lookupString(int idx, int len, int src) {
    int dx = (idx ^ src ^ 0x6e8a) & 0xffff;
    if (STRING_CACHE[dx] == null) {
      char[] chars = STRING_TABLE[dx].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 46; break;
        case 1: shift = 203; break;
        case 2: shift = 129; break;
        case 3: shift = 145; break;
        case 4: shift = 211; break;
        case 5: shift = 255; break;
        case 6: shift = 115; break;
        case 7: shift = 42; break;
        case 8: shift = 62; break;
        case 9: shift = 162; break;
        case 10: shift = 213; break;
        case 11: shift = 189; break;
        case 12: shift = 44; break;
        case 13: shift = 179; break;
        case 14: shift = 206; break;
        case 15: shift = 154; break;
        case 16: shift = 2; break;
        case 17: shift = 0; break;
        case 18: shift = 84; break;
        case 19: shift = 20; break;
        case 20: shift = 87; break;
        case 21: shift = 186; break;
        case 22: shift = 43; break;
        case 23: shift = 37; break;
        case 24: shift = 142; break;
        case 25: shift = 155; break;
        case 26: shift = 202; break;
        case 27: shift = 241; break;
        case 28: shift = 112; break;
        case 29: shift = 192; break;
        case 30: shift = 26; break;
        case 31: shift = 208; break;
        case 32: shift = 79; break;
        case 33: shift = 58; break;
        case 34: shift = 21; break;
        case 35: shift = 59; break;
        case 36: shift = 238; break;
        case 37: shift = 195; break;
        case 38: shift = 96; break;
        case 39: shift = 16; break;
        case 40: shift = 251; break;
        case 41: shift = 35; break;
        case 42: shift = 36; break;
        case 43: shift = 8; break;
        case 44: shift = 108; break;
        case 45: shift = 176; break;
        case 46: shift = 7; break;
        case 47: shift = 60; break;
        case 48: shift = 194; break;
        case 49: shift = 109; break;
        case 50: shift = 228; break;
        case 51: shift = 178; break;
        case 52: shift = 138; break;
        case 53: shift = 222; break;
        case 54: shift = 120; break;
        case 55: shift = 106; break;
        case 56: shift = 101; break;
        case 57: shift = 121; break;
        case 58: shift = 86; break;
        case 59: shift = 47; break;
        case 60: shift = 72; break;
        case 61: shift = 150; break;
        case 62: shift = 65; break;
        case 63: shift = 27; break;
        case 64: shift = 200; break;
        case 65: shift = 34; break;
        case 66: shift = 105; break;
        case 67: shift = 128; break;
        case 68: shift = 167; break;
        case 69: shift = 149; break;
        case 70: shift = 172; break;
        case 71: shift = 196; break;
        case 72: shift = 48; break;
        case 73: shift = 159; break;
        case 74: shift = 216; break;
        case 75: shift = 114; break;
        case 76: shift = 52; break;
        case 77: shift = 18; break;
        case 78: shift = 93; break;
        case 79: shift = 161; break;
        case 80: shift = 226; break;
        case 81: shift = 130; break;
        case 82: shift = 89; break;
        case 83: shift = 166; break;
        case 84: shift = 148; break;
        case 85: shift = 158; break;
        case 86: shift = 133; break;
        case 87: shift = 119; break;
        case 88: shift = 223; break;
        case 89: shift = 139; break;
        case 90: shift = 15; break;
        case 91: shift = 135; break;
        case 92: shift = 33; break;
        case 93: shift = 24; break;
        case 94: shift = 3; break;
        case 95: shift = 235; break;
        case 96: shift = 5; break;
        case 97: shift = 207; break;
        case 98: shift = 198; break;
        case 99: shift = 187; break;
        case 100: shift = 49; break;
        case 101: shift = 30; break;
        case 102: shift = 94; break;
        case 103: shift = 76; break;
        case 104: shift = 113; break;
        case 105: shift = 117; break;
        case 106: shift = 170; break;
        case 107: shift = 181; break;
        case 108: shift = 227; break;
        case 109: shift = 204; break;
        case 110: shift = 68; break;
        case 111: shift = 247; break;
        case 112: shift = 209; break;
        case 113: shift = 63; break;
        case 114: shift = 141; break;
        case 115: shift = 13; break;
        case 116: shift = 136; break;
        case 117: shift = 69; break;
        case 118: shift = 236; break;
        case 119: shift = 17; break;
        case 120: shift = 220; break;
        case 121: shift = 75; break;
        case 122: shift = 140; break;
        case 123: shift = 74; break;
        case 124: shift = 92; break;
        case 125: shift = 180; break;
        case 126: shift = 190; break;
        case 127: shift = 153; break;
        case 128: shift = 98; break;
        case 129: shift = 242; break;
        case 130: shift = 132; break;
        case 131: shift = 237; break;
        case 132: shift = 4; break;
        case 133: shift = 82; break;
        case 134: shift = 175; break;
        case 135: shift = 199; break;
        case 136: shift = 160; break;
        case 137: shift = 99; break;
        case 138: shift = 102; break;
        case 139: shift = 12; break;
        case 140: shift = 240; break;
        case 141: shift = 38; break;
        case 142: shift = 171; break;
        case 143: shift = 32; break;
        case 144: shift = 217; break;
        case 145: shift = 147; break;
        case 146: shift = 41; break;
        case 147: shift = 127; break;
        case 148: shift = 248; break;
        case 149: shift = 164; break;
        case 150: shift = 219; break;
        case 151: shift = 9; break;
        case 152: shift = 137; break;
        case 153: shift = 221; break;
        case 154: shift = 25; break;
        case 155: shift = 104; break;
        case 156: shift = 156; break;
        case 157: shift = 28; break;
        case 158: shift = 85; break;
        case 159: shift = 124; break;
        case 160: shift = 191; break;
        case 161: shift = 174; break;
        case 162: shift = 244; break;
        case 163: shift = 73; break;
        case 164: shift = 11; break;
        case 165: shift = 253; break;
        case 166: shift = 231; break;
        case 167: shift = 123; break;
        case 168: shift = 50; break;
        case 169: shift = 45; break;
        case 170: shift = 110; break;
        case 171: shift = 53; break;
        case 172: shift = 125; break;
        case 173: shift = 229; break;
        case 174: shift = 234; break;
        case 175: shift = 71; break;
        case 176: shift = 22; break;
        case 177: shift = 61; break;
        case 178: shift = 10; break;
        case 179: shift = 78; break;
        case 180: shift = 116; break;
        case 181: shift = 90; break;
        case 182: shift = 51; break;
        case 183: shift = 252; break;
        case 184: shift = 23; break;
        case 185: shift = 254; break;
        case 186: shift = 163; break;
        case 187: shift = 107; break;
        case 188: shift = 126; break;
        case 189: shift = 151; break;
        case 190: shift = 134; break;
        case 191: shift = 29; break;
        case 192: shift = 233; break;
        case 193: shift = 77; break;
        case 194: shift = 56; break;
        case 195: shift = 185; break;
        case 196: shift = 210; break;
        case 197: shift = 144; break;
        case 198: shift = 197; break;
        case 199: shift = 157; break;
        case 200: shift = 97; break;
        case 201: shift = 57; break;
        case 202: shift = 55; break;
        case 203: shift = 224; break;
        case 204: shift = 182; break;
        case 205: shift = 91; break;
        case 206: shift = 249; break;
        case 207: shift = 201; break;
        case 208: shift = 250; break;
        case 209: shift = 67; break;
        case 210: shift = 214; break;
        case 211: shift = 122; break;
        case 212: shift = 19; break;
        case 213: shift = 70; break;
        case 214: shift = 246; break;
        case 215: shift = 100; break;
        case 216: shift = 111; break;
        case 217: shift = 169; break;
        case 218: shift = 239; break;
        case 219: shift = 66; break;
        case 220: shift = 243; break;
        case 221: shift = 81; break;
        case 222: shift = 40; break;
        case 223: shift = 54; break;
        case 224: shift = 245; break;
        case 225: shift = 152; break;
        case 226: shift = 1; break;
        case 227: shift = 205; break;
        case 228: shift = 131; break;
        case 229: shift = 88; break;
        case 230: shift = 177; break;
        case 231: shift = 215; break;
        case 232: shift = 188; break;
        case 233: shift = 168; break;
        case 234: shift = 183; break;
        case 235: shift = 83; break;
        case 236: shift = 225; break;
        case 237: shift = 143; break;
        case 238: shift = 212; break;
        case 239: shift = 80; break;
        case 240: shift = 193; break;
        case 241: shift = 95; break;
        case 242: shift = 31; break;
        case 243: shift = 64; break;
        case 244: shift = 39; break;
        case 245: shift = 230; break;
        case 246: shift = 6; break;
        case 247: shift = 184; break;
        case 248: shift = 173; break;
        case 249: shift = 218; break;
        case 250: shift = 103; break;
        case 251: shift = 146; break;
        case 252: shift = 118; break;
        case 253: shift = 14; break;
        case 254: shift = 232; break;
        default: shift = 165; break;
      }
      int mixed = len ^ src;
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
      STRING_CACHE[dx] = new String(chars).intern();
    }
    return STRING_CACHE[dx];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
