package com.intellij.ide.license.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote.session.ActionGroup;
import com.intellij.ide.license.ui.session.BannerAction;
import com.intellij.ide.remote.session.ClientCallback;
import com.intellij.ide.remote.session.Flags;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class BannerPanel<T extends ClientCallback> extends BasePanel<T> {

  @NlsContexts.DialogTitle
  private final @Nullable String title;

  private JLabel label;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the table of encoded strings read by decode().
  static {
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0005';
    int offset = -1;
    int seed = 116;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        int mix;
        switch (index % 7) {
          case 0: {
            mix = 65;
            break;
          }
          case 1: {
            mix = 21;
            break;
          }
          case 2: {
            mix = 103;
            break;
          }
          case 3: {
            mix = 44;
            break;
          }
          case 4: {
            mix = 109;
            break;
          }
          case 5: {
            mix = 55;
            break;
          }
          default: {
            mix = 54;
            break;
          }
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mix));
      }
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      seed = 122;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[17];
  }

  // Combines the two key parts and the mask into the key pair handed on to the next constructor.
  private static long packKey(long key, short keySuffix, long mask) {
    return ((key << 16 | ((long) keySuffix) << 48 >>> 48) ^ mask);
  }

  BannerPanel(long key, @NotNull ClientCallback client, short keySuffix) {
    this(packKey(key, keySuffix, 0x76025bb23743L) >>> 16,
         (short) ((packKey(key, keySuffix, 0x76025bb23743L) << 48) >>> 48), client, null);
  }

  BannerPanel(long key,
              short keySuffix,
              @NotNull ClientCallback client,
              @NlsContexts.DialogTitle @Nullable String title) {
    super(client, packKey(key, keySuffix, 0x798ad717ff62L) >>> 16,
          (short) ((packKey(key, keySuffix, 0x798ad717ff62L) << 48) >>> 48));
    this.title = title;
    setLayout(new BorderLayout());
  }

  static @NotNull JBFont createBoldFont() {
    return JBFont.regular().biggerOn(7.0f).asBold();
  }

  void setTitleVisible(boolean value) {
    label.setVisible(value && label.getText() != null);
  }

  @Override
  final void buildLayout(long key) {
    label = createTitleLabel();
    add(label, decode(1424599830 + 14797, 1424599830 + 6385, (int) key));

    JPanel contentPanel = createContentPanel(key);
    add(contentPanel, decode(1424599830 + 14796, 1424599830 + 14699, (int) key));

    JPanel sectionPanel = createSection(contentPanel);
    if (sectionPanel != null) {
      add(sectionPanel, decode(1424599830 + 14795, -1424599830 - -10578, (int) key));
    }
  }

  @NotNull JLabel createTitleLabel() {
    JLabel jLabel = new JLabel(title);
    jLabel.setFont(createBoldFont());
    jLabel.setBorder(JBUI.Borders.empty(24, sideInset(), 20, 0));
    jLabel.setVisible(false);
    return jLabel;
  }

  abstract @NotNull JPanel createContentPanel(long key);

  @Nullable JPanel createSection(@Nullable JPanel contentPanel) {
    JBPanel<?> sectionPanel = createPanel();
    client.showBanners(Flags.ERROR, Flags.INFO, (Consumer<Pair>) pair -> {
      // key for the strings decoded while filling the banners
      long bannerKey = 25958983781109L ^ 0x1a21e9c818efL;
      ActionGroup first = (ActionGroup) pair.first;
      ActionGroup second = (ActionGroup) pair.second;
      if (first != null) {
        fillBanners(first, sectionPanel, contentPanel, bannerKey, Flags.ERROR, EditorNotificationPanel.Status.Error);
        return;
      }
      if (second != null) {
        fillBanners(second, sectionPanel, contentPanel, bannerKey, Flags.INFO, EditorNotificationPanel.Status.Info);
        return;
      }
      fillBanners(null, sectionPanel, contentPanel, bannerKey, null, null);
    });
    sectionPanel.setBorder(JBUI.Borders.empty(1));
    return sectionPanel;
  }

  protected boolean isCollapsible() {
    return false;
  }

  private void fillBanners(@NlsSafe @Nullable ActionGroup data, @NotNull JPanel sectionPanel, @Nullable JComponent contentPanel,
                           long key, @Nullable Flags flags, @Nullable EditorNotificationPanel.Status status) {
    sectionPanel.removeAll();

    GroupLayout layout = new GroupLayout(sectionPanel);
    sectionPanel.setLayout(layout);

    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontal);
    layout.setVerticalGroup(vertical);

    int inset = isCollapsible() ? 0 : sideInset();
    if (contentPanel != null) {
      contentPanel.setBorder(JBUI.Borders.empty(0, inset));
    }

    if (data != null && flags != null && status != null) {
      int textSize = switch (provider) {
        case Agent -> 450;
        case Standard -> 320;
      };
      int bannerWidth = switch (provider) {
        case Agent -> 660;
        case Standard -> 480;
      };
      bannerWidth = JBUI.scale(bannerWidth);

      String text = data.text();
      String html = HtmlChunk.raw(text)
        .wrapWith(HtmlChunk.div(decode(439739850 + 12425, -439739850 + -(char) -32663, (int) key) + textSize
                                + decode(439739850 + 12426, -439739850 - 30353, (int) key)))
        .wrapWith(HtmlChunk.html())
        .toString();

      InlineBanner banner = new HtmlBanner(this, html, status);

      for (BannerAction action : data.items()) {
        String title = action.title();
        banner.addAction(title, () -> action.handler().handle(client.actionResult(Flags.ACTION)));
      }
      setupBanner(banner);

      boolean closable = data.closable();
      if (closable) {
        banner.setCloseAction(() -> client.onClosed(flags, null));
      }
      banner.showCloseButton(closable);
      horizontal.addComponent(banner, bannerWidth, bannerWidth, bannerWidth);
      vertical.addComponent(banner);

      if (contentPanel != null && overlapsContent()) {
        contentPanel.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(sectionPanel.getHeight(), inset, 0, inset),
                                                                  new Insets(0, 0, 0, 0))));
      }

      if (AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
        String prefix = IdeBundle.message(decode(439739850 + 12427, -439739850 + -(char) -26289, (int) key));
        AccessibleAnnouncerUtil.announce(banner, prefix
          + decode(439739850 + 12428, -439739850 - 18992, (int) key) + text, false);
      }
    }

    revalidate();
    repaint();
  }

  // Decodes an entry of the string table; the result is cached per slot.
  private static String decode(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffc44a) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        default: {
          shift = 17;
          break;
        }
        case 0: {
          shift = 114;
          break;
        }
        case 1: {
          shift = 148;
          break;
        }
        case 2: {
          shift = 44;
          break;
        }
        case 3: {
          shift = 193;
          break;
        }
        case 4: {
          shift = 217;
          break;
        }
        case 5: {
          shift = 103;
          break;
        }
        case 6: {
          shift = 199;
          break;
        }
        case 7: {
          shift = 72;
          break;
        }
        case 8: {
          shift = 221;
          break;
        }
        case 9: {
          shift = 213;
          break;
        }
        case 10: {
          shift = 206;
          break;
        }
        case 11: {
          shift = 49;
          break;
        }
        case 12: {
          shift = 111;
          break;
        }
        case 13: {
          shift = 18;
          break;
        }
        case 14: {
          shift = 104;
          break;
        }
        case 15: {
          shift = 31;
          break;
        }
        case 16: {
          shift = 228;
          break;
        }
        case 17: {
          shift = 153;
          break;
        }
        case 18: {
          shift = 209;
          break;
        }
        case 19: {
          shift = 247;
          break;
        }
        case 20: {
          shift = 77;
          break;
        }
        case 21: {
          shift = 252;
          break;
        }
        case 22: {
          shift = 177;
          break;
        }
        case 23: {
          shift = 34;
          break;
        }
        case 24: {
          shift = 92;
          break;
        }
        case 25: {
          shift = 12;
          break;
        }
        case 26: {
          shift = 184;
          break;
        }
        case 27: {
          shift = 100;
          break;
        }
        case 28: {
          shift = 36;
          break;
        }
        case 29: {
          shift = 115;
          break;
        }
        case 30: {
          shift = 84;
          break;
        }
        case 31: {
          shift = 35;
          break;
        }
        case 32: {
          shift = 37;
          break;
        }
        case 33: {
          shift = 125;
          break;
        }
        case 34: {
          shift = 170;
          break;
        }
        case 35: {
          shift = 136;
          break;
        }
        case 36: {
          shift = 0;
          break;
        }
        case 37: {
          shift = 41;
          break;
        }
        case 38: {
          shift = 186;
          break;
        }
        case 39: {
          shift = 64;
          break;
        }
        case 40: {
          shift = 112;
          break;
        }
        case 41: {
          shift = 239;
          break;
        }
        case 42: {
          shift = 182;
          break;
        }
        case 43: {
          shift = 210;
          break;
        }
        case 44: {
          shift = 187;
          break;
        }
        case 45: {
          shift = 16;
          break;
        }
        case 46: {
          shift = 214;
          break;
        }
        case 47: {
          shift = 119;
          break;
        }
        case 48: {
          shift = 68;
          break;
        }
        case 49: {
          shift = 144;
          break;
        }
        case 50: {
          shift = 29;
          break;
        }
        case 51: {
          shift = 145;
          break;
        }
        case 52: {
          shift = 121;
          break;
        }
        case 53: {
          shift = 27;
          break;
        }
        case 54: {
          shift = 255;
          break;
        }
        case 55: {
          shift = 7;
          break;
        }
        case 56: {
          shift = 48;
          break;
        }
        case 57: {
          shift = 15;
          break;
        }
        case 58: {
          shift = 123;
          break;
        }
        case 59: {
          shift = 66;
          break;
        }
        case 60: {
          shift = 113;
          break;
        }
        case 61: {
          shift = 110;
          break;
        }
        case 62: {
          shift = 254;
          break;
        }
        case 63: {
          shift = 55;
          break;
        }
        case 64: {
          shift = 133;
          break;
        }
        case 65: {
          shift = 53;
          break;
        }
        case 66: {
          shift = 108;
          break;
        }
        case 67: {
          shift = 13;
          break;
        }
        case 68: {
          shift = 163;
          break;
        }
        case 69: {
          shift = 79;
          break;
        }
        case 70: {
          shift = 188;
          break;
        }
        case 71: {
          shift = 67;
          break;
        }
        case 72: {
          shift = 20;
          break;
        }
        case 73: {
          shift = 116;
          break;
        }
        case 74: {
          shift = 62;
          break;
        }
        case 75: {
          shift = 9;
          break;
        }
        case 76: {
          shift = 216;
          break;
        }
        case 77: {
          shift = 93;
          break;
        }
        case 78: {
          shift = 8;
          break;
        }
        case 79: {
          shift = 189;
          break;
        }
        case 80: {
          shift = 21;
          break;
        }
        case 81: {
          shift = 149;
          break;
        }
        case 82: {
          shift = 157;
          break;
        }
        case 83: {
          shift = 147;
          break;
        }
        case 84: {
          shift = 58;
          break;
        }
        case 85: {
          shift = 38;
          break;
        }
        case 86: {
          shift = 106;
          break;
        }
        case 87: {
          shift = 78;
          break;
        }
        case 88: {
          shift = 95;
          break;
        }
        case 89: {
          shift = 117;
          break;
        }
        case 90: {
          shift = 10;
          break;
        }
        case 91: {
          shift = 2;
          break;
        }
        case 92: {
          shift = 98;
          break;
        }
        case 93: {
          shift = 143;
          break;
        }
        case 94: {
          shift = 23;
          break;
        }
        case 95: {
          shift = 181;
          break;
        }
        case 96: {
          shift = 231;
          break;
        }
        case 97: {
          shift = 152;
          break;
        }
        case 98: {
          shift = 235;
          break;
        }
        case 99: {
          shift = 101;
          break;
        }
        case 100: {
          shift = 83;
          break;
        }
        case 101: {
          shift = 174;
          break;
        }
        case 102: {
          shift = 222;
          break;
        }
        case 103: {
          shift = 242;
          break;
        }
        case 104: {
          shift = 192;
          break;
        }
        case 105: {
          shift = 135;
          break;
        }
        case 106: {
          shift = 197;
          break;
        }
        case 107: {
          shift = 183;
          break;
        }
        case 108: {
          shift = 56;
          break;
        }
        case 109: {
          shift = 156;
          break;
        }
        case 110: {
          shift = 86;
          break;
        }
        case 111: {
          shift = 131;
          break;
        }
        case 112: {
          shift = 4;
          break;
        }
        case 113: {
          shift = 46;
          break;
        }
        case 114: {
          shift = 120;
          break;
        }
        case 115: {
          shift = 154;
          break;
        }
        case 116: {
          shift = 173;
          break;
        }
        case 117: {
          shift = 109;
          break;
        }
        case 118: {
          shift = 69;
          break;
        }
        case 119: {
          shift = 24;
          break;
        }
        case 120: {
          shift = 82;
          break;
        }
        case 121: {
          shift = 244;
          break;
        }
        case 122: {
          shift = 204;
          break;
        }
        case 123: {
          shift = 155;
          break;
        }
        case 124: {
          shift = 251;
          break;
        }
        case 125: {
          shift = 22;
          break;
        }
        case 126: {
          shift = 137;
          break;
        }
        case 127: {
          shift = 248;
          break;
        }
        case 128: {
          shift = 179;
          break;
        }
        case 129: {
          shift = 105;
          break;
        }
        case 130: {
          shift = 11;
          break;
        }
        case 131: {
          shift = 190;
          break;
        }
        case 132: {
          shift = 172;
          break;
        }
        case 133: {
          shift = 54;
          break;
        }
        case 134: {
          shift = 178;
          break;
        }
        case 135: {
          shift = 219;
          break;
        }
        case 136: {
          shift = 32;
          break;
        }
        case 137: {
          shift = 215;
          break;
        }
        case 138: {
          shift = 139;
          break;
        }
        case 139: {
          shift = 43;
          break;
        }
        case 140: {
          shift = 25;
          break;
        }
        case 141: {
          shift = 39;
          break;
        }
        case 142: {
          shift = 240;
          break;
        }
        case 143: {
          shift = 194;
          break;
        }
        case 144: {
          shift = 89;
          break;
        }
        case 145: {
          shift = 246;
          break;
        }
        case 146: {
          shift = 167;
          break;
        }
        case 147: {
          shift = 118;
          break;
        }
        case 148: {
          shift = 45;
          break;
        }
        case 149: {
          shift = 207;
          break;
        }
        case 150: {
          shift = 180;
          break;
        }
        case 151: {
          shift = 229;
          break;
        }
        case 152: {
          shift = 176;
          break;
        }
        case 153: {
          shift = 127;
          break;
        }
        case 154: {
          shift = 158;
          break;
        }
        case 155: {
          shift = 230;
          break;
        }
        case 156: {
          shift = 47;
          break;
        }
        case 157: {
          shift = 232;
          break;
        }
        case 158: {
          shift = 99;
          break;
        }
        case 159: {
          shift = 203;
          break;
        }
        case 160: {
          shift = 124;
          break;
        }
        case 161: {
          shift = 87;
          break;
        }
        case 162: {
          shift = 19;
          break;
        }
        case 163: {
          shift = 5;
          break;
        }
        case 164: {
          shift = 161;
          break;
        }
        case 165: {
          shift = 76;
          break;
        }
        case 166: {
          shift = 91;
          break;
        }
        case 167: {
          shift = 159;
          break;
        }
        case 168: {
          shift = 138;
          break;
        }
        case 169: {
          shift = 171;
          break;
        }
        case 170: {
          shift = 57;
          break;
        }
        case 171: {
          shift = 234;
          break;
        }
        case 172: {
          shift = 122;
          break;
        }
        case 173: {
          shift = 253;
          break;
        }
        case 174: {
          shift = 134;
          break;
        }
        case 175: {
          shift = 96;
          break;
        }
        case 176: {
          shift = 200;
          break;
        }
        case 177: {
          shift = 243;
          break;
        }
        case 178: {
          shift = 146;
          break;
        }
        case 179: {
          shift = 236;
          break;
        }
        case 180: {
          shift = 59;
          break;
        }
        case 181: {
          shift = 97;
          break;
        }
        case 182: {
          shift = 195;
          break;
        }
        case 183: {
          shift = 141;
          break;
        }
        case 184: {
          shift = 73;
          break;
        }
        case 185: {
          shift = 60;
          break;
        }
        case 186: {
          shift = 129;
          break;
        }
        case 187: {
          shift = 226;
          break;
        }
        case 188: {
          shift = 33;
          break;
        }
        case 189: {
          shift = 70;
          break;
        }
        case 190: {
          shift = 52;
          break;
        }
        case 191: {
          shift = 90;
          break;
        }
        case 192: {
          shift = 42;
          break;
        }
        case 193: {
          shift = 150;
          break;
        }
        case 194: {
          shift = 211;
          break;
        }
        case 195: {
          shift = 126;
          break;
        }
        case 196: {
          shift = 233;
          break;
        }
        case 197: {
          shift = 80;
          break;
        }
        case 198: {
          shift = 175;
          break;
        }
        case 199: {
          shift = 102;
          break;
        }
        case 200: {
          shift = 88;
          break;
        }
        case 201: {
          shift = 212;
          break;
        }
        case 202: {
          shift = 201;
          break;
        }
        case 203: {
          shift = 63;
          break;
        }
        case 204: {
          shift = 75;
          break;
        }
        case 205: {
          shift = 205;
          break;
        }
        case 206: {
          shift = 1;
          break;
        }
        case 207: {
          shift = 71;
          break;
        }
        case 208: {
          shift = 245;
          break;
        }
        case 209: {
          shift = 26;
          break;
        }
        case 210: {
          shift = 65;
          break;
        }
        case 211: {
          shift = 142;
          break;
        }
        case 212: {
          shift = 74;
          break;
        }
        case 213: {
          shift = 40;
          break;
        }
        case 214: {
          shift = 198;
          break;
        }
        case 215: {
          shift = 169;
          break;
        }
        case 216: {
          shift = 225;
          break;
        }
        case 217: {
          shift = 107;
          break;
        }
        case 218: {
          shift = 130;
          break;
        }
        case 219: {
          shift = 191;
          break;
        }
        case 220: {
          shift = 85;
          break;
        }
        case 221: {
          shift = 237;
          break;
        }
        case 222: {
          shift = 30;
          break;
        }
        case 223: {
          shift = 128;
          break;
        }
        case 224: {
          shift = 164;
          break;
        }
        case 225: {
          shift = 51;
          break;
        }
        case 226: {
          shift = 162;
          break;
        }
        case 227: {
          shift = 14;
          break;
        }
        case 228: {
          shift = 241;
          break;
        }
        case 229: {
          shift = 81;
          break;
        }
        case 230: {
          shift = 61;
          break;
        }
        case 231: {
          shift = 185;
          break;
        }
        case 232: {
          shift = 224;
          break;
        }
        case 233: {
          shift = 140;
          break;
        }
        case 234: {
          shift = 50;
          break;
        }
        case 235: {
          shift = 227;
          break;
        }
        case 236: {
          shift = 151;
          break;
        }
        case 237: {
          shift = 166;
          break;
        }
        case 238: {
          shift = 218;
          break;
        }
        case 239: {
          shift = 238;
          break;
        }
        case 240: {
          shift = 196;
          break;
        }
        case 241: {
          shift = 165;
          break;
        }
        case 242: {
          shift = 160;
          break;
        }
        case 243: {
          shift = 3;
          break;
        }
        case 244: {
          shift = 250;
          break;
        }
        case 245: {
          shift = 220;
          break;
        }
        case 246: {
          shift = 28;
          break;
        }
        case 247: {
          shift = 208;
          break;
        }
        case 248: {
          shift = 6;
          break;
        }
        case 249: {
          shift = 202;
          break;
        }
        case 250: {
          shift = 94;
          break;
        }
        case 251: {
          shift = 249;
          break;
        }
        case 252: {
          shift = 223;
          break;
        }
        case 253: {
          shift = 168;
          break;
        }
        case 254: {
          shift = 132;
          break;
        }
      }
      int mixed = seed ^ key;
      int even = (mixed & 0xFF) - shift;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xFFFF) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
      int position = 0;
      while (position < chars.length) {
        if (position % 2 == 0) {
          chars[position] ^= (char) even;
          even = ((even >>> 3 | even << 5) ^ chars[position]);
          even &= 0xFF;
        }
        else {
          chars[position] ^= (char) odd;
          odd = ((odd >>> 3 | odd << 5) ^ chars[position]);
          odd &= 0xFF;
        }
        ++position;
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }
}
