package com.intellij.ide.remote.session;

import com.intellij.icons.AllIcons;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.consent.ClientInfo;
import com.intellij.ide.collaboration.consent.Permission;
import com.intellij.ide.remote.ClientContext;
import com.intellij.ide.collaboration.remote.Fragment;
import com.intellij.ide.remote.Provider;
import com.intellij.openapi.util.Pair;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RemoteSession extends RemoteSessionBase implements LocalHandler {

    private static final @NotNull Flags<@NotNull Boolean> readOnlyFlag;
    private static final @NotNull Flags<@NotNull Boolean> hiddenFlag;

    private @Nullable ClientCallback owner;

    static {
        String[] strings = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0019';
        int position = -1;
        int key = 99;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // every chunk is masked with the part key and a repeating 7-step pattern
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 40;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 19;
                        break;
                    case 3:
                        mask = 76;
                        break;
                    case 4:
                        mask = 38;
                        break;
                    case 5:
                        mask = 91;
                        break;
                    default:
                        mask = 43;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0006';
            position = -1;
            key = 93;
            lastPart = true;
        }

        encodedStrings = strings;
        decodedCache = new String[11];
        readOnlyFlag = new Flags<>();
        hiddenFlag = new Flags<>();
    }

    private static final String[] encodedStrings;

    private static final String[] decodedCache;

    // strings are decoded lazily and cached by their slot
    private static @NotNull String decryptString(int idx, int constant, int key) {
        int i = (idx ^ key ^ 0x4ecf) & 0xffff;
        char c;
        String str = decodedCache[i];

        if (str == null) {
            final String rawValue = encodedStrings[i];

            final char[] arr = rawValue.toCharArray();
            final int flag = (arr[0] & 0xFF);

            switch (flag) {
                case 0: c = ((char) 140); break;
                case 1: c = ((char) 0); break;
                case 2: c = ((char) 164); break;
                case 3: c = ((char) 97); break;
                case 4: c = ((char) 46); break;
                case 5: c = ((char) 45); break;
                case 6: c = ((char) 247); break;
                case 7: c = ((char) 103); break;
                case 8: c = ((char) 147); break;
                case 9: c = ((char) 75); break;
                case 10: c = ((char) 86); break;
                case 11: c = ((char) 5); break;
                case 12: c = ((char) 190); break;
                case 13: c = ((char) 161); break;
                case 14: c = ((char) 130); break;
                case 15: c = ((char) 245); break;
                case 16: c = ((char) 111); break;
                case 17: c = ((char) 211); break;
                case 18: c = ((char) 246); break;
                case 19: c = ((char) 240); break;
                case 20: c = ((char) 119); break;
                case 21: c = ((char) 201); break;
                case 22: c = ((char) 212); break;
                case 23: c = ((char) 215); break;
                case 24: c = ((char) 59); break;
                case 25: c = ((char) 252); break;
                case 26: c = ((char) 83); break;
                case 27: c = ((char) 237); break;
                case 28: c = ((char) 139); break;
                case 29: c = ((char) 142); break;
                case 30: c = ((char) 50); break;
                case 31: c = ((char) 12); break;
                case 32: c = ((char) 144); break;
                case 33: c = ((char) 242); break;
                case 34: c = ((char) 36); break;
                case 35: c = ((char) 64); break;
                case 36: c = ((char) 254); break;
                case 37: c = ((char) 7); break;
                case 38: c = ((char) 117); break;
                case 39: c = ((char) 24); break;
                case 40: c = ((char) 76); break;
                case 41: c = ((char) 248); break;
                case 42: c = ((char) 72); break;
                case 43: c = ((char) 1); break;
                case 44: c = ((char) 54); break;
                case 45: c = ((char) 39); break;
                case 46: c = ((char) 113); break;
                case 47: c = ((char) 63); break;
                case 48: c = ((char) 166); break;
                case 49: c = ((char) 26); break;
                case 50: c = ((char) 56); break;
                case 51: c = ((char) 234); break;
                case 52: c = ((char) 194); break;
                case 53: c = ((char) 239); break;
                case 54: c = ((char) 51); break;
                case 55: c = ((char) 151); break;
                case 56: c = ((char) 93); break;
                case 57: c = ((char) 186); break;
                case 58: c = ((char) 62); break;
                case 59: c = ((char) 105); break;
                case 60: c = ((char) 38); break;
                case 61: c = ((char) 48); break;
                case 62: c = ((char) 172); break;
                case 63: c = ((char) 69); break;
                case 64: c = ((char) 220); break;
                case 65: c = ((char) 11); break;
                case 66: c = ((char) 192); break;
                case 67: c = ((char) 121); break;
                case 68: c = ((char) 110); break;
                case 69: c = ((char) 128); break;
                case 70: c = ((char) 99); break;
                case 71: c = ((char) 189); break;
                case 72: c = ((char) 241); break;
                case 73: c = ((char) 224); break;
                case 74: c = ((char) 6); break;
                case 75: c = ((char) 43); break;
                case 76: c = ((char) 217); break;
                case 77: c = ((char) 47); break;
                case 78: c = ((char) 155); break;
                case 79: c = ((char) 9); break;
                case 80: c = ((char) 146); break;
                case 81: c = ((char) 253); break;
                case 82: c = ((char) 160); break;
                case 83: c = ((char) 100); break;
                case 84: c = ((char) 231); break;
                case 85: c = ((char) 23); break;
                case 86: c = ((char) 14); break;
                case 87: c = ((char) 8); break;
                case 88: c = ((char) 109); break;
                case 89: c = ((char) 153); break;
                case 90: c = ((char) 163); break;
                case 91: c = ((char) 193); break;
                case 92: c = ((char) 66); break;
                case 93: c = ((char) 185); break;
                case 94: c = ((char) 134); break;
                case 95: c = ((char) 203); break;
                case 96: c = ((char) 106); break;
                case 97: c = ((char) 150); break;
                case 98: c = ((char) 233); break;
                case 99: c = ((char) 251); break;
                case 100: c = ((char) 17); break;
                case 101: c = ((char) 40); break;
                case 102: c = ((char) 168); break;
                case 103: c = ((char) 120); break;
                case 104: c = ((char) 216); break;
                case 105: c = ((char) 159); break;
                case 106: c = ((char) 199); break;
                case 107: c = ((char) 154); break;
                case 108: c = ((char) 182); break;
                case 109: c = ((char) 18); break;
                case 110: c = ((char) 55); break;
                case 111: c = ((char) 127); break;
                case 112: c = ((char) 71); break;
                case 113: c = ((char) 244); break;
                case 114: c = ((char) 226); break;
                case 115: c = ((char) 227); break;
                case 116: c = ((char) 129); break;
                case 117: c = ((char) 10); break;
                case 118: c = ((char) 98); break;
                case 119: c = ((char) 101); break;
                case 120: c = ((char) 3); break;
                case 121: c = ((char) 78); break;
                case 122: c = ((char) 236); break;
                case 123: c = ((char) 41); break;
                case 124: c = ((char) 243); break;
                case 125: c = ((char) 102); break;
                case 126: c = ((char) 19); break;
                case 127: c = ((char) 57); break;
                case 128: c = ((char) 13); break;
                case 129: c = ((char) 135); break;
                case 130: c = ((char) 49); break;
                case 131: c = ((char) 207); break;
                case 132: c = ((char) 125); break;
                case 133: c = ((char) 25); break;
                case 134: c = ((char) 70); break;
                case 135: c = ((char) 198); break;
                case 136: c = ((char) 92); break;
                case 137: c = ((char) 200); break;
                case 138: c = ((char) 133); break;
                case 139: c = ((char) 33); break;
                case 140: c = ((char) 178); break;
                case 141: c = ((char) 148); break;
                case 142: c = ((char) 34); break;
                case 143: c = ((char) 210); break;
                case 144: c = ((char) 152); break;
                case 145: c = ((char) 15); break;
                case 146: c = ((char) 205); break;
                case 147: c = ((char) 22); break;
                case 148: c = ((char) 32); break;
                case 149: c = ((char) 107); break;
                case 150: c = ((char) 214); break;
                case 151: c = ((char) 114); break;
                case 152: c = ((char) 28); break;
                case 153: c = ((char) 230); break;
                case 154: c = ((char) 170); break;
                case 155: c = ((char) 158); break;
                case 156: c = ((char) 80); break;
                case 157: c = ((char) 184); break;
                case 158: c = ((char) 84); break;
                case 159: c = ((char) 29); break;
                case 160: c = ((char) 112); break;
                case 161: c = ((char) 229); break;
                case 162: c = ((char) 58); break;
                case 163: c = ((char) 37); break;
                case 164: c = ((char) 124); break;
                case 165: c = ((char) 115); break;
                case 166: c = ((char) 88); break;
                case 167: c = ((char) 165); break;
                case 168: c = ((char) 173); break;
                case 169: c = ((char) 137); break;
                case 170: c = ((char) 202); break;
                case 171: c = ((char) 169); break;
                case 172: c = ((char) 196); break;
                case 173: c = ((char) 179); break;
                case 174: c = ((char) 181); break;
                case 175: c = ((char) 87); break;
                case 176: c = ((char) 219); break;
                case 177: c = ((char) 67); break;
                case 178: c = ((char) 145); break;
                case 179: c = ((char) 136); break;
                case 180: c = ((char) 30); break;
                case 181: c = ((char) 68); break;
                case 182: c = ((char) 138); break;
                case 183: c = ((char) 195); break;
                case 184: c = ((char) 123); break;
                case 185: c = ((char) 228); break;
                case 186: c = ((char) 250); break;
                case 187: c = ((char) 209); break;
                case 188: c = ((char) 44); break;
                case 189: c = ((char) 31); break;
                case 190: c = ((char) 176); break;
                case 191: c = ((char) 91); break;
                case 192: c = ((char) 131); break;
                case 193: c = ((char) 73); break;
                case 194: c = ((char) 52); break;
                case 195: c = ((char) 27); break;
                case 196: c = ((char) 249); break;
                case 197: c = ((char) 95); break;
                case 198: c = ((char) 89); break;
                case 199: c = ((char) 122); break;
                case 200: c = ((char) 126); break;
                case 201: c = ((char) 82); break;
                case 202: c = ((char) 108); break;
                case 203: c = ((char) 222); break;
                case 204: c = ((char) 156); break;
                case 205: c = ((char) 42); break;
                case 206: c = ((char) 94); break;
                case 207: c = ((char) 141); break;
                case 208: c = ((char) 74); break;
                case 209: c = ((char) 21); break;
                case 210: c = ((char) 208); break;
                case 211: c = ((char) 206); break;
                case 212: c = ((char) 232); break;
                case 213: c = ((char) 35); break;
                case 214: c = ((char) 143); break;
                case 215: c = ((char) 171); break;
                case 216: c = ((char) 81); break;
                case 217: c = ((char) 20); break;
                case 218: c = ((char) 162); break;
                case 219: c = ((char) 118); break;
                case 220: c = ((char) 177); break;
                case 221: c = ((char) 225); break;
                case 222: c = ((char) 187); break;
                case 223: c = ((char) 175); break;
                case 224: c = ((char) 180); break;
                case 225: c = ((char) 197); break;
                case 226: c = ((char) 60); break;
                case 227: c = ((char) 4); break;
                case 228: c = ((char) 213); break;
                case 229: c = ((char) 174); break;
                case 230: c = ((char) 61); break;
                case 231: c = ((char) 116); break;
                case 232: c = ((char) 223); break;
                case 233: c = ((char) 218); break;
                case 234: c = ((char) 85); break;
                case 235: c = ((char) 255); break;
                case 236: c = ((char) 221); break;
                case 237: c = ((char) 65); break;
                case 238: c = ((char) 132); break;
                case 239: c = ((char) 183); break;
                case 240: c = ((char) 204); break;
                case 241: c = ((char) 79); break;
                case 242: c = ((char) 2); break;
                case 243: c = ((char) 188); break;
                case 244: c = ((char) 235); break;
                case 245: c = ((char) 191); break;
                case 246: c = ((char) 77); break;
                case 247: c = ((char) 167); break;
                case 248: c = ((char) 16); break;
                case 249: c = ((char) 238); break;
                case 250: c = ((char) 96); break;
                case 251: c = ((char) 53); break;
                case 252: c = ((char) 104); break;
                case 253: c = ((char) 149); break;
                case 254: c = ((char) 90); break;
                default: c = ((char) 157);
            }

            int keyLower = (int) c;
            int keyUpper = (int) c;
            int keySet = (constant ^ key);
            keyLower = (keySet & 0xFF) - keyLower;
            if (keyLower < 0) {
                keyLower += 256;
            }

            keyUpper = ((keySet & 0xFFFF) >>> 8) - keyUpper;
            if (keyUpper < 0) {
                keyUpper += 256;
            }

            for (int j = 0; j < arr.length; j++) {
                if ((j % 2) == 0) {
                    arr[j] = (char) ((int) arr[j] ^ keyLower);
                    keyLower = ((int) arr[j] ^ (((keyLower << 5) & 0xFF) | ((keyLower >>> 3) & 0xFF))) & 0xFF;
                } else {
                    arr[j] = (char) ((int) arr[j] ^ keyUpper);
                    keyUpper = ((int) arr[j] ^ (((keyUpper << 5) & 0xFF) | ((keyUpper >>> 3) & 0xFF))) & 0xFF;
                }
            }

            decodedCache[i] = str = new String(arr).intern();
        }

        return str;
    }

    RemoteSession(
        final @NotNull ArrayClearer arrayClearer,
        final @NotNull ActionTarget actionTargets,
        final @NotNull ClientContext context,
        final @NotNull long startMode,
        final @NotNull ClientInfo clientInfo,
        final @NotNull Provider provider
    ) {
        super(startMode ^ 0x17e1ab8c9463L, arrayClearer, actionTargets, context, clientInfo, provider);
        long initKey = startMode ^ 0x58714ecf61d0L;
        if (arrayClearer == null) {
            reportNull(0);
        }
        if (actionTargets == null) {
            reportNull(1);
        }
        if (context == null) {
            reportNull(2);
        }
        if (clientInfo == null) {
            reportNull(3);
        }
        if (provider == null) {
            reportNull(4);
        }
        try {
            // members are resolved through ReflectionBridge from keys derived of startMode
            Object[] arguments = ReflectionBridge.args(initKey);
            Method method = ReflectionBridge.method(-737245321881464051L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void setUpPanels(
        final long startMode
    ) {
        try {
            long setKey = startMode ^ 0x617c5246339aL;
            long queryKey = startMode ^ 0x537ac40d0851L;
            long messageKey = startMode ^ 0x34232be947bdL;
            long linkKey = startMode ^ 0x597f760e949fL;
            long bindKey = startMode ^ 0x77fa99eb56dL;
            long filterKey = startMode ^ 0x2a217f21a0ceL;
            long packedListenerKey = startMode ^ 0x2ec9bb7ad5bbL;
            long listenerKey = packedListenerKey >>> 16;
            int listenerSalt = (int) (packedListenerKey << 48 >>> 48);
            long toggleKey = startMode ^ 0x7c8f750858caL;

            Object[] arguments = ReflectionBridge.args(setKey,
                    ReflectionBridge.field(-7683861370201187117L, startMode).get(null), false);
            Method method = ReflectionBridge.method(-7653060762416073159L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ReflectionBridge.args(setKey,
                    ReflectionBridge.field(-7775756976893819977L, startMode).get(null), false);
            method = ReflectionBridge.method(-7653060762416073159L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ReflectionBridge.args(setKey,
                    ReflectionBridge.field(-7775828188744783019L, startMode).get(null), false);
            method = ReflectionBridge.method(-7653060762416073159L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object guestKey = ReflectionBridge.field(-7684211913299691580L, startMode).get(null);
            arguments = ReflectionBridge.noArgs();
            method = ReflectionBridge.method(-7620855117638948453L, startMode);
            Object guestValue;
            try {
                guestValue = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = ReflectionBridge.args(setKey, guestKey, guestValue);
            method = ReflectionBridge.method(-7653060762416073159L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object source = ReflectionBridge.field(-7671171820063692591L, startMode).get(this);
            arguments = ReflectionBridge.args(queryKey);
            method = ReflectionBridge.method(-7777019064104655500L, startMode);
            Object parts;
            try {
                parts = method.invoke(source, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = ReflectionBridge.args(parts);
            method = ReflectionBridge.method(-7661434337434776149L, startMode);
            Object stream;
            try {
                stream = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = ReflectionBridge.args((Function<Fragment, String>) Fragment::getText);
            method = ReflectionBridge.method(-7661242921886645063L, startMode);
            Object mapped;
            try {
                mapped = method.invoke(stream, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = ReflectionBridge.args("");
            method = ReflectionBridge.method(-7715146552166830627L, startMode);
            Object joined;
            try {
                joined = method.invoke(mapped, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String target = (String) joined;

            Object linkSlot = ReflectionBridge.field(-7686864493594153289L, startMode).get(null);
            arguments = ReflectionBridge.args(
                    decryptString(-1333768320 - -(char) -30283, -1333768320 - -18554, (int) startMode),
                    messageKey, new Object[0]);
            method = ReflectionBridge.method(-7593626546759491689L, startMode);
            String title;
            try {
                title = (String) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = ReflectionBridge.args(setKey, linkSlot,
                    new LinkAction(linkKey, title, AllIcons.Ide.External_link_arrow, target));
            method = ReflectionBridge.method(-7653060762416073159L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object layoutSlot = ReflectionBridge.field(-7683246051383811951L, startMode).get(null);
            arguments = ReflectionBridge.args(
                    ReflectionBridge.field(-7705526495244261399L, startMode).get(null),
                    ReflectionBridge.field(-7705613181062398299L, startMode).get(null),
                    ReflectionBridge.field(-7705441742559520043L, startMode).get(null),
                    ReflectionBridge.field(-7705515237766022019L, startMode).get(null));
            method = ReflectionBridge.method(-7759315617238552837L, startMode);
            Object layout;
            try {
                layout = method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            arguments = ReflectionBridge.args(setKey, layoutSlot, layout);
            method = ReflectionBridge.method(-7653060762416073159L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ReflectionBridge.args(
                    ReflectionBridge.field(-7683974228946215161L, startMode).get(null),
                    ReflectionBridge.field(-7684211913299691580L, startMode).get(null),
                    (Function<Set, Boolean>) roles -> {
                        try {
                            long roleLookupKey = 129301067040266L;
                            int roleFlag = Flags.mode();
                            Object[] roleArguments = ReflectionBridge.noArgs();
                            Method roleMethod = ReflectionBridge.method(-8686293482166840161L, roleLookupKey);
                            boolean result;
                            try {
                                result = (Boolean) roleMethod.invoke(roles, roleArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (roleFlag != 0) {
                                result = !result;
                            }
                            return result;
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, bindKey);
            method = ReflectionBridge.method(-7680421309734939571L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ReflectionBridge.args(filterKey,
                    ReflectionBridge.field(-7683861370201187117L, startMode).get(null),
                    ReflectionBridge.field(-7672909608774625785L, startMode).get(null),
                    ReflectionBridge.field(-7684211913299691580L, startMode).get(null),
                    (BiFunction<PolicyValue, Set, Boolean>) (policy, roles) -> {
                        try {
                            long policyKey = 3907794189564L;
                            long checkKey = policyKey ^ 0x4a5904a39e63L;
                            long packedValueKey = policyKey ^ 0x1f503d7fffd6L;
                            long valueKey = packedValueKey >>> 16;
                            int valueSalt = (int) (packedValueKey << 48 >>> 48);
                            int policyFlag = Flags.mode();
                            Object value = policy;
                            if (policyFlag != 0) {
                                if (value == null) {
                                    return false;
                                }
                                Object[] checkArguments = ReflectionBridge.args(checkKey);
                                Method checkMethod = ReflectionBridge.method(4507525573672900794L, policyKey);
                                boolean rejected;
                                try {
                                    rejected = (Boolean) checkMethod.invoke(value, checkArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (rejected) {
                                    return false;
                                }
                                Object[] valueArguments = ReflectionBridge.args(valueKey, (short) valueSalt);
                                Method valueMethod = ReflectionBridge.method(4507026761036854508L, policyKey);
                                try {
                                    value = valueMethod.invoke(policy, valueArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            if (value != (Permission) ReflectionBridge.field(4519695264434545775L, policyKey).get(null)) {
                                return false;
                            }
                            Object[] countArguments = ReflectionBridge.noArgs();
                            Method countMethod = ReflectionBridge.method(4432210592474017385L, policyKey);
                            boolean result;
                            try {
                                result = (Boolean) countMethod.invoke(roles, countArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (policyFlag == 0) {
                                return result;
                            }
                            return !result;
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    });
            method = ReflectionBridge.method(-7678777141383760580L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ReflectionBridge.args(listenerKey,
                    ReflectionBridge.field(-7677644991952332468L, startMode).get(null), (short) listenerSalt,
                    (Consumer<RemoteHandle>) handle -> {
                        try {
                            long handleKey = 66574509222607L;
                            long packedCallbackKey = handleKey ^ 0x5f249e03688eL;
                            long callbackKey = packedCallbackKey >>> 16;
                            int callbackSalt = (int) (packedCallbackKey << 48 >>> 48);
                            int handleFlag = Flags.mode();
                            if (handleFlag != 0 && handle == null) {
                                return;
                            }
                            Object[] listenerArguments = ReflectionBridge.args(callbackKey,
                                    ReflectionBridge.field(2904056058148835762L, handleKey).get(null),
                                    (short) callbackSalt,
                                    (Consumer<ClientCallback>) callback -> {
                                        try {
                                            long callbackLookupKey = 126668082939342L;
                                            long localKey = callbackLookupKey ^ 0xbcb29544fc4L;
                                            long remoteKey = callbackLookupKey ^ 0x4614c93068d3L;
                                            int callbackFlag = Flags.mode();
                                            if (callbackFlag != 0 && callback instanceof LocalHandler) {
                                                Object[] localArguments = ReflectionBridge.args(localKey);
                                                Method localMethod = ReflectionBridge.method(-8781633398956432000L,
                                                        callbackLookupKey);
                                                try {
                                                    localMethod.invoke(this, localArguments);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            } else {
                                                Object[] remoteArguments = ReflectionBridge.args(remoteKey);
                                                Method remoteMethod = ReflectionBridge.method(-8781684904995385349L,
                                                        callbackLookupKey);
                                                try {
                                                    remoteMethod.invoke(this, remoteArguments);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            ReflectionBridge.field(-8781075029518465001L, callbackLookupKey)
                                                    .set(this, callback);
                                        } catch (Throwable thrown) {
                                            throw sneakyThrow(thrown);
                                        }
                                    });
                            Method listenerMethod = ReflectionBridge.method(2929677579238082311L, handleKey);
                            try {
                                listenerMethod.invoke(handle, listenerArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    });
            method = ReflectionBridge.method(-7659886402771712230L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            arguments = ReflectionBridge.args(
                    ReflectionBridge.field(-7683861370201187117L, startMode).get(null),
                    ReflectionBridge.field(-7775756976893819977L, startMode).get(null),
                    (Consumer<Pair>) change -> {
                        try {
                            long toggleLookupKey = 33347310658565L;
                            long stateLookupKey = toggleLookupKey ^ 0x61f186ecf7edL;
                            long applyKey = toggleLookupKey ^ 0x201ff3c8c179L;
                            int toggleFlag = Flags.altMode();
                            boolean enabled = (Boolean) change.getFirst();
                            if (toggleFlag == 0) {
                                if (!enabled) {
                                    return;
                                }
                                enabled = (Boolean) change.getSecond();
                                if (!enabled) {
                                    return;
                                }
                                Object[] stateArguments = ReflectionBridge.args(stateLookupKey,
                                        ReflectionBridge.field(2876083000301213866L, toggleLookupKey).get(null));
                                Method stateMethod = ReflectionBridge.method(2759154960402401735L, toggleLookupKey);
                                Object state;
                                try {
                                    state = stateMethod.invoke(this, stateArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                enabled = (Boolean) state;
                            }
                            if (!enabled) {
                                return;
                            }
                            Object[] applyArguments = ReflectionBridge.args(applyKey);
                            Method applyMethod = ReflectionBridge.method(2876441652555239610L, toggleLookupKey);
                            try {
                                applyMethod.invoke(this, applyArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw sneakyThrow(thrown);
                        }
                    }, toggleKey);
            method = ReflectionBridge.method(-7663947284508202518L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void updateState(
        final long startMode
    ) {
        try {
            long setKey = startMode ^ 0x54e2fd846e6aL;
            long lookupKey = startMode ^ 0x75adf3519e2L;
            long packedStateKey = startMode ^ 0x6422f8920920L;
            long stateKey = packedStateKey >>> 16;
            int stateSalt = (int) (packedStateKey << 48 >>> 48);
            int flag = Flags.altMode();
            final boolean isServer = ReflectionBridge.field(-3898057875680163885L, startMode).get(this)
                    instanceof ServerSession;
            Object[] arguments;
            Method method;

            Flags scope = (Flags) ReflectionBridge.field(-3898286678746876251L, startMode).get(null);
            if (flag == 0) {
                arguments = ReflectionBridge.args(setKey, scope, true);
                method = ReflectionBridge.method(-4018644259590116407L, startMode);
                try {
                    method.invoke(this, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (!isServer) {
                    Object approvalKey = ReflectionBridge.field(-3986806738573579724L, startMode).get(null);
                    arguments = ReflectionBridge.noArgs();
                    method = ReflectionBridge.method(-3761212419621522325L, startMode);
                    Object approvalValue;
                    try {
                        approvalValue = method.invoke(null, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    arguments = ReflectionBridge.args(setKey, approvalKey, approvalValue);
                    method = ReflectionBridge.method(-4018644259590116407L, startMode);
                    try {
                        method.invoke(this, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                scope = (Flags) ReflectionBridge.field(-4002454580954870793L, startMode).get(null);
            }

            arguments = ReflectionBridge.args(lookupKey, scope);
            method = ReflectionBridge.method(-4015774381328095288L, startMode);
            Object found;
            try {
                found = method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            PolicyValue policy = (PolicyValue) found;

            Object value = policy;
            boolean resolvable = true;
            if (startMode > 0L && flag == 0) {
                if (policy == null) {
                    resolvable = false;
                } else {
                    arguments = ReflectionBridge.args(stateKey, (short) stateSalt);
                    method = ReflectionBridge.method(-4000789079600266726L, startMode);
                    try {
                        value = method.invoke(policy, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            boolean granted = resolvable
                    && value == (Permission) ReflectionBridge.field(-4012894634655149415L, startMode).get(null);

            Flags cursorFlag = (Flags) ReflectionBridge.field(-3898213316090601913L, startMode).get(null);
            boolean newValue = granted;
            if (flag == 0) {
                newValue = !newValue;
            }
            arguments = ReflectionBridge.args(setKey, cursorFlag, newValue);
            method = ReflectionBridge.method(-4018644259590116407L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void resetState(
        final long startMode
    ) {
        try {
            Object[] arguments = ReflectionBridge.args(startMode ^ 0x193d1de0497dL,
                    ReflectionBridge.field(-1228975597644705358L, startMode).get(null), false);
            Method method = ReflectionBridge.method(-1212130714513584930L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void applyFilter(
        final @NotNull AccessRole role,
        final long startMode,
        final boolean modePackageHint
    ) {
        try {
            long readKey = startMode ^ 0x57ed6b1f290cL;
            long writeKey = startMode ^ 0x45549ae5e84L;
            int flag = Flags.mode();
            if (role == null) {
                Object[] nullArguments = ReflectionBridge.args(5);
                Method nullMethod = ReflectionBridge.method(-501779036116675507L, startMode);
                try {
                    nullMethod.invoke(null, nullArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Object[] arguments = ReflectionBridge.args(readKey,
                    ReflectionBridge.field(-557790137097250086L, startMode).get(null));
            Method method = ReflectionBridge.method(-528246283954481370L, startMode);
            Object current;
            try {
                current = method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet roles = new HashSet<>((Collection) current);

            if (flag != 0) {
                if (modePackageHint) {
                    arguments = ReflectionBridge.args(role);
                    method = ReflectionBridge.method(-501714080952351950L, startMode);
                    try {
                        method.invoke(roles, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (startMode < 0L) {
                        return;
                    }
                } else {
                    arguments = ReflectionBridge.args(role);
                    method = ReflectionBridge.method(-501624745790631089L, startMode);
                    try {
                        ((Boolean) method.invoke(roles, arguments)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }

            arguments = ReflectionBridge.args(writeKey,
                    ReflectionBridge.field(-557790137097250086L, startMode).get(null), roles);
            method = ReflectionBridge.method(-516584777103582425L, startMode);
            try {
                method.invoke(this, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void dispose(
        final long startMode
    ) {
        try {
            long handleKey = startMode ^ 0xdf26cab3d7dL;
            long disposeKey = startMode ^ 0x46456ba4b459L;
            int flag = Flags.mode();
            Object[] arguments = ReflectionBridge.args(this, handleKey);
            Method method = ReflectionBridge.method(-1832283752446368715L, startMode);
            RemoteHandle handle;
            try {
                handle = (RemoteHandle) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            if (startMode < 0L) {
                return;
            }
            if (flag != 0 && handle == null) {
                return;
            }

            arguments = ReflectionBridge.args(disposeKey);
            method = ReflectionBridge.method(-1832259313779059565L, startMode);
            try {
                method.invoke(handle, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void reportNull(int index) {
        long key = 31786749486129L;
        int flag = Flags.altMode();
        String format = decryptString(-303427050 + -(char) -6377, -303427050 + -(char) -23744, (int) key);
        Object[] arguments = new Object[3];
        if (flag == 0) {
            switch (index) {
                case 1:
                    arguments[0] = decryptString(-303427050 + -(char) -6375, -303427050 + -(char) -14813, (int) key);
                    break;
                case 2:
                    arguments[0] = decryptString(-303427050 + -(char) -6372, 303558120 - (char) -3910, (int) key);
                    break;
                case 3:
                    arguments[0] = decryptString(-303427050 + -(char) -6373, -303427050 + -(char) -7484, (int) key);
                    break;
                case 4:
                    arguments[0] = decryptString(-303427050 + -(char) -6370, 303427050 + (char) -16424, (int) key);
                    break;
                case 5:
                    arguments[0] = decryptString(-303427050 + -(char) -6371, -303427050 + -(char) -5257, (int) key);
                    break;
                default:
                    arguments[0] = decryptString(-303427050 + -(char) -6374, -303427050 + -(char) -17279, (int) key);
                    break;
            }
        }
        arguments[1] = decryptString(-303427050 + -(char) -6368, -303427050 + -(char) -3747, (int) key);
        if (flag == 0) {
            switch (index) {
                case 5:
                    arguments[2] = decryptString(-303427050 + -(char) -6366, -303427050 + -(char) -20136, (int) key);
                    break;
                default:
                    arguments[2] = decryptString(-303427050 + -(char) -6369, -303427050 + -(char) -25429, (int) key);
                    break;
            }
        }
        throw new IllegalArgumentException(String.format(format, arguments));
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
