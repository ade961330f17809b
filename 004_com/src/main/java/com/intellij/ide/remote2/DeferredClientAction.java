/*
 * Specializes a remote session so that starting it can be deferred, rerouted to the superclass or
 * skipped, based on flags and fields that are read reflectively. The constructor derives several
 * keys from one long key with fixed XOR masks and stores the results of two reflective boolean
 * checks. scheduleStart rebuilds a key from its own arguments, resolves a session descriptor, a
 * client model and a client state through ReflectionBridge lookups, and then either calls the
 * superclass or posts pushState to the application to run later. Every reflective call goes
 * through invoke, and any failure is rethrown unchecked through sneakyThrow; the helper checks
 * take their strings from a table filled by the static initializer and decoded lazily by
 * decryptString.
 */
package com.intellij.ide.remote2;

import com.intellij.client.model.ClientModel;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.remote.DetailedMessage;
import com.intellij.ide.remote.SessionDescriptor;
import com.intellij.ide.remote.ConfigState;
import com.intellij.ide.remote.config.TargetConfig;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

final class DeferredClientAction extends RemoteSessionImpl {
  /**
   * Set once in the constructor from the first reflective check on the description; being final,
   * it is assigned exactly there or the constructor throws.
   */
  private final boolean enabledOnGuest;
  private final boolean visibleOnGuest;
  /**
   * Kept here as well as being passed to the superclass constructor.
   */
  final ProjectSession session;
  /**
   * One encoded entry per slot, filled by the static initializer; decryptString decodes a slot
   * only the first time it is requested.
   */
  private static final String[] encodedStrings;
  /**
   * Decoded strings, parallel to encodedStrings; a null slot means not decoded yet. Both arrays
   * have seven slots, so decryptString's computed index has to land in 0..6.
   */
  private static final String[] stringCache;

  // Unpacks the encoded string table; decryptString decodes single entries on demand.
  static {
    // Seven slots, matching the size of stringCache, so every unpacked entry has a cache slot.
    String[] decoded = new String[7];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk length is supplied here as a char; every later length is read from the data
    // itself, from the char just before its chunk.
    char chunkLength = ')';
    int offset = -1;
    int key = 110;
    boolean lastPart = false;
    while (true) {
      // Starting offset at -1 and incrementing first puts the first chunk at position 0; on later
      // passes the increment steps past the length char.
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven over positions within a chunk, and each char is XORed
        // with key ^ mask, so the same char value decodes differently depending on its position.
        switch (index % 7) {
          case 0:
            mask = 106;
            break;
          case 1:
            mask = 125;
            break;
          case 2:
            mask = 40;
            break;
          case 3:
            mask = 44;
            break;
          case 4:
            mask = 96;
            break;
          case 5:
            mask = 111;
            break;
          default:
            mask = 118;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interned so that equal decoded entries share one instance.
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      // While data remains, the char at offset is the length of the next chunk, and the loop
      // continues with it.
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // Two data segments are unpacked; the second pass sets lastPart, so the loop ends once that
      // segment is used up.
      if (lastPart) {
        break;
      }
      // The second segment has its own first chunk length and its own key, replacing the ones used
      // for the first segment.
      data = "";
      dataLength = "".length();
      chunkLength = '\u0017';
      offset = -1;
      key = 73;
      lastPart = true;
    }
    encodedStrings = decoded;
    stringCache = new String[7];
  }

  /**
   * The single key is XORed with a distinct fixed mask for each downstream call, and the raw key
   * also selects which reflective methods ReflectionBridge.method returns.
   */
  DeferredClientAction(ProjectSession session, String componentName, ActionTarget actionTarget, @NotNull ConfigState configState,
                       @NotNull TargetConfig target, DetailedMessage message, long key,
                       @NlsContexts.DetailedDescription String description) {
    // The superclass receives the description only when isAllowedFor returns false; when that
    // check passes it gets null instead.
    super(session, componentName, actionTarget, configState, target, message, key ^ 0x462b3b583f32L,
          isAllowedFor(key ^ 0x68488179190eL, description) ? null : description);
    this.session = session;
    long featureKey = key ^ 0x5e33450747e0L;
    long permissionKey = key ^ 0x6f500c9ab445L;
    // The key is split into its bits above the lowest 16 and its low 16 bits, the long-plus-short
    // form that isPermitted recombines: 0x123456789ABC splits into 0x12345678 and 0x9ABC, and
    // (0x12345678 << 16) | 0x9ABC gives the key back exactly.
    long permissionKeyHigh = permissionKey >>> 16;
    int permissionKeyLow = (int) (permissionKey << 48 >>> 48);
    try {
      Object[] featureArgs = ReflectionBridge.args(description, featureKey);
      Method featureMethod = ReflectionBridge.method(81104436962936258L, key);
      // Static method (null target); the Boolean result is unboxed into the final field.
      enabledOnGuest = (Boolean) invoke(featureMethod, null, featureArgs);
      Object[] permissionArgs = ReflectionBridge.args(permissionKeyHigh, description, (short) permissionKeyLow);
      Method permissionMethod = ReflectionBridge.method(81316675554888897L, key);
      visibleOnGuest = (Boolean) invoke(permissionMethod, null, permissionArgs);
    } catch (Throwable t) {
      // Routed through sneakyThrow so that checked exceptions from reflection can leave the
      // constructor without being declared.
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides whether starting proceeds now via the superclass, is deferred to pushState on the
   * application, or is dropped, based on force, the signs of timeoutMs and precisionMs, and
   * reflectively read fields.
   */
  @Override
  public void scheduleStart(boolean force, long timeoutMs, short precisionMs) {
    try {
      // Packs timeoutMs into the high bits and the low 16 bits of precisionMs into the low bits:
      // timeoutMs = 2 and precisionMs = 5 give 0x20005.
      long key = timeoutMs << 16 | (long) precisionMs << 48 >>> 48;
      long descriptorKey = key ^ 0x183023019fcdL;
      long descriptorKeyHigh = descriptorKey >>> 16;
      int descriptorKeyLow = (int) (descriptorKey << 48 >>> 48);
      long contextKey = key ^ 0x765ff6e3b1eL;
      long stateKey = key ^ 0x72c4c6d5808aL;
      long stateKeyHigh = stateKey >>> 16;
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      long checkKey = key ^ 0xf3da1695b03L;
      // XOR with 0 leaves the key unchanged, so for a non-negative timeoutMs that fits in 48 bits
      // the split gives back timeoutMs and precisionMs, and the superclass sees the original
      // arguments.
      long superKey = key ^ 0L;
      long superKeyHigh = superKey >>> 16;
      int superKeyLow = (int) (superKey << 48 >>> 48);
      // A non-null control flag ends the call before anything is scheduled, including the force
      // path.
      String flag = CodecConfig.controlFlag();
      if (flag != null) {
        return;
      }
      // With force set, all checks are skipped and only the superclass call below runs.
      if (!force) {
        Object descriptorSource = this;
        if (timeoutMs > 0) {
          // If this first boolean field is false, a non-positive precisionMs drops the start
          // entirely, and if a second boolean field is also false the superclass handles it
          // directly.
          if (!ReflectionBridge.field(3149960152932282508L, key).getBoolean(this)) {
            if (precisionMs <= 0) {
              return;
            }
            if (!ReflectionBridge.field(3149915191722368293L, key).getBoolean(this)) {
              super.scheduleStart(force, superKeyHigh, (short) superKeyLow);
              return;
            }
          }
          // The registry is a field of the owner object, which is a field of this; the descriptor
          // is then fetched from that registry with the split descriptor key.
          Object owner = ReflectionBridge.field(3150112361755295657L, key).get(this);
          Object registry = ReflectionBridge.field(2938480448625539204L, key).get(owner);
          Object[] descriptorArgs = ReflectionBridge.args(descriptorKeyHigh, (short) descriptorKeyLow);
          Method descriptorMethod = ReflectionBridge.method(2948946503098957963L, key);
          descriptorSource = invoke(descriptorMethod, registry, descriptorArgs);
        }
        SessionDescriptor descriptor = (SessionDescriptor) descriptorSource;

        Object modelSource = descriptor;
        // The model is fetched from the descriptor only when timeoutMs is positive and a
        // descriptor was found; otherwise modelSource keeps the descriptor reference.
        if (timeoutMs > 0 && descriptor != null) {
          Object[] modelArgs = ReflectionBridge.noArgs();
          Method modelMethod = ReflectionBridge.method(2936964721325592539L, key);
          modelSource = invoke(modelMethod, descriptor, modelArgs);
        }
        ClientModel model = (ClientModel) modelSource;
        ClientState clientState;
        // With a model, the client state comes from a method on the owner that takes a context
        // from the registry plus the descriptor; without one it is read from a static field.
        if (model != null) {
          Object owner = ReflectionBridge.field(3150112361755295657L, key).get(this);
          Object ownerAgain = ReflectionBridge.field(3150112361755295657L, key).get(this);
          Object registry = ReflectionBridge.field(2938480448625539204L, key).get(ownerAgain);
          Object[] contextArgs = ReflectionBridge.args(contextKey);
          Method contextMethod = ReflectionBridge.method(2948623177916098038L, key);
          Object context = invoke(contextMethod, registry, contextArgs);
          Object[] stateArgs = ReflectionBridge.args(stateKeyHigh, context, (short) stateKeyLow, descriptor);
          Method stateMethod = ReflectionBridge.method(2936688122976764444L, key);
          clientState = (ClientState) invoke(stateMethod, owner, stateArgs);
        }
        else {
          clientState = (ClientState) ReflectionBridge.field(2936350610223221743L, key).get(null);
        }

        Object started = null;
        // The reflective check on the client state runs only for a non-negative timeoutMs.
        if (timeoutMs >= 0) {
          Object[] checkArgs = ReflectionBridge.args(checkKey);
          Method checkMethod = ReflectionBridge.method(2937711606358454487L, key);
          started = invoke(checkMethod, clientState, checkArgs);
        }
        // When the check reports false, pushState is posted to the application through a
        // reflectively resolved method and the superclass is not called.
        if (!(Boolean) started) {
          Application application = ApplicationManager.getApplication();
          // A method reference bound to this instance, so pushState later reads this object's
          // fields.
          Object[] laterArgs = ReflectionBridge.args((Runnable) this::pushState);
          Method laterMethod = ReflectionBridge.method(2930351050806915893L, key);
          invoke(laterMethod, application, laterArgs);
          return;
        }
      }
      super.scheduleStart(force, superKeyHigh, (short) superKeyLow);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Two-stage check: the result of the first reflective call is returned at once when the control
   * flag is set or when it is true, and only otherwise does the second call decide. The flag is
   * read before the first call but applied after it, so the first call always runs.
   */
  private static boolean isAllowedFor(long componentName, String mode) {
    try {
      long featureKey = componentName ^ 0x367bc47e5eeeL;
      long permissionKey = componentName ^ 0x7188de3ad4bL;
      long permissionKeyHigh = permissionKey >>> 16;
      int permissionKeyLow = (int) (permissionKey << 48 >>> 48);
      String flag = CodecConfig.controlFlag();
      Object[] featureArgs = ReflectionBridge.args(mode, featureKey);
      Method featureMethod = ReflectionBridge.method(1742413972652121292L, componentName);
      boolean allowed = (Boolean) invoke(featureMethod, null, featureArgs);
      if (flag != null) {
        return allowed;
      }
      if (allowed) {
        return true;
      }
      // Same long-plus-short split of the derived key as in the constructor.
      Object[] permissionArgs = ReflectionBridge.args(permissionKeyHigh, mode, (short) permissionKeyLow);
      Method permissionMethod = ReflectionBridge.method(1742485538184287695L, componentName);
      return (Boolean) invoke(permissionMethod, null, permissionArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decodes a string whose table index depends on node, then passes it with mode to a static
   * boolean method selected by node.
   */
  private static boolean checkFeature(String mode, long node) {
    try {
      // decryptString XORs the id with (int) node and a constant, so which of the seven entries is
      // used depends on the low bits of node.
      Object[] args = ReflectionBridge.args(decryptString(-1648205250 - -3183, 1648205250 + 23353, (int) node), mode);
      Method method = ReflectionBridge.method(5011900684904694150L, node);
      return (Boolean) invoke(method, null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Recombines componentName and the low 16 bits of opts into one key, the inverse of the split
   * done by callers, then uses that key both to pick the decoded string and to select the method.
   */
  private static boolean isPermitted(long componentName, String mode, short opts) {
    try {
      long key = componentName << 16 | (long) opts << 48 >>> 48;
      Object[] args = ReflectionBridge.args(decryptString(-731894880 + -(char) -29033, -731894880 - 27998,
                                                         (int) key), mode);
      Method method = ReflectionBridge.method(-5320747335417466333L, key);
      return (Boolean) invoke(method, null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs later on the application after scheduleStart finds the client state not started. It uses
   * a fixed key of its own rather than one from the caller.
   */
  private void pushState() {
    try {
      long key = 7459411922178L;
      long dispatcherKey = key ^ 0x1a800974382fL;
      long stateKey = key ^ 0x73f89a45577cL;
      long callKey = key ^ 0x7c7ee92ffc71L;
      // The owner field is read twice, once to obtain a dispatcher and once to reach the registry
      // that supplies the state.
      Object owner = ReflectionBridge.field(1151518375163436005L, key).get(this);
      Object[] dispatcherArgs = ReflectionBridge.args(dispatcherKey);
      Method dispatcherMethod = ReflectionBridge.method(930998915008426677L, key);
      Object dispatcher = invoke(dispatcherMethod, owner, dispatcherArgs);
      Object ownerAgain = ReflectionBridge.field(1151518375163436005L, key).get(this);
      Object registry = ReflectionBridge.field(904068189716962504L, key).get(ownerAgain);
      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(907067597323627842L, key);
      Object state = invoke(stateMethod, registry, stateArgs);
      // The dispatcher call receives the state, a constant false, a boolean field of this, and the
      // derived call key, in that order.
      Object[] callArgs = ReflectionBridge.args(state, false,
                                                ReflectionBridge.field(1151459640416532841L, key).getBoolean(this), callKey);
      Method callMethod = ReflectionBridge.method(902280840791193555L, key);
      invoke(callMethod, dispatcher, callArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Invokes reflectively and rethrows the exception thrown by the target itself.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // Unwraps the reflection wrapper so callers see the target's own exception; other reflection
      // failures propagate unchanged.
      throw e.getTargetException();
    }
  }

  /**
   * Returns the cached string for a slot, decoding it on the first request. The slot is (id ^ salt
   * ^ constant) masked to 16 bits, so callers must choose values that give an index of 0 to 6.
   */
  private static String decryptString(int id, int seedKey, int salt) {
    int index = (id ^ salt ^ 0x2a94) & 0xffff;
    if (stringCache[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      // The low byte of the first encoded char selects a seed from a fixed 256-entry table.
      switch (chars[0] & 0xff) {
        case 0: seed = 130; break;
        case 1: seed = 201; break;
        case 2: seed = 114; break;
        case 3: seed = 153; break;
        case 4: seed = 61; break;
        case 5: seed = 179; break;
        case 6: seed = 255; break;
        case 7: seed = 241; break;
        case 8: seed = 214; break;
        case 9: seed = 221; break;
        case 10: seed = 160; break;
        case 11: seed = 57; break;
        case 12: seed = 125; break;
        case 13: seed = 73; break;
        case 14: seed = 142; break;
        case 15: seed = 196; break;
        case 16: seed = 184; break;
        case 17: seed = 121; break;
        case 18: seed = 26; break;
        case 19: seed = 14; break;
        case 20: seed = 220; break;
        case 21: seed = 113; break;
        case 22: seed = 81; break;
        case 23: seed = 96; break;
        case 24: seed = 156; break;
        case 25: seed = 161; break;
        case 26: seed = 135; break;
        case 27: seed = 228; break;
        case 28: seed = 74; break;
        case 29: seed = 78; break;
        case 30: seed = 235; break;
        case 31: seed = 53; break;
        case 32: seed = 28; break;
        case 33: seed = 154; break;
        case 34: seed = 213; break;
        case 35: seed = 87; break;
        case 36: seed = 88; break;
        case 37: seed = 32; break;
        case 38: seed = 109; break;
        case 39: seed = 245; break;
        case 40: seed = 30; break;
        case 41: seed = 92; break;
        case 42: seed = 251; break;
        case 43: seed = 18; break;
        case 44: seed = 86; break;
        case 45: seed = 66; break;
        case 46: seed = 3; break;
        case 47: seed = 100; break;
        case 48: seed = 50; break;
        case 49: seed = 37; break;
        case 50: seed = 200; break;
        case 51: seed = 233; break;
        case 52: seed = 35; break;
        case 53: seed = 20; break;
        case 54: seed = 116; break;
        case 55: seed = 226; break;
        case 56: seed = 91; break;
        case 57: seed = 147; break;
        case 58: seed = 6; break;
        case 59: seed = 138; break;
        case 60: seed = 115; break;
        case 61: seed = 107; break;
        case 62: seed = 60; break;
        case 63: seed = 67; break;
        case 64: seed = 211; break;
        case 65: seed = 40; break;
        case 66: seed = 152; break;
        case 67: seed = 54; break;
        case 68: seed = 174; break;
        case 69: seed = 151; break;
        case 70: seed = 176; break;
        case 71: seed = 36; break;
        case 72: seed = 71; break;
        case 73: seed = 43; break;
        case 74: seed = 139; break;
        case 75: seed = 17; break;
        case 76: seed = 194; break;
        case 77: seed = 123; break;
        case 78: seed = 207; break;
        case 79: seed = 205; break;
        case 80: seed = 192; break;
        case 81: seed = 148; break;
        case 82: seed = 150; break;
        case 83: seed = 155; break;
        case 84: seed = 111; break;
        case 85: seed = 127; break;
        case 86: seed = 103; break;
        case 87: seed = 25; break;
        case 88: seed = 134; break;
        case 89: seed = 199; break;
        case 90: seed = 68; break;
        case 91: seed = 105; break;
        case 92: seed = 149; break;
        case 93: seed = 94; break;
        case 94: seed = 165; break;
        case 95: seed = 243; break;
        case 96: seed = 128; break;
        case 97: seed = 198; break;
        case 98: seed = 80; break;
        case 99: seed = 181; break;
        case 100: seed = 173; break;
        case 101: seed = 62; break;
        case 102: seed = 225; break;
        case 103: seed = 0; break;
        case 104: seed = 188; break;
        case 105: seed = 252; break;
        case 106: seed = 202; break;
        case 107: seed = 27; break;
        case 108: seed = 95; break;
        case 109: seed = 24; break;
        case 110: seed = 117; break;
        case 111: seed = 31; break;
        case 112: seed = 242; break;
        case 113: seed = 227; break;
        case 114: seed = 46; break;
        case 115: seed = 93; break;
        case 116: seed = 159; break;
        case 117: seed = 239; break;
        case 118: seed = 4; break;
        case 119: seed = 82; break;
        case 120: seed = 240; break;
        case 121: seed = 104; break;
        case 122: seed = 11; break;
        case 123: seed = 187; break;
        case 124: seed = 59; break;
        case 125: seed = 234; break;
        case 126: seed = 42; break;
        case 127: seed = 51; break;
        case 128: seed = 98; break;
        case 129: seed = 106; break;
        case 130: seed = 145; break;
        case 131: seed = 131; break;
        case 132: seed = 249; break;
        case 133: seed = 146; break;
        case 134: seed = 49; break;
        case 135: seed = 163; break;
        case 136: seed = 69; break;
        case 137: seed = 195; break;
        case 138: seed = 237; break;
        case 139: seed = 124; break;
        case 140: seed = 218; break;
        case 141: seed = 229; break;
        case 142: seed = 158; break;
        case 143: seed = 208; break;
        case 144: seed = 110; break;
        case 145: seed = 191; break;
        case 146: seed = 215; break;
        case 147: seed = 119; break;
        case 148: seed = 236; break;
        case 149: seed = 204; break;
        case 150: seed = 122; break;
        case 151: seed = 72; break;
        case 152: seed = 65; break;
        case 153: seed = 216; break;
        case 154: seed = 56; break;
        case 155: seed = 190; break;
        case 156: seed = 182; break;
        case 157: seed = 84; break;
        case 158: seed = 185; break;
        case 159: seed = 15; break;
        case 160: seed = 137; break;
        case 161: seed = 136; break;
        case 162: seed = 219; break;
        case 163: seed = 193; break;
        case 164: seed = 58; break;
        case 165: seed = 21; break;
        case 166: seed = 189; break;
        case 167: seed = 164; break;
        case 168: seed = 64; break;
        case 169: seed = 232; break;
        case 170: seed = 162; break;
        case 171: seed = 250; break;
        case 172: seed = 90; break;
        case 173: seed = 166; break;
        case 174: seed = 246; break;
        case 175: seed = 45; break;
        case 176: seed = 132; break;
        case 177: seed = 168; break;
        case 178: seed = 89; break;
        case 179: seed = 75; break;
        case 180: seed = 169; break;
        case 181: seed = 2; break;
        case 182: seed = 13; break;
        case 183: seed = 112; break;
        case 184: seed = 63; break;
        case 185: seed = 247; break;
        case 186: seed = 238; break;
        case 187: seed = 29; break;
        case 188: seed = 186; break;
        case 189: seed = 140; break;
        case 190: seed = 22; break;
        case 191: seed = 39; break;
        case 192: seed = 55; break;
        case 193: seed = 76; break;
        case 194: seed = 1; break;
        case 195: seed = 10; break;
        case 196: seed = 209; break;
        case 197: seed = 8; break;
        case 198: seed = 210; break;
        case 199: seed = 172; break;
        case 200: seed = 5; break;
        case 201: seed = 102; break;
        case 202: seed = 34; break;
        case 203: seed = 9; break;
        case 204: seed = 33; break;
        case 205: seed = 203; break;
        case 206: seed = 177; break;
        case 207: seed = 12; break;
        case 208: seed = 175; break;
        case 209: seed = 47; break;
        case 210: seed = 143; break;
        case 211: seed = 97; break;
        case 212: seed = 70; break;
        case 213: seed = 224; break;
        case 214: seed = 231; break;
        case 215: seed = 118; break;
        case 216: seed = 120; break;
        case 217: seed = 99; break;
        case 218: seed = 77; break;
        case 219: seed = 141; break;
        case 220: seed = 167; break;
        case 221: seed = 23; break;
        case 222: seed = 223; break;
        case 223: seed = 244; break;
        case 224: seed = 133; break;
        case 225: seed = 83; break;
        case 226: seed = 254; break;
        case 227: seed = 171; break;
        case 228: seed = 180; break;
        case 229: seed = 19; break;
        case 230: seed = 157; break;
        case 231: seed = 253; break;
        case 232: seed = 183; break;
        case 233: seed = 79; break;
        case 234: seed = 16; break;
        case 235: seed = 48; break;
        case 236: seed = 217; break;
        case 237: seed = 144; break;
        case 238: seed = 170; break;
        case 239: seed = 38; break;
        case 240: seed = 101; break;
        case 241: seed = 212; break;
        case 242: seed = 197; break;
        case 243: seed = 85; break;
        case 244: seed = 108; break;
        case 245: seed = 52; break;
        case 246: seed = 129; break;
        case 247: seed = 248; break;
        case 248: seed = 230; break;
        case 249: seed = 206; break;
        case 250: seed = 178; break;
        case 251: seed = 222; break;
        case 252: seed = 44; break;
        case 253: seed = 7; break;
        case 254: seed = 126; break;
        default: seed = 41; break;
      }
      // The low byte and the next byte of seedKey ^ salt, each minus the seed modulo 256, become
      // the starting keys for even and odd positions: a low byte of 16 with seed 41 gives 16 - 41
      // = -25, wrapped to 231.
      int mixed = seedKey ^ salt;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys. After each char, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so each char depends on those
      // before it at the same parity: 231 rotates to 252 before the XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Stored so later calls for the same slot skip decoding and return the same interned
      // instance.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  /**
   * T is inferred as an unchecked type at each call site, so a checked Throwable passes through
   * without a throws clause; the RuntimeException return type lets callers write throw
   * sneakyThrow(t), and the method always throws and never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
