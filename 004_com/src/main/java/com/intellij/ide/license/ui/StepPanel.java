package com.intellij.ide.license.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote.LabelProvider;
import com.intellij.ide.remote.session.RemoteFactory;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class StepPanel<T extends RemoteFactory> extends AbstractLicensePanel<T> implements LicenseListener {
  @NotNull
  private final LabelProvider presenter;
  @NotNull
  private final JComponent header;
  @NotNull
  private final JComponent actionBar;
  @NotNull
  private final Disposable disposable;

  StepPanel(@NotNull RemoteFactory factory, @NotNull LabelProvider presenter) {
    super(LicenseManagerUiProvider.INSTANCE, factory);
    header = createHiddenContainer();
    actionBar = createContainer();
    this.disposable = Disposer.newDisposable();
    this.presenter = presenter;

    header.setBorder(JBUI.Borders.empty(8, 40, 0, 40));
    actionBar.setBorder(JBUI.Borders.empty(0, 4));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
    layout.setHorizontalGroup(hGroup);
    layout.setVerticalGroup(vGroup);

    updateToolbar();
    rebuildItems();

    hGroup
            .addGap(JBUI.scale(4))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(header)
                    .addComponent(actionBar))
            .addGap(JBUI.scale(4));
    vGroup
            .addComponent(header, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(actionBar);
  }

  @Override
  void onFocus() {
  }

  @Override
  public void removeNotify() {
    Disposer.dispose(disposable);
    super.removeNotify();
  }

  @Override
  public void dispatchAction() {
    getFactory().dispatchAction();
  }

  @NotNull
  private static JComponent createHiddenContainer() {
    JBPanel panel = new JBPanel();
    panel.setVisible(false);
    return panel;
  }

  @NotNull
  private static JComponent createContainer() {
    return new JBPanel();
  }

  private void updateToolbar() {
    getFactory().collectActions(Invoker.EDT, goBack -> {
      header.removeAll();
      GroupLayout layout = new GroupLayout(header);
      header.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      if (goBack != null) {
        header.setVisible(true);
        JButton btnBack = createButton(
                IdeBundle.message(decrypt(426894990 - (char) -16956, -426894990 - -(char) -17676, 426855969), new Object[0]));
        btnBack.putClientProperty(decrypt(426894990 - (char) -16957, 426894990 - 28116, 426855969),
                new JBColor(0x28000000, 0x33FFFFFF));
        btnBack.setIcon(AllIcons.Actions.Back);
        btnBack.addActionListener(e -> goBack.run());
        hGroup.addComponent(btnBack);
        vGroup.addComponent(btnBack);
      }
      else {
        header.setVisible(false);
      }

      header.revalidate();
      header.repaint();
    });
  }

  private void rebuildItems() {
    getFactory().collectItems(Invoker.EDT, item -> {
      actionBar.removeAll();
      GroupLayout layout = new GroupLayout(actionBar);
      actionBar.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      if (item != null) {
        ContentPanel bannerPane = ContentPanel.create(item, presenter, disposable);
        if (bannerPane instanceof BannerPanel) {
          ((BannerPanel)bannerPane).setFrameVisible(true);
        }
        hGroup.addComponent(bannerPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
        vGroup.addComponent(bannerPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
      }

      actionBar.revalidate();
      actionBar.repaint();
    });
  }

  // Returns the decoded string for the given id, caching the result.
  private static String decrypt(int id, int seed, int salt) {
    int idx = (id ^ salt ^ 0x66EB) & 0xFFFF;

    if (DECRYPTED_STRINGS[idx] == null) {
      char[] encC = ENCRYPTED_STRINGS[idx].toCharArray();

      int key;
      switch (encC[0] & 0xFF) {
        case 0:
          key = 159;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 199;
          break;
        case 3:
          key = 57;
          break;
        case 4:
          key = 62;
          break;
        case 5:
          key = 11;
          break;
        case 6:
          key = 132;
          break;
        case 7:
          key = 154;
          break;
        case 8:
          key = 87;
          break;
        case 9:
          key = 210;
          break;
        case 10:
          key = 83;
          break;
        case 11:
          key = 151;
          break;
        case 12:
          key = 0;
          break;
        case 13:
          key = 203;
          break;
        case 14:
          key = 207;
          break;
        case 15:
          key = 121;
          break;
        case 16:
          key = 78;
          break;
        case 17:
          key = 155;
          break;
        case 18:
          key = 225;
          break;
        case 19:
          key = 184;
          break;
        case 20:
          key = 219;
          break;
        case 21:
          key = 244;
          break;
        case 22:
          key = 178;
          break;
        case 23:
          key = 176;
          break;
        case 24:
          key = 171;
          break;
        case 25:
          key = 238;
          break;
        case 26:
          key = 9;
          break;
        case 27:
          key = 96;
          break;
        case 28:
          key = 59;
          break;
        case 29:
          key = 125;
          break;
        case 30:
          key = 38;
          break;
        case 31:
          key = 107;
          break;
        case 32:
          key = 183;
          break;
        case 33:
          key = 220;
          break;
        case 34:
          key = 250;
          break;
        case 35:
          key = 247;
          break;
        case 36:
          key = 248;
          break;
        case 37:
          key = 130;
          break;
        case 38:
          key = 91;
          break;
        case 39:
          key = 188;
          break;
        case 40:
          key = 180;
          break;
        case 41:
          key = 22;
          break;
        case 42:
          key = 161;
          break;
        case 43:
          key = 101;
          break;
        case 44:
          key = 213;
          break;
        case 45:
          key = 167;
          break;
        case 46:
          key = 166;
          break;
        case 47:
          key = 52;
          break;
        case 48:
          key = 110;
          break;
        case 49:
          key = 160;
          break;
        case 50:
          key = 197;
          break;
        case 51:
          key = 99;
          break;
        case 52:
          key = 47;
          break;
        case 53:
          key = 76;
          break;
        case 54:
          key = 214;
          break;
        case 55:
          key = 7;
          break;
        case 56:
          key = 81;
          break;
        case 57:
          key = 232;
          break;
        case 58:
          key = 30;
          break;
        case 59:
          key = 118;
          break;
        case 60:
          key = 73;
          break;
        case 61:
          key = 117;
          break;
        case 62:
          key = 95;
          break;
        case 63:
          key = 89;
          break;
        case 64:
          key = 252;
          break;
        case 65:
          key = 215;
          break;
        case 66:
          key = 104;
          break;
        case 67:
          key = 122;
          break;
        case 68:
          key = 49;
          break;
        case 69:
          key = 189;
          break;
        case 70:
          key = 186;
          break;
        case 71:
          key = 234;
          break;
        case 72:
          key = 24;
          break;
        case 73:
          key = 216;
          break;
        case 74:
          key = 162;
          break;
        case 75:
          key = 108;
          break;
        case 76:
          key = 106;
          break;
        case 77:
          key = 124;
          break;
        case 78:
          key = 173;
          break;
        case 79:
          key = 190;
          break;
        case 80:
          key = 255;
          break;
        case 81:
          key = 79;
          break;
        case 82:
          key = 224;
          break;
        case 83:
          key = 48;
          break;
        case 84:
          key = 146;
          break;
        case 85:
          key = 44;
          break;
        case 86:
          key = 135;
          break;
        case 87:
          key = 227;
          break;
        case 88:
          key = 5;
          break;
        case 89:
          key = 102;
          break;
        case 90:
          key = 54;
          break;
        case 91:
          key = 71;
          break;
        case 92:
          key = 139;
          break;
        case 93:
          key = 58;
          break;
        case 94:
          key = 3;
          break;
        case 95:
          key = 113;
          break;
        case 96:
          key = 138;
          break;
        case 97:
          key = 217;
          break;
        case 98:
          key = 165;
          break;
        case 99:
          key = 21;
          break;
        case 100:
          key = 72;
          break;
        case 101:
          key = 237;
          break;
        case 102:
          key = 69;
          break;
        case 103:
          key = 65;
          break;
        case 104:
          key = 90;
          break;
        case 105:
          key = 142;
          break;
        case 106:
          key = 19;
          break;
        case 107:
          key = 204;
          break;
        case 108:
          key = 6;
          break;
        case 109:
          key = 141;
          break;
        case 110:
          key = 18;
          break;
        case 111:
          key = 70;
          break;
        case 112:
          key = 111;
          break;
        case 113:
          key = 35;
          break;
        case 114:
          key = 195;
          break;
        case 115:
          key = 97;
          break;
        case 116:
          key = 201;
          break;
        case 117:
          key = 114;
          break;
        case 118:
          key = 100;
          break;
        case 119:
          key = 15;
          break;
        case 120:
          key = 177;
          break;
        case 121:
          key = 29;
          break;
        case 122:
          key = 8;
          break;
        case 123:
          key = 2;
          break;
        case 124:
          key = 200;
          break;
        case 125:
          key = 1;
          break;
        case 126:
          key = 66;
          break;
        case 127:
          key = 208;
          break;
        case 128:
          key = 127;
          break;
        case 129:
          key = 187;
          break;
        case 130:
          key = 254;
          break;
        case 131:
          key = 93;
          break;
        case 132:
          key = 143;
          break;
        case 133:
          key = 239;
          break;
        case 134:
          key = 140;
          break;
        case 135:
          key = 13;
          break;
        case 136:
          key = 172;
          break;
        case 137:
          key = 28;
          break;
        case 138:
          key = 77;
          break;
        case 139:
          key = 156;
          break;
        case 140:
          key = 103;
          break;
        case 141:
          key = 221;
          break;
        case 142:
          key = 84;
          break;
        case 143:
          key = 181;
          break;
        case 144:
          key = 63;
          break;
        case 145:
          key = 158;
          break;
        case 146:
          key = 134;
          break;
        case 147:
          key = 152;
          break;
        case 148:
          key = 41;
          break;
        case 149:
          key = 148;
          break;
        case 150:
          key = 185;
          break;
        case 151:
          key = 235;
          break;
        case 152:
          key = 136;
          break;
        case 153:
          key = 94;
          break;
        case 154:
          key = 40;
          break;
        case 155:
          key = 205;
          break;
        case 156:
          key = 36;
          break;
        case 157:
          key = 82;
          break;
        case 158:
          key = 228;
          break;
        case 159:
          key = 164;
          break;
        case 160:
          key = 133;
          break;
        case 161:
          key = 14;
          break;
        case 162:
          key = 249;
          break;
        case 163:
          key = 202;
          break;
        case 164:
          key = 34;
          break;
        case 165:
          key = 67;
          break;
        case 166:
          key = 45;
          break;
        case 167:
          key = 75;
          break;
        case 168:
          key = 223;
          break;
        case 169:
          key = 147;
          break;
        case 170:
          key = 131;
          break;
        case 171:
          key = 175;
          break;
        case 172:
          key = 51;
          break;
        case 173:
          key = 42;
          break;
        case 174:
          key = 4;
          break;
        case 175:
          key = 31;
          break;
        case 176:
          key = 123;
          break;
        case 177:
          key = 191;
          break;
        case 178:
          key = 112;
          break;
        case 179:
          key = 20;
          break;
        case 180:
          key = 240;
          break;
        case 181:
          key = 231;
          break;
        case 182:
          key = 88;
          break;
        case 183:
          key = 212;
          break;
        case 184:
          key = 241;
          break;
        case 185:
          key = 60;
          break;
        case 186:
          key = 17;
          break;
        case 187:
          key = 236;
          break;
        case 188:
          key = 46;
          break;
        case 189:
          key = 10;
          break;
        case 190:
          key = 193;
          break;
        case 191:
          key = 92;
          break;
        case 192:
          key = 245;
          break;
        case 193:
          key = 174;
          break;
        case 194:
          key = 168;
          break;
        case 195:
          key = 242;
          break;
        case 196:
          key = 116;
          break;
        case 197:
          key = 243;
          break;
        case 198:
          key = 39;
          break;
        case 199:
          key = 150;
          break;
        case 200:
          key = 120;
          break;
        case 201:
          key = 149;
          break;
        case 202:
          key = 61;
          break;
        case 203:
          key = 105;
          break;
        case 204:
          key = 179;
          break;
        case 205:
          key = 126;
          break;
        case 206:
          key = 129;
          break;
        case 207:
          key = 206;
          break;
        case 208:
          key = 192;
          break;
        case 209:
          key = 209;
          break;
        case 210:
          key = 12;
          break;
        case 211:
          key = 23;
          break;
        case 212:
          key = 157;
          break;
        case 213:
          key = 115;
          break;
        case 214:
          key = 80;
          break;
        case 215:
          key = 211;
          break;
        case 216:
          key = 182;
          break;
        case 217:
          key = 169;
          break;
        case 218:
          key = 229;
          break;
        case 219:
          key = 253;
          break;
        case 220:
          key = 226;
          break;
        case 221:
          key = 153;
          break;
        case 222:
          key = 109;
          break;
        case 223:
          key = 43;
          break;
        case 224:
          key = 74;
          break;
        case 225:
          key = 33;
          break;
        case 226:
          key = 170;
          break;
        case 227:
          key = 198;
          break;
        case 228:
          key = 32;
          break;
        case 229:
          key = 64;
          break;
        case 230:
          key = 37;
          break;
        case 231:
          key = 218;
          break;
        case 232:
          key = 50;
          break;
        case 233:
          key = 145;
          break;
        case 234:
          key = 27;
          break;
        case 235:
          key = 98;
          break;
        case 236:
          key = 68;
          break;
        case 237:
          key = 56;
          break;
        case 238:
          key = 251;
          break;
        case 239:
          key = 137;
          break;
        case 240:
          key = 163;
          break;
        case 241:
          key = 119;
          break;
        case 242:
          key = 194;
          break;
        case 243:
          key = 246;
          break;
        case 244:
          key = 222;
          break;
        case 245:
          key = 144;
          break;
        case 246:
          key = 128;
          break;
        case 247:
          key = 16;
          break;
        case 248:
          key = 53;
          break;
        case 249:
          key = 55;
          break;
        case 250:
          key = 233;
          break;
        case 251:
          key = 85;
          break;
        case 252:
          key = 25;
          break;
        case 253:
          key = 86;
          break;
        case 254:
          key = 196;
          break;
        default:
          key = 230;
          break;
      }

      int mixed = seed ^ salt;
      int key1 = (mixed & 0xFF) - key;
      if (key1 < 0) {
        key1 += 256;
      }
      int key2 = ((mixed & 0xFFFF) >>> 8) - key;
      if (key2 < 0) {
        key2 += 256;
      }

      for (int i1 = 0; i1 < encC.length; i1++) {
        if (i1 % 2 == 0) {
          encC[i1] = (char) (encC[i1] ^ key1);
          key1 = ((key1 >>> 3 | key1 << 5) ^ encC[i1]) & 0xFF;
        }
        else {
          encC[i1] = (char) (encC[i1] ^ key2);
          key2 = ((key2 >>> 3 | key2 << 5) ^ encC[i1]) & 0xFF;
        }
      }

      DECRYPTED_STRINGS[idx] = new String(encC).intern();
    }

    return DECRYPTED_STRINGS[idx];
  }

  private static final String[] ENCRYPTED_STRINGS;

  private static final String[] DECRYPTED_STRINGS;

  // Unpacks the string table: each blob holds length-prefixed segments, each XOR-masked.
  static {
    String[] decoded = new String[11];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    char segmentLength = '\u000b';
    int pos = -1;
    int blobKey = 115;
    boolean lastBlob = false;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + segmentLength).toCharArray();
      int j = 0;
      do {
        int mask;
        switch (j % 7) {
          case 0:
            mask = 113;
            break;
          case 1:
            mask = 21;
            break;
          case 2:
            mask = 43;
            break;
          case 3:
            mask = 99;
            break;
          case 4:
            mask = 97;
            break;
          case 5:
            mask = 88;
            break;
          default:
            mask = 37;
            break;
        }
        chars[j] = (char) (chars[j] ^ (blobKey ^ mask));
        j++;
      }
      while (j < chars.length);
      decoded[count++] = new String(chars).intern();

      if ((pos += segmentLength) < blobLength) {
        segmentLength = blob.charAt(pos);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      segmentLength = '\u0012';
      pos = -1;
      blobKey = 8;
      lastBlob = true;
    }
    ENCRYPTED_STRINGS = decoded;
    DECRYPTED_STRINGS = new String[11];
  }

}
