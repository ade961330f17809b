package com.intellij.ide.remote2;

import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ClientSession;
import com.intellij.ide.licensing.ExtendedSession;
import com.intellij.ide.licensing.Handler;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.account.license.ComponentHolder;
import com.jetbrains.codeWithMe.model.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ClientSessionManager {
  final CodecConfig codecConfig;
  @NotNull private final ClientSession session;
  @NotNull private final Collection<Handler<?>> handlers;
  @Nullable private volatile Handler<?> endpoint;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    // Unpacks the two packed string tables segment by segment.
    String[] strings = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char segmentLength = '\u0003';
    int position = -1;
    int segmentKey = 2;
    boolean lastTable = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int i = 0;
      do {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 87;
            break;
          case 1:
            mask = 53;
            break;
          case 2:
            mask = 117;
            break;
          case 3:
            mask = 68;
            break;
          case 4:
            mask = 110;
            break;
          case 5:
            mask = 27;
            break;
          default:
            mask = 109;
            break;
        }
        chars[i] = (char) (chars[i] ^ (segmentKey ^ mask));
      } while (++i < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (lastTable) {
        break;
      }
      packed = "";
      packedLength = ""
        .length();
      segmentLength = '\n';
      position = -1;
      segmentKey = 12;
      lastTable = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[15];
  }

  ClientSessionManager(CodecConfig codecConfig, @NotNull final ClientSession session, final long key) {
    this(codecConfig, session, List.of(new TicketClient(key ^ 0x24F97DED367EL, session, codecConfig),
                                       new RetryHandler(codecConfig, key ^ 0x2BA6ED440598L, session),
                                       new ErrorHandler(session, codecConfig, key ^ 0x4B3B74ABCE8EL),
                                       new ReflectiveVoidHandler(key ^ 0xB5D61BC87D7L, session)), key ^ 0x3CF466759BACL);
  }

  protected ClientSessionManager(CodecConfig codecConfig, @NotNull ClientSession session, @NotNull Collection collection, final long key) {
    try {
      long sessionArgKey = key ^ 0x5EC1BDD025ACL;
      long firstCheckKey = key ^ 0x7D74431C72A8L;
      long secondCheckKey = key ^ 0xB2F0BBA9374L;
      long staticCheckKey = key ^ 0x6B2E0121891EL;
      String dynDecryptString = CodecConfig.controlToken();
      this.codecConfig = codecConfig;
      this.session = session;
      Object sessionState = invoke(session, MemberResolver.args(sessionArgKey), MemberResolver.method(6476770362755232992L, key));
      boolean hasInfo = (Boolean) invoke(sessionState, MemberResolver.args(firstCheckKey), MemberResolver.method(6431486655382272447L, key));
      if (dynDecryptString == null) {
        if (!hasInfo) {
          Object stream = invoke(collection, MemberResolver.noArgs(), MemberResolver.method(6431664872121469845L, key));
          Object filtered = invoke(stream, MemberResolver.args((Predicate<Handler>) ClientSessionManager::isInitHandler),
                                   MemberResolver.method(6431529943026203759L, key));
          collection = (List) invoke(filtered, MemberResolver.noArgs(), MemberResolver.method(6431581316373891565L, key));
        }
        sessionState = invoke(session, MemberResolver.args(sessionArgKey), MemberResolver.method(6476770362755232992L, key));
        hasInfo = (Boolean) invoke(sessionState, MemberResolver.args(secondCheckKey), MemberResolver.method(6431254950534584658L, key));
      }
      if (!hasInfo) {
        Object stream = invoke(collection, MemberResolver.noArgs(), MemberResolver.method(6431664872121469845L, key));
        Object filtered = invoke(stream, MemberResolver.args((Predicate<Handler>) ClientSessionManager::isRetryHandler),
                                 MemberResolver.method(6431529943026203759L, key));
        collection = (List) invoke(filtered, MemberResolver.noArgs(), MemberResolver.method(6431581316373891565L, key));
      }
      sessionState = invoke(session, MemberResolver.args(sessionArgKey), MemberResolver.method(6476770362755232992L, key));
      boolean useDefaults = (Boolean) invoke(null, MemberResolver.args(staticCheckKey, sessionState), MemberResolver.method(6431180494349991377L, key));
      this.handlers = useDefaults ? (List) invoke(null, MemberResolver.noArgs(), MemberResolver.method(6428038577881255363L, key)) : collection;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public ActionTarget getSnapshot(final long key) {
    try {
      long targetKey = key ^ 0x506CE32A2745L;
      Object owner = MemberResolver.field(6604256039549983485L, key).get(this);
      return (ActionTarget) invoke(owner, MemberResolver.args(targetKey), MemberResolver.method(6560358142938953225L, key));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public String getName(final long key) {
    try {
      long snapshotKey = key ^ 0x266E33040533L;
      long nameKey = key ^ 0x12A47EA34C5DL;
      Object snapshot = invoke(this, MemberResolver.args(snapshotKey), MemberResolver.method(6834732203641716493L, key));
      return (String) invoke(snapshot, MemberResolver.args(nameKey), MemberResolver.method(6830129823587389239L, key));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public String getDisplayName() {
    try {
      long key = 124266826666352L;
      long snapshotKey = key ^ 0x4357DD3CB0EL;
      long nameKey = key ^ 0x723B61ECB666L;
      long nameKeyHigh = nameKey >>> 16;
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      Object snapshot = invoke(this, MemberResolver.args(snapshotKey), MemberResolver.method(-8005998391636299472L, key));
      return (String) invoke(snapshot, MemberResolver.args(nameKeyHigh, (short) nameKeyLow), MemberResolver.method(-8069085479050891049L, key));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public Date getTimestamp(final long key, final short salt) {
    try {
      long mixedKey = key << 16 | (long) salt << 48 >>> 48;
      long snapshotKey = mixedKey ^ 0x4B55A718B47CL;
      long dateKey = mixedKey ^ 0x5B7C931422DEL;
      long dateKeyHigh = dateKey >>> 16;
      int dateKeyLow = (int) (dateKey << 48 >>> 48);
      Object snapshot = invoke(this, MemberResolver.args(snapshotKey), MemberResolver.method(-6374333895745557868L, mixedKey));
      return (Date) invoke(snapshot, MemberResolver.args(dateKeyHigh, (short) dateKeyLow), MemberResolver.method(-6342289932052356361L, mixedKey));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public ClientSession getSessionProvider(final long key) {
    try {
      return (ClientSession) MemberResolver.field(1407658700851614419L, key).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  public ComponentHolder findTransport(final long key, final short salt) {
    try {
      long mixedKey = key << 16 | (long) salt << 48 >>> 48;
      long handlerKey = mixedKey ^ 0x2C31CEE20939L;
      long handlerKeyHigh = handlerKey >>> 16;
      int handlerKeyLow = (int) (handlerKey << 48 >>> 48);
      String dynDecryptString = CodecConfig.controlToken();
      Handler handler = (Handler) invoke(this, MemberResolver.args(handlerKeyHigh, (short) handlerKeyLow),
                                         MemberResolver.method(-4748773980608162177L, mixedKey));
      Object result = handler;
      if (salt <= 0) {
        if (dynDecryptString == null && result == null) {
          return null;
        }
        result = invoke(result, MemberResolver.noArgs(), MemberResolver.method(-4740595117028222673L, mixedKey));
      }
      return (ComponentHolder) result;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  public Handler findHandler(final long key, final short salt) {
    try {
      return (Handler) MemberResolver.field(-5234452681523743403L, key << 16 | (long) salt << 48 >>> 48).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void dispatch(@Nullable final Handler handler, final long key, final short salt, final boolean b) {
    try {
      long mixedKey = key << 16 | (long) salt << 48 >>> 48;
      long ticketKey = mixedKey ^ 0x2409546AA0B0L;
      long ticketKeyHigh = ticketKey >>> 16;
      int ticketKeyLow = (int) (ticketKey << 48 >>> 48);
      long ownerKey = mixedKey ^ 0x4D6A2A5681F6L;
      long argumentKey = mixedKey ^ 0x2412B967EEA5L;
      long failureKey = mixedKey ^ 0x64819F326444L;
      long resetKey = mixedKey ^ 0x2E64D8A5C535L;
      long errorHandlerKey = mixedKey ^ 0x11A1E017C2E1L;
      long retryKey = mixedKey ^ 0x11A1E017C2E1L;
      Handler endpoint = (Handler) MemberResolver.field(-5403400900964075763L, mixedKey).get(this);
      String dynDecryptString = CodecConfig.controlToken();
      MemberResolver.field(-5403400900964075763L, mixedKey).set(this, handler);
      boolean isExt = b;
      if (dynDecryptString == null && b) {
        if (salt >= 0) {
          return;
        }
        isExt = handler instanceof ExtendedSession;
      }
      if (isExt) {
        ComponentHolder componentHolder = (ComponentHolder) invoke(handler, MemberResolver.noArgs(),
                                                                   MemberResolver.method(-5379805473415638450L, mixedKey));
        try {
          ExtendedSession extendedSession = (ExtendedSession) handler;
          invoke(extendedSession, MemberResolver.args(componentHolder, ticketKeyHigh, (short) ticketKeyLow),
                 MemberResolver.method(-5403445237881789269L, mixedKey));
        }
        catch (ReflectionFailure reflectionFailure) {
          Logger logger = (Logger) MemberResolver.field(-5383971190788394338L, mixedKey).get(null);
          String message = reflectionFailure.getMessage();
          if (dynDecryptString == null && message == null) {
            message = decryptString(-457434300 - 32432, -457434300 + -(char) -31818, (int) mixedKey);
          }
          logger.error(decryptString(-457434300 - 32431, -457434300 - 28090, (int) mixedKey) + message, reflectionFailure);
          Object owner = MemberResolver.field(-5403203615039263560L, mixedKey).get(this);
          Object target = invoke(owner, MemberResolver.args(ownerKey), MemberResolver.method(-5377529936578488594L, mixedKey));
          Object argument = invoke(this, MemberResolver.args(argumentKey), MemberResolver.method(-5381842482950613861L, mixedKey));
          invoke(target, MemberResolver.args(argument, failureKey, reflectionFailure), MemberResolver.method(-5403288256625579922L, mixedKey));
        }
      }
      if (dynDecryptString == null && salt <= 0 && endpoint == handler) {
        return;
      }
      // Notify the handler that was active before the switch.
      boolean matched = endpoint instanceof ResettableHandler;
      if (dynDecryptString != null) {
        if (!matched) {
          return;
        }
        invoke((ReflectiveVoidHandler) endpoint, MemberResolver.args(retryKey, null), MemberResolver.method(-5368359833747829337L, mixedKey));
        return;
      }
      if (key >= 0L) {
        if (matched) {
          invoke((ResettableHandler) endpoint, MemberResolver.args(resetKey), MemberResolver.method(-5403627699974228595L, mixedKey));
          return;
        }
        matched = endpoint instanceof ErrorHandler;
      }
      if (salt <= 0) {
        if (matched) {
          invoke((ErrorHandler) endpoint, MemberResolver.args(errorHandlerKey, null), MemberResolver.method(-5398627537546230965L, mixedKey));
          return;
        }
        matched = endpoint instanceof RetryHandler;
      }
      if (matched) {
        invoke((RetryHandler) endpoint, MemberResolver.args(retryKey, null), MemberResolver.method(-5368359833747829337L, mixedKey));
        return;
      }
      if (key <= 0L || !(endpoint instanceof ReflectiveVoidHandler)) {
        return;
      }
      invoke((ReflectiveVoidHandler) endpoint, MemberResolver.args(retryKey, null), MemberResolver.method(-5368359833747829337L, mixedKey));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public Collection getHandlers(final long key) {
    try {
      return (Collection) MemberResolver.field(7692343692184619217L, key).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public Handler findHandlerOf(final Class clazz, final long key) {
    try {
      long handlersKey = key ^ 0x67DAFF97F88BL;
      String dynDecryptString = CodecConfig.controlToken();
      Object allHandlers = invoke(this, MemberResolver.args(handlersKey), MemberResolver.method(-7918289084422604739L, key));
      Iterator iterator = (Iterator) invoke(allHandlers, MemberResolver.noArgs(), MemberResolver.method(-7868381814149450733L, key));
      while ((Boolean) invoke(iterator, MemberResolver.noArgs(), MemberResolver.method(-7870136997411005735L, key))) {
        Handler handler = (Handler) invoke(iterator, MemberResolver.noArgs(), MemberResolver.method(-7871063328872357433L, key));
        if (key < 0L) {
          return (Handler) (Object) clazz;
        }
        if (dynDecryptString != null || clazz.isAssignableFrom(handler.getClass())) {
          return (Handler) clazz.cast(handler);
        }
      }
      return null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static boolean isRetryHandler(final Handler handler) {
    String dynDecryptString = CodecConfig.controlToken();
    boolean b = handler instanceof RetryHandler;
    if (dynDecryptString == null) {
      b = !b;
    }
    return b;
  }

  private static boolean isInitHandler(final Handler handler) {
    String dynDecryptString = CodecConfig.controlToken();
    boolean b = handler instanceof TicketClient;
    if (dynDecryptString == null) {
      b = !b;
    }
    return b;
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decryptString(final int index, final int key, final int salt) {
    final int slot = (index ^ salt ^ 0x284F) & 0xFFFF;
    if (ClientSessionManager.decodedStrings[slot] == null) {
      final char[] charArray = ClientSessionManager.encodedStrings[slot].toCharArray();
      int offset = 0;
      switch (charArray[0] & 0xFF) {
        case 0: {
          offset = 206;
          break;
        }
        case 1: {
          offset = 201;
          break;
        }
        case 2: {
          offset = 169;
          break;
        }
        case 3: {
          offset = 244;
          break;
        }
        case 4: {
          offset = 122;
          break;
        }
        case 5: {
          offset = 34;
          break;
        }
        case 6: {
          offset = 142;
          break;
        }
        case 7: {
          offset = 22;
          break;
        }
        case 8: {
          offset = 16;
          break;
        }
        case 9: {
          offset = 173;
          break;
        }
        case 10: {
          offset = 151;
          break;
        }
        case 11: {
          offset = 96;
          break;
        }
        case 12: {
          offset = 56;
          break;
        }
        case 13: {
          offset = 111;
          break;
        }
        case 14: {
          offset = 234;
          break;
        }
        case 15: {
          offset = 235;
          break;
        }
        case 16: {
          offset = 228;
          break;
        }
        case 17: {
          offset = 43;
          break;
        }
        case 18: {
          offset = 75;
          break;
        }
        case 19: {
          offset = 21;
          break;
        }
        case 20: {
          offset = 159;
          break;
        }
        case 21: {
          offset = 186;
          break;
        }
        case 22: {
          offset = 247;
          break;
        }
        case 23: {
          offset = 100;
          break;
        }
        case 24: {
          offset = 238;
          break;
        }
        case 25: {
          offset = 232;
          break;
        }
        case 26: {
          offset = 192;
          break;
        }
        case 27: {
          offset = 162;
          break;
        }
        case 28: {
          offset = 19;
          break;
        }
        case 29: {
          offset = 48;
          break;
        }
        case 30: {
          offset = 74;
          break;
        }
        case 31: {
          offset = 51;
          break;
        }
        case 32: {
          offset = 229;
          break;
        }
        case 33: {
          offset = 103;
          break;
        }
        case 34: {
          offset = 144;
          break;
        }
        case 35: {
          offset = 70;
          break;
        }
        case 36: {
          offset = 84;
          break;
        }
        case 37: {
          offset = 177;
          break;
        }
        case 38: {
          offset = 223;
          break;
        }
        case 39: {
          offset = 251;
          break;
        }
        case 40: {
          offset = 25;
          break;
        }
        case 41: {
          offset = 130;
          break;
        }
        case 42: {
          offset = 50;
          break;
        }
        case 43: {
          offset = 188;
          break;
        }
        case 44: {
          offset = 138;
          break;
        }
        case 45: {
          offset = 102;
          break;
        }
        case 46: {
          offset = 11;
          break;
        }
        case 47: {
          offset = 98;
          break;
        }
        case 48: {
          offset = 250;
          break;
        }
        case 49: {
          offset = 62;
          break;
        }
        case 50: {
          offset = 30;
          break;
        }
        case 51: {
          offset = 181;
          break;
        }
        case 52: {
          offset = 37;
          break;
        }
        case 53: {
          offset = 132;
          break;
        }
        case 54: {
          offset = 224;
          break;
        }
        case 55: {
          offset = 105;
          break;
        }
        case 56: {
          offset = 14;
          break;
        }
        case 57: {
          offset = 10;
          break;
        }
        case 58: {
          offset = 2;
          break;
        }
        case 59: {
          offset = 0;
          break;
        }
        case 60: {
          offset = 194;
          break;
        }
        case 61: {
          offset = 202;
          break;
        }
        case 62: {
          offset = 78;
          break;
        }
        case 63: {
          offset = 58;
          break;
        }
        case 64: {
          offset = 41;
          break;
        }
        case 65: {
          offset = 49;
          break;
        }
        case 66: {
          offset = 33;
          break;
        }
        case 67: {
          offset = 157;
          break;
        }
        case 68: {
          offset = 136;
          break;
        }
        case 69: {
          offset = 86;
          break;
        }
        case 70: {
          offset = 15;
          break;
        }
        case 71: {
          offset = 193;
          break;
        }
        case 72: {
          offset = 35;
          break;
        }
        case 73: {
          offset = 80;
          break;
        }
        case 74: {
          offset = 145;
          break;
        }
        case 75: {
          offset = 17;
          break;
        }
        case 76: {
          offset = 161;
          break;
        }
        case 77: {
          offset = 6;
          break;
        }
        case 78: {
          offset = 236;
          break;
        }
        case 79: {
          offset = 233;
          break;
        }
        case 80: {
          offset = 73;
          break;
        }
        case 81: {
          offset = 89;
          break;
        }
        case 82: {
          offset = 178;
          break;
        }
        case 83: {
          offset = 227;
          break;
        }
        case 84: {
          offset = 183;
          break;
        }
        case 85: {
          offset = 31;
          break;
        }
        case 86: {
          offset = 36;
          break;
        }
        case 87: {
          offset = 147;
          break;
        }
        case 88: {
          offset = 8;
          break;
        }
        case 89: {
          offset = 146;
          break;
        }
        case 90: {
          offset = 13;
          break;
        }
        case 91: {
          offset = 59;
          break;
        }
        case 92: {
          offset = 79;
          break;
        }
        case 93: {
          offset = 163;
          break;
        }
        case 94: {
          offset = 128;
          break;
        }
        case 95: {
          offset = 39;
          break;
        }
        case 96: {
          offset = 93;
          break;
        }
        case 97: {
          offset = 237;
          break;
        }
        case 98: {
          offset = 117;
          break;
        }
        case 99: {
          offset = 140;
          break;
        }
        case 100: {
          offset = 204;
          break;
        }
        case 101: {
          offset = 65;
          break;
        }
        case 102: {
          offset = 249;
          break;
        }
        case 103: {
          offset = 171;
          break;
        }
        case 104: {
          offset = 217;
          break;
        }
        case 105: {
          offset = 76;
          break;
        }
        case 106: {
          offset = 219;
          break;
        }
        case 107: {
          offset = 137;
          break;
        }
        case 108: {
          offset = 221;
          break;
        }
        case 109: {
          offset = 67;
          break;
        }
        case 110: {
          offset = 5;
          break;
        }
        case 111: {
          offset = 185;
          break;
        }
        case 112: {
          offset = 164;
          break;
        }
        case 113: {
          offset = 167;
          break;
        }
        case 114: {
          offset = 255;
          break;
        }
        case 115: {
          offset = 47;
          break;
        }
        case 116: {
          offset = 91;
          break;
        }
        case 117: {
          offset = 106;
          break;
        }
        case 118: {
          offset = 253;
          break;
        }
        case 119: {
          offset = 134;
          break;
        }
        case 120: {
          offset = 54;
          break;
        }
        case 121: {
          offset = 172;
          break;
        }
        case 122: {
          offset = 99;
          break;
        }
        case 123: {
          offset = 160;
          break;
        }
        case 124: {
          offset = 175;
          break;
        }
        case 125: {
          offset = 158;
          break;
        }
        case 126: {
          offset = 216;
          break;
        }
        case 127: {
          offset = 165;
          break;
        }
        case 128: {
          offset = 94;
          break;
        }
        case 129: {
          offset = 243;
          break;
        }
        case 130: {
          offset = 240;
          break;
        }
        case 131: {
          offset = 119;
          break;
        }
        case 132: {
          offset = 129;
          break;
        }
        case 133: {
          offset = 156;
          break;
        }
        case 134: {
          offset = 152;
          break;
        }
        case 135: {
          offset = 26;
          break;
        }
        case 136: {
          offset = 246;
          break;
        }
        case 137: {
          offset = 110;
          break;
        }
        case 138: {
          offset = 245;
          break;
        }
        case 139: {
          offset = 191;
          break;
        }
        case 140: {
          offset = 68;
          break;
        }
        case 141: {
          offset = 20;
          break;
        }
        case 142: {
          offset = 121;
          break;
        }
        case 143: {
          offset = 29;
          break;
        }
        case 144: {
          offset = 23;
          break;
        }
        case 145: {
          offset = 115;
          break;
        }
        case 146: {
          offset = 69;
          break;
        }
        case 147: {
          offset = 64;
          break;
        }
        case 148: {
          offset = 189;
          break;
        }
        case 149: {
          offset = 4;
          break;
        }
        case 150: {
          offset = 53;
          break;
        }
        case 151: {
          offset = 82;
          break;
        }
        case 152: {
          offset = 66;
          break;
        }
        case 153: {
          offset = 176;
          break;
        }
        case 154: {
          offset = 126;
          break;
        }
        case 155: {
          offset = 252;
          break;
        }
        case 156: {
          offset = 83;
          break;
        }
        case 157: {
          offset = 120;
          break;
        }
        case 158: {
          offset = 3;
          break;
        }
        case 159: {
          offset = 141;
          break;
        }
        case 160: {
          offset = 182;
          break;
        }
        case 161: {
          offset = 200;
          break;
        }
        case 162: {
          offset = 38;
          break;
        }
        case 163: {
          offset = 220;
          break;
        }
        case 164: {
          offset = 242;
          break;
        }
        case 165: {
          offset = 118;
          break;
        }
        case 166: {
          offset = 180;
          break;
        }
        case 167: {
          offset = 71;
          break;
        }
        case 168: {
          offset = 32;
          break;
        }
        case 169: {
          offset = 125;
          break;
        }
        case 170: {
          offset = 123;
          break;
        }
        case 171: {
          offset = 166;
          break;
        }
        case 172: {
          offset = 239;
          break;
        }
        case 173: {
          offset = 209;
          break;
        }
        case 174: {
          offset = 61;
          break;
        }
        case 175: {
          offset = 104;
          break;
        }
        case 176: {
          offset = 196;
          break;
        }
        case 177: {
          offset = 101;
          break;
        }
        case 178: {
          offset = 225;
          break;
        }
        case 179: {
          offset = 87;
          break;
        }
        case 180: {
          offset = 231;
          break;
        }
        case 181: {
          offset = 95;
          break;
        }
        case 182: {
          offset = 179;
          break;
        }
        case 183: {
          offset = 92;
          break;
        }
        case 184: {
          offset = 27;
          break;
        }
        case 185: {
          offset = 174;
          break;
        }
        case 186: {
          offset = 72;
          break;
        }
        case 187: {
          offset = 18;
          break;
        }
        case 188: {
          offset = 40;
          break;
        }
        case 189: {
          offset = 46;
          break;
        }
        case 190: {
          offset = 143;
          break;
        }
        case 191: {
          offset = 112;
          break;
        }
        case 192: {
          offset = 148;
          break;
        }
        case 193: {
          offset = 197;
          break;
        }
        case 194: {
          offset = 208;
          break;
        }
        case 195: {
          offset = 116;
          break;
        }
        case 196: {
          offset = 154;
          break;
        }
        case 197: {
          offset = 77;
          break;
        }
        case 198: {
          offset = 205;
          break;
        }
        case 199: {
          offset = 218;
          break;
        }
        case 200: {
          offset = 7;
          break;
        }
        case 201: {
          offset = 213;
          break;
        }
        case 202: {
          offset = 211;
          break;
        }
        case 203: {
          offset = 199;
          break;
        }
        case 204: {
          offset = 222;
          break;
        }
        case 205: {
          offset = 190;
          break;
        }
        case 206: {
          offset = 97;
          break;
        }
        case 207: {
          offset = 241;
          break;
        }
        case 208: {
          offset = 81;
          break;
        }
        case 209: {
          offset = 207;
          break;
        }
        case 210: {
          offset = 187;
          break;
        }
        case 211: {
          offset = 113;
          break;
        }
        case 212: {
          offset = 198;
          break;
        }
        case 213: {
          offset = 248;
          break;
        }
        case 214: {
          offset = 45;
          break;
        }
        case 215: {
          offset = 107;
          break;
        }
        case 216: {
          offset = 150;
          break;
        }
        case 217: {
          offset = 168;
          break;
        }
        case 218: {
          offset = 108;
          break;
        }
        case 219: {
          offset = 109;
          break;
        }
        case 220: {
          offset = 90;
          break;
        }
        case 221: {
          offset = 170;
          break;
        }
        case 222: {
          offset = 12;
          break;
        }
        case 223: {
          offset = 214;
          break;
        }
        case 224: {
          offset = 212;
          break;
        }
        case 225: {
          offset = 139;
          break;
        }
        case 226: {
          offset = 55;
          break;
        }
        case 227: {
          offset = 230;
          break;
        }
        case 228: {
          offset = 133;
          break;
        }
        case 229: {
          offset = 210;
          break;
        }
        case 230: {
          offset = 127;
          break;
        }
        case 231: {
          offset = 254;
          break;
        }
        case 232: {
          offset = 215;
          break;
        }
        case 233: {
          offset = 44;
          break;
        }
        case 234: {
          offset = 57;
          break;
        }
        case 235: {
          offset = 131;
          break;
        }
        case 236: {
          offset = 203;
          break;
        }
        case 237: {
          offset = 52;
          break;
        }
        case 238: {
          offset = 226;
          break;
        }
        case 239: {
          offset = 60;
          break;
        }
        case 240: {
          offset = 9;
          break;
        }
        case 241: {
          offset = 153;
          break;
        }
        case 242: {
          offset = 1;
          break;
        }
        case 243: {
          offset = 184;
          break;
        }
        case 244: {
          offset = 149;
          break;
        }
        case 245: {
          offset = 155;
          break;
        }
        case 246: {
          offset = 42;
          break;
        }
        case 247: {
          offset = 195;
          break;
        }
        case 248: {
          offset = 114;
          break;
        }
        case 249: {
          offset = 135;
          break;
        }
        case 250: {
          offset = 63;
          break;
        }
        case 251: {
          offset = 85;
          break;
        }
        case 252: {
          offset = 24;
          break;
        }
        case 253: {
          offset = 28;
          break;
        }
        case 254: {
          offset = 124;
          break;
        }
        default: {
          offset = 88;
          break;
        }
      }
      final int mixed = key ^ salt;
      int evenKey = (mixed & 0xFF) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < charArray.length; ++i) {
        if (i % 2 == 0) {
          charArray[i] ^= (char)evenKey;
          evenKey = (((evenKey << 5 | evenKey >>> 3) ^ charArray[i]) & 0xFF);
        }
        else {
          charArray[i] ^= (char)oddKey;
          oddKey = (((oddKey << 5 | oddKey >>> 3) ^ charArray[i]) & 0xFF);
        }
      }
      ClientSessionManager.decodedStrings[slot] = new String(charArray).intern();
    }
    return ClientSessionManager.decodedStrings[slot];
  }

  // Calls a resolved method and rethrows whatever the callee threw.
  private static Object invoke(final Object target, final Object[] arguments, final Method method) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
