package com.intellij.ide.remote.session;

import com.intellij.ide.remote.RemoteDialog;
import com.intellij.ide.remote.ClientContext;
import com.intellij.ide.licensing.remote.ProxyKind;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class RemoteActionProxy extends RemoteProxy implements RemoteActionHolder {

  private static final Logger LOG = Logger.getInstance(RemoteActionProxy.class);
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  static {
    String[] strings = new String[12];
    int count = decodeBlob("", 26, 104, strings, 0);
    decodeBlob("", 21, 3, strings, count);
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[12];
  }

  RemoteActionProxy(@NotNull ActionTarget target, @NotNull ClientContext context, long cypherGen) {
    super(cypherGen ^ 0x597845d6df21L, (ProxyKind)readStatic(-6679328889624876338L, cypherGen));
    // keys handed to the split-key methods lose their low 16 bits, which travel as a short
    long resolveKey = cypherGen ^ 0x65bb4b7d613aL;
    long messageKey = cypherGen ^ 0x1b53ee0e7181L;
    long propertyKey = cypherGen ^ 0x4e0c97a105a6L;
    long describeKey = cypherGen ^ 0x280f6c798351L;

    Runnable runnable = (Runnable)invoke(null, -6761612485252100427L, cypherGen,
                                          ReflectionBridge.packArgs(decodeString2(1969734908, 1969740638, (int)cypherGen),
                                                                    resolveKey >>> 16, (short)(resolveKey << 48 >>> 48)));
    ActionItem2 item;
    if (runnable != null) {
      String itemText = (String)invoke(null, -6871882167991162453L, cypherGen,
                                       ReflectionBridge.packArgs(decodeString2(1969734909, -1969741427, (int)cypherGen),
                                                                 messageKey, new Object[0]));
      item = new ActionItem2(itemText, ignored -> {
        long lambdaKey = 346385882017L;
        invoke(null, 1752026909380668280L, lambdaKey, ReflectionBridge.packArgs(lambdaKey ^ 0x28fdd9551adfL));
        runnable.run();
      });
    }
    else {
      item = null;
    }
    ActionItem2[] items = item != null ? new ActionItem2[] {item} : new ActionItem2[] {};
    String groupText = (String)invoke(null, -6871882167991162453L, cypherGen,
                                      ReflectionBridge.packArgs(decodeString2(1969734910, -1969722004, (int)cypherGen),
                                                                messageKey, new Object[0]));
    ActionGroup group = new ActionGroup(groupText, false, items);

    invoke(this, -6631846529062502395L, cypherGen,
           ReflectionBridge.packArgs(propertyKey, readStatic(-6649899807466125398L, cypherGen), group));
    invoke(this, -6631846529062502395L, cypherGen,
           ReflectionBridge.packArgs(propertyKey, readStatic(-6648359764905455324L, cypherGen), target));
    Object describedProperty = readStatic(-6674473503379334561L, cypherGen);
    Object targetProperty = readStatic(-6648359764905455324L, cypherGen);
    invoke(null, -6681485925461876892L, cypherGen, ReflectionBridge.packArgs(context));
    invoke(this, -6677282497793908111L, cypherGen,
           ReflectionBridge.packArgs(describedProperty, targetProperty,
                                     (Function<ActionTarget, String>)value -> context.describe(value), describeKey));
  }

  private static @Nullable Boolean isFocusedDialogFlagged(long cypherGen) {
    int cypherGen2 = Flags.primary();

    DialogWrapper dialogWrapper = DialogWrapper.findInstanceFromFocus();
    if (cypherGen2 != 0 || dialogWrapper instanceof RemoteDialog) {
      RemoteDialog dialog = (RemoteDialog)dialogWrapper;
      boolean flagged = (Boolean)invoke(dialog, 3886814632450437193L, cypherGen,
                                        ReflectionBridge.packArgs(cypherGen ^ 0x4b41a0b2d55aL));
      return flagged;
    }
    return null;
  }

  private static void closeFocusedDialog(long cypherGen) {
    int cypherGen2 = Flags.secondary();

    Boolean flagged = (Boolean)invoke(null, 184134846336819108L, cypherGen,
                                      ReflectionBridge.packArgs(cypherGen ^ 0x70ddbb4c3761L));
    if (Boolean.FALSE.equals(flagged)) return;

    DialogWrapper dialogWrapper = DialogWrapper.findInstanceFromFocus();

    int exitCode = cypherGen2;
    if (cypherGen >= 0L) {
      if (cypherGen2 != 0 && dialogWrapper == null) return;
      exitCode = DialogWrapper.OK_EXIT_CODE;
    }
    dialogWrapper.close(exitCode, true);
  }

  @Nullable
  private static Runnable resolveRunnable(@NotNull String name, long cypherGen, short runNo) {
    long fullKey = cypherGen << 16 | (long)runNo << 48 >>> 48;
    long nextKey = fullKey ^ 0x7d15b601700fL;
    try {
      return (Runnable)invoke(null, -4391891010702658385L, fullKey,
                              ReflectionBridge.packArgs(name, nextKey >>> 16, (short)(nextKey << 48 >>> 48)));
    }
    catch (Exception ex) {
      ((Logger)readStatic(-4391794975312502962L, fullKey)).error(ex);
    }
    return null;
  }

  private static @Nullable Runnable createActionRunnable(@NotNull final String actionId, final long cypherGen, short runNo) {
    long fullKey = cypherGen << 16 | (long)runNo << 48 >>> 48;
    int cypherGen2 = Flags.secondary();

    if (cypherGen > 0L && ApplicationManager.getApplication() == null) {
      //  do not try to resolve actions till the application is initialised
      return null;
    }
    boolean skip = PlatformUtils.isJetBrainsClient();
    if (runNo < 0 && cypherGen2 != 0) {
      if (skip) return null;
      skip = Boolean.FALSE.equals((Boolean)invoke(null, -5547449886702113239L, fullKey,
                                                  ReflectionBridge.packArgs(fullKey ^ 0x22cf4c3786ecL)));
    }
    if (skip) return null;

    final AnAction action = ActionManager.getInstance().getAction(actionId);
    Object contextSource = action;
    if (runNo <= 0) {
      if (action == null) return null;
      contextSource = invoke(null, -5547317756724599066L, fullKey, ReflectionBridge.packArgs(fullKey ^ 0x1fed4140172fL));
    }
    final DataContext dataContext = (DataContext)contextSource;
    if (dataContext == null) return null;

    final AnActionEvent event = AnActionEvent.createEvent(action, dataContext, null,
                                                          decodeString2(-2011441718, -2011436234, (int)fullKey),
                                                          ActionUiKind.NONE, null);
    if (cypherGen <= 0L || cypherGen2 != 0) {
      if (cypherGen > 0L) ActionUtil.updateAction(action, event);
      if (!event.getPresentation().isEnabledAndVisible()) return null;
    }
    return () -> ActionUtil.performAction(action, event);
  }

  private static @Nullable DataContext getFocusedProjectContext(long cypherGen) {
    Project project = null;
    int cypherGen2 = Flags.secondary();

    Window window = WindowManager.getInstance().getMostRecentFocusedWindow();
    if (cypherGen2 == 0) {
      project = (Project)window;
    }
    else if (window != null) {
      project = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(window));
    }

    if (cypherGen >= 0L && cypherGen2 != 0 && project == null) {
      Project[] openProjects = ProjectManager.getInstance().getOpenProjects();
      if (openProjects.length == 0) {
        return null;
      }
      project = openProjects[0];
    }
    if (cypherGen2 != 0 && project.isDisposed()) {
      return null;
    }

    return SimpleDataContext.getProjectContext(project);
  }

  // Calls a method looked up by its id and key; whatever the target throws is passed on unchanged.
  private static Object invoke(Object target, long methodId, long key, Object[] args) {
    try {
      Method method = ReflectionBridge.method(methodId, key);
      try {
        return method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Reads a static field looked up by its id and key.
  private static Object readStatic(long fieldId, long key) {
    try {
      return ReflectionBridge.field(fieldId, key).get(null);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Splits a blob into length-prefixed chunks; the first chunk's length is given, the others precede them.
  private static int decodeBlob(String blob, int chunkLength, int key, String[] target, int count) {
    int position = 0;
    while (true) {
      target[count++] = decodeChunk(blob.substring(position, position + chunkLength), key);
      position += chunkLength;
      if (position >= blob.length()) {
        return count;
      }
      chunkLength = blob.charAt(position++);
    }
  }

  private static String decodeChunk(String chunk, int key) {
    char[] chars = chunk.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 94;
          break;
        case 1:
          mask = 126;
          break;
        case 2:
          mask = 108;
          break;
        case 3:
          mask = 68;
          break;
        case 4:
          mask = 93;
          break;
        case 5:
          mask = 103;
          break;
        default:
          mask = 108;
          break;
      }
      chars[index] = (char)(chars[index] ^ (key ^ mask));
      index++;
    }
    while (index < chars.length);
    return new String(chars).intern();
  }

    private static String decodeString2(int defaultValue, int key, int modifier) {
        int offset = (defaultValue ^ modifier ^ 25914) & 0xFFFF;
        if (DECODED_STRINGS[offset] == null) {
            char[] chars = ENCODED_STRINGS[offset].toCharArray();
            switch ((int) chars[0] & 0xFF) {
                case 0:
                    defaultValue = 231;
                    break;
                case 1:
                    defaultValue = 205;
                    break;
                case 2:
                    defaultValue = 79;
                    break;
                case 3:
                    defaultValue = 127;
                    break;
                case 4:
                    defaultValue = 203;
                    break;
                case 5:
                    defaultValue = 22;
                    break;
                case 6:
                    defaultValue = 146;
                    break;
                case 7:
                    defaultValue = 80;
                    break;
                case 8:
                    defaultValue = 230;
                    break;
                case 9:
                    defaultValue = 85;
                    break;
                case 10:
                    defaultValue = 58;
                    break;
                case 11:
                    defaultValue = 71;
                    break;
                case 12:
                    defaultValue = 107;
                    break;
                case 13:
                    defaultValue = 235;
                    break;
                case 14:
                    defaultValue = 97;
                    break;
                case 15:
                    defaultValue = 8;
                    break;
                case 16:
                    defaultValue = 64;
                    break;
                case 17:
                    defaultValue = 120;
                    break;
                case 18:
                    defaultValue = 121;
                    break;
                case 19:
                    defaultValue = 152;
                    break;
                case 20:
                    defaultValue = 69;
                    break;
                case 21:
                    defaultValue = 161;
                    break;
                case 22:
                    defaultValue = 111;
                    break;
                case 23:
                    defaultValue = 100;
                    break;
                case 24:
                    defaultValue = 178;
                    break;
                case 25:
                    defaultValue = 70;
                    break;
                case 26:
                    defaultValue = 177;
                    break;
                case 27:
                    defaultValue = 176;
                    break;
                case 28:
                    defaultValue = 28;
                    break;
                case 29:
                    defaultValue = 153;
                    break;
                case 30:
                    defaultValue = 246;
                    break;
                case 31:
                    defaultValue = 166;
                    break;
                case 32:
                    defaultValue = 55;
                    break;
                case 33:
                    defaultValue = 248;
                    break;
                case 34:
                    defaultValue = 253;
                    break;
                case 35:
                    defaultValue = 240;
                    break;
                case 36:
                    defaultValue = 46;
                    break;
                case 37:
                    defaultValue = 216;
                    break;
                case 38:
                    defaultValue = 3;
                    break;
                case 39:
                    defaultValue = 245;
                    break;
                case 40:
                    defaultValue = 15;
                    break;
                case 41:
                    defaultValue = 232;
                    break;
                case 42:
                    defaultValue = 131;
                    break;
                case 43:
                    defaultValue = 38;
                    break;
                case 44:
                    defaultValue = 254;
                    break;
                case 45:
                    defaultValue = 233;
                    break;
                case 46:
                    defaultValue = 132;
                    break;
                case 47:
                    defaultValue = 135;
                    break;
                case 48:
                    defaultValue = 98;
                    break;
                case 49:
                    defaultValue = 145;
                    break;
                case 50:
                    defaultValue = 27;
                    break;
                case 51:
                    defaultValue = 119;
                    break;
                case 52:
                    defaultValue = 118;
                    break;
                case 53:
                    defaultValue = 11;
                    break;
                case 54:
                    defaultValue = 24;
                    break;
                case 55:
                    defaultValue = 255;
                    break;
                case 56:
                    defaultValue = 53;
                    break;
                case 57:
                    defaultValue = 222;
                    break;
                case 58:
                    defaultValue = 77;
                    break;
                case 59:
                    defaultValue = 128;
                    break;
                case 60:
                    defaultValue = 39;
                    break;
                case 61:
                    defaultValue = 51;
                    break;
                case 62:
                    defaultValue = 133;
                    break;
                case 63:
                    defaultValue = 99;
                    break;
                case 64:
                    defaultValue = 47;
                    break;
                case 65:
                    defaultValue = 56;
                    break;
                case 66:
                    defaultValue = 89;
                    break;
                case 67:
                    defaultValue = 108;
                    break;
                case 68:
                    defaultValue = 192;
                    break;
                case 69:
                    defaultValue = 247;
                    break;
                case 70:
                    defaultValue = 114;
                    break;
                case 71:
                    defaultValue = 136;
                    break;
                case 72:
                    defaultValue = 25;
                    break;
                case 73:
                    defaultValue = 30;
                    break;
                case 74:
                    defaultValue = 187;
                    break;
                case 75:
                    defaultValue = 65;
                    break;
                case 76:
                    defaultValue = 229;
                    break;
                case 77:
                    defaultValue = 209;
                    break;
                case 78:
                    defaultValue = 238;
                    break;
                case 79:
                    defaultValue = 13;
                    break;
                case 80:
                    defaultValue = 218;
                    break;
                case 81:
                    defaultValue = 59;
                    break;
                case 82:
                    defaultValue = 154;
                    break;
                case 83:
                    defaultValue = 83;
                    break;
                case 84:
                    defaultValue = 42;
                    break;
                case 85:
                    defaultValue = 234;
                    break;
                case 86:
                    defaultValue = 10;
                    break;
                case 87:
                    defaultValue = 243;
                    break;
                case 88:
                    defaultValue = 105;
                    break;
                case 89:
                    defaultValue = 204;
                    break;
                case 90:
                    defaultValue = 66;
                    break;
                case 91:
                    defaultValue = 96;
                    break;
                case 92:
                    defaultValue = 37;
                    break;
                case 93:
                    defaultValue = 160;
                    break;
                case 94:
                    defaultValue = 91;
                    break;
                case 95:
                    defaultValue = 190;
                    break;
                case 96:
                    defaultValue = 4;
                    break;
                case 97:
                    defaultValue = 138;
                    break;
                case 98:
                    defaultValue = 74;
                    break;
                case 99:
                    defaultValue = 68;
                    break;
                case 100:
                    defaultValue = 84;
                    break;
                case 101:
                    defaultValue = 94;
                    break;
                case 102:
                    defaultValue = 195;
                    break;
                case 103:
                    defaultValue = 23;
                    break;
                case 104:
                    defaultValue = 244;
                    break;
                case 105:
                    defaultValue = 34;
                    break;
                case 106:
                    defaultValue = 148;
                    break;
                case 107:
                    defaultValue = 171;
                    break;
                case 108:
                    defaultValue = 75;
                    break;
                case 109:
                    defaultValue = 226;
                    break;
                case 110:
                    defaultValue = 112;
                    break;
                case 111:
                    defaultValue = 129;
                    break;
                case 112:
                    defaultValue = 92;
                    break;
                case 113:
                    defaultValue = 116;
                    break;
                case 114:
                    defaultValue = 33;
                    break;
                case 115:
                    defaultValue = 174;
                    break;
                case 116:
                    defaultValue = 19;
                    break;
                case 117:
                    defaultValue = 41;
                    break;
                case 118:
                    defaultValue = 110;
                    break;
                case 119:
                    defaultValue = 18;
                    break;
                case 120:
                    defaultValue = 214;
                    break;
                case 121:
                    defaultValue = 16;
                    break;
                case 122:
                    defaultValue = 62;
                    break;
                case 123:
                    defaultValue = 124;
                    break;
                case 124:
                    defaultValue = 67;
                    break;
                case 125:
                    defaultValue = 52;
                    break;
                case 126:
                    defaultValue = 106;
                    break;
                case 127:
                    defaultValue = 6;
                    break;
                case 128:
                    defaultValue = 172;
                    break;
                case 129:
                    defaultValue = 191;
                    break;
                case 130:
                    defaultValue = 88;
                    break;
                case 131:
                    defaultValue = 206;
                    break;
                case 132:
                    defaultValue = 57;
                    break;
                case 133:
                    defaultValue = 173;
                    break;
                case 134:
                    defaultValue = 17;
                    break;
                case 135:
                    defaultValue = 44;
                    break;
                case 136:
                    defaultValue = 125;
                    break;
                case 137:
                    defaultValue = 141;
                    break;
                case 138:
                    defaultValue = 170;
                    break;
                case 139:
                    defaultValue = 168;
                    break;
                case 140:
                    defaultValue = 199;
                    break;
                case 141:
                    defaultValue = 139;
                    break;
                case 142:
                    defaultValue = 183;
                    break;
                case 143:
                    defaultValue = 213;
                    break;
                case 144:
                    defaultValue = 12;
                    break;
                case 145:
                    defaultValue = 2;
                    break;
                case 146:
                    defaultValue = 76;
                    break;
                case 147:
                    defaultValue = 167;
                    break;
                case 148:
                    defaultValue = 250;
                    break;
                case 149:
                    defaultValue = 73;
                    break;
                case 150:
                    defaultValue = 43;
                    break;
                case 151:
                    defaultValue = 63;
                    break;
                case 152:
                    defaultValue = 200;
                    break;
                case 153:
                    defaultValue = 223;
                    break;
                case 154:
                    defaultValue = 113;
                    break;
                case 155:
                    defaultValue = 115;
                    break;
                case 156:
                    defaultValue = 40;
                    break;
                case 157:
                    defaultValue = 61;
                    break;
                case 158:
                    defaultValue = 32;
                    break;
                case 159:
                    defaultValue = 149;
                    break;
                case 160:
                    defaultValue = 169;
                    break;
                case 161:
                    defaultValue = 0;
                    break;
                case 162:
                    defaultValue = 189;
                    break;
                case 163:
                    defaultValue = 49;
                    break;
                case 164:
                    defaultValue = 104;
                    break;
                case 165:
                    defaultValue = 143;
                    break;
                case 166:
                    defaultValue = 81;
                    break;
                case 167:
                    defaultValue = 212;
                    break;
                case 168:
                    defaultValue = 225;
                    break;
                case 169:
                    defaultValue = 29;
                    break;
                case 170:
                    defaultValue = 215;
                    break;
                case 171:
                    defaultValue = 252;
                    break;
                case 172:
                    defaultValue = 163;
                    break;
                case 173:
                    defaultValue = 78;
                    break;
                case 174:
                    defaultValue = 93;
                    break;
                case 175:
                    defaultValue = 220;
                    break;
                case 176:
                    defaultValue = 249;
                    break;
                case 177:
                    defaultValue = 102;
                    break;
                case 178:
                    defaultValue = 208;
                    break;
                case 179:
                    defaultValue = 197;
                    break;
                case 180:
                    defaultValue = 180;
                    break;
                case 181:
                    defaultValue = 157;
                    break;
                case 182:
                    defaultValue = 7;
                    break;
                case 183:
                    defaultValue = 48;
                    break;
                case 184:
                    defaultValue = 126;
                    break;
                case 185:
                    defaultValue = 179;
                    break;
                case 186:
                    defaultValue = 239;
                    break;
                case 187:
                    defaultValue = 26;
                    break;
                case 188:
                    defaultValue = 9;
                    break;
                case 189:
                    defaultValue = 175;
                    break;
                case 190:
                    defaultValue = 186;
                    break;
                case 191:
                    defaultValue = 36;
                    break;
                case 192:
                    defaultValue = 164;
                    break;
                case 193:
                    defaultValue = 35;
                    break;
                case 194:
                    defaultValue = 182;
                    break;
                case 195:
                    defaultValue = 82;
                    break;
                case 196:
                    defaultValue = 228;
                    break;
                case 197:
                    defaultValue = 207;
                    break;
                case 198:
                    defaultValue = 45;
                    break;
                case 199:
                    defaultValue = 198;
                    break;
                case 200:
                    defaultValue = 241;
                    break;
                case 201:
                    defaultValue = 21;
                    break;
                case 202:
                    defaultValue = 188;
                    break;
                case 203:
                    defaultValue = 201;
                    break;
                case 204:
                    defaultValue = 103;
                    break;
                case 205:
                    defaultValue = 142;
                    break;
                case 206:
                    defaultValue = 221;
                    break;
                case 207:
                    defaultValue = 251;
                    break;
                case 208:
                    defaultValue = 72;
                    break;
                case 209:
                    defaultValue = 162;
                    break;
                case 210:
                    defaultValue = 122;
                    break;
                case 211:
                    defaultValue = 60;
                    break;
                case 212:
                    defaultValue = 87;
                    break;
                case 213:
                    defaultValue = 140;
                    break;
                case 214:
                    defaultValue = 155;
                    break;
                case 215:
                    defaultValue = 210;
                    break;
                case 216:
                    defaultValue = 130;
                    break;
                case 217:
                    defaultValue = 236;
                    break;
                case 218:
                    defaultValue = 147;
                    break;
                case 219:
                    defaultValue = 217;
                    break;
                case 220:
                    defaultValue = 242;
                    break;
                case 221:
                    defaultValue = 194;
                    break;
                case 222:
                    defaultValue = 144;
                    break;
                case 223:
                    defaultValue = 90;
                    break;
                case 224:
                    defaultValue = 202;
                    break;
                case 225:
                    defaultValue = 150;
                    break;
                case 226:
                    defaultValue = 14;
                    break;
                case 227:
                    defaultValue = 1;
                    break;
                case 228:
                    defaultValue = 237;
                    break;
                case 229:
                    defaultValue = 5;
                    break;
                case 230:
                    defaultValue = 95;
                    break;
                case 231:
                    defaultValue = 50;
                    break;
                case 232:
                    defaultValue = 20;
                    break;
                case 233:
                    defaultValue = 109;
                    break;
                case 234:
                    defaultValue = 134;
                    break;
                case 235:
                    defaultValue = 151;
                    break;
                case 236:
                    defaultValue = 156;
                    break;
                case 237:
                    defaultValue = 184;
                    break;
                case 238:
                    defaultValue = 31;
                    break;
                case 239:
                    defaultValue = 101;
                    break;
                case 240:
                    defaultValue = 54;
                    break;
                case 241:
                    defaultValue = 117;
                    break;
                case 242:
                    defaultValue = 227;
                    break;
                case 243:
                    defaultValue = 86;
                    break;
                case 244:
                    defaultValue = 165;
                    break;
                case 245:
                    defaultValue = 158;
                    break;
                case 246:
                    defaultValue = 196;
                    break;
                case 247:
                    defaultValue = 185;
                    break;
                case 248:
                    defaultValue = 123;
                    break;
                case 249:
                    defaultValue = 224;
                    break;
                case 250:
                    defaultValue = 181;
                    break;
                case 251:
                    defaultValue = 193;
                    break;
                case 252:
                    defaultValue = 137;
                    break;
                case 253:
                    defaultValue = 211;
                    break;
                case 254:
                    defaultValue = 219;
                    break;
                default:
                    defaultValue = 159;
                    break;
            }
            int mask = key ^ modifier;
            int evenKey = (mask & 0xFF) - defaultValue;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mask & 0xFFFF) >>> 8) - defaultValue;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                if ((index % 2) == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xFF;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xFF;
                }
            }
            String literal = new String(chars);
            DECODED_STRINGS[offset] = literal.intern();
        }
        return DECODED_STRINGS[offset];
    }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
