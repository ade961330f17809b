/*
 * Builds a Swing panel that offers two checkboxes, one for tips and one for a subscription form,
 * followed by a collapsible details pane with links. The checkboxes appear only when the
 * subscribed action target matches the context's current target, or when a second check against
 * the context accepts it. The constructor records which checkboxes it added in boolean flags.
 * isTipsSelected and isFormSelected read those flags before they ask a checkbox, and getTipLines
 * turns the selections into text lines, or null. Text comes from decodeString, which decodes
 * static table entries on first use and caches them. Failures from reflective calls are unwrapped
 * by invoke and rethrown unchecked by rethrow.
 */
package com.intellij.ide.remote;

import com.intellij.icons.AllIcons;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.d;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are mostly reached through keyed reflective lookups in d.
class SubscriptionTipsPanel extends JPanel {
  private final JCheckBox tipsCheckBox;
  private final JCheckBox formCheckBox;
  private boolean subscriptionsSet;
  private boolean tipsShown;
  private boolean initialized;
  /**
   * Created empty in the constructor. The toggle runnable runs every Runnable in a list after each
   * show or hide of the details.
   */
  private final List<Runnable> listeners;
  /**
   * Filled once by the static initializer. decodeString decodes an entry on demand and caches the
   * result at the same index in decodedStrings.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Per-string key offset, selected by the low byte of the first encoded char.
  private static final int[] KEY_OFFSETS = {
    21, 34, 73, 198, 185, 9, 118, 245, 227, 150,
    180, 204, 173, 184, 232, 250, 187, 17, 177, 242,
    6, 0, 235, 193, 175, 166, 247, 230, 240, 244,
    135, 149, 129, 81, 93, 45, 112, 157, 52, 161,
    205, 121, 70, 222, 145, 174, 140, 47, 51, 88,
    133, 1, 106, 241, 213, 2, 143, 202, 196, 219,
    28, 154, 58, 63, 246, 128, 134, 46, 139, 7,
    30, 223, 163, 35, 57, 12, 105, 90, 13, 148,
    220, 158, 210, 234, 19, 62, 238, 197, 95, 142,
    201, 217, 76, 115, 176, 97, 170, 44, 15, 31,
    156, 203, 239, 215, 147, 249, 110, 189, 27, 141,
    79, 75, 114, 98, 10, 221, 109, 229, 33, 214,
    71, 3, 39, 82, 5, 104, 72, 182, 108, 117,
    119, 53, 255, 100, 11, 226, 84, 254, 101, 206,
    233, 137, 96, 168, 29, 38, 165, 43, 24, 18,
    194, 190, 248, 56, 164, 178, 20, 216, 49, 113,
    192, 144, 99, 125, 211, 208, 231, 65, 132, 87,
    181, 236, 224, 209, 252, 225, 218, 126, 162, 37,
    22, 14, 251, 200, 130, 228, 4, 146, 153, 120,
    59, 42, 127, 69, 107, 151, 136, 169, 60, 80,
    83, 111, 131, 92, 94, 36, 55, 25, 152, 91,
    124, 26, 89, 40, 199, 172, 74, 68, 41, 16,
    66, 61, 103, 23, 243, 160, 86, 179, 253, 64,
    8, 102, 212, 48, 155, 50, 167, 78, 171, 77,
    195, 123, 32, 207, 67, 54, 183, 122, 186, 116,
    159, 237, 191, 138, 85, 188
  };

  static {
    // Exactly 11 slots, written in order through count across both passes; a twelfth chunk would
    // throw ArrayIndexOutOfBoundsException.
    String[] strings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Only the first chunk's length is set here; each later length is the character stored just
    // after the previous chunk.
    char chunkLength = '\u0015';
    int position = -1;
    int passKey = 76;
    boolean secondPass = false;
    int[] masks = {123, 89, 57, 28, 74, 91, 117};
    // Each chunk is preceded by its length; chars are XOR-ed with the pass key and a 7-step mask.
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // The mask cycles every seven characters. For example, index 8 in the first pass uses 76 ^
        // masks[1] = 76 ^ 89.
        chars[index] = (char) (chars[index] ^ (passKey ^ masks[index % 7]));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Skips past the chunk. If data remains, the char there is the next length, and position++
      // at the top of the loop steps over it.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPass) {
        break;
      }
      // The second pass restarts over a new data string with its own starting length and pass key
      // 87. When it runs out, the loop breaks.
      secondPass = true;
      data = "";
      dataLength = data.length();
      chunkLength = '\u0016';
      position = -1;
      passKey = 87;
    }
    encodedStrings = strings;
    // Same size as the encoded table, so each decoded entry is cached at its source index.
    decodedStrings = new String[11];
  }

  @NotNull
  private static JBColor getNamedColor(long keyHigh, short keyLow) {
    // Rebuilds a 64-bit key as keyHigh shifted left 16, ORed with keyLow zero-extended; the <<48
    // >>>48 pair drops sign bits. For example, keyLow -1 contributes 0xFFFF rather than -1.
    long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
    // The fallback color is RGB 0x2470B3 in the light theme and DarculaColors.BLUE in the dark
    // theme.
    return JBColor.namedColor(decodeString(1157348100 - (char) -21026, -1157348100 - -(char) -28773, (int) key),
                              new JBColor(new Color(2388147), DarculaColors.BLUE));
  }

  SubscriptionTipsPanel(ClientContext context, ActionTarget subscribedTarget, long key) {
    // Constructing panel.
    super(new GridBagLayout());
    // Each derived key is the caller's key XORed with a fixed constant. The target key is split
    // into high and low parts the same way getNamedColor joins them.
    long messageKey = key ^ 0x77bdf7dea654L;
    long targetKey = key ^ 0x79e38f1847f8L;
    long targetKeyHigh = targetKey >>> 16;
    int targetKeyLow = (int) (targetKey << 48 >>> 48);
    long appInfoKey = key ^ 0x5204eca9c78fL;
    long subscribedKey = key ^ 0x3764578cce84L;
    long paneKey = key ^ 0xbd32dc82e58L;
    long arrowKey = key ^ 0x4e9245a948c8L;
    int flag = ControlFlags.primary();
    try {
      // The flags start false, so an early return below leaves a panel that reports no checkbox
      // added.
      d.c(8490067245729239400L, key).setBoolean(this, false);
      d.c(8489579186220542553L, key).setBoolean(this, false);
      d.c(8490009681511966476L, key).setBoolean(this, false);
      listeners = new ArrayList<>();

      String formMessage = decodeString(-1823970120 - -26592, -1823970120 - -27814, (int) key);
      String targetName = (String) invoke(d.a(subscribedTarget), d.d(8368042491035707271L, key), context);
      String formText = (String) invoke(d.a(formMessage, messageKey, new Object[]{targetName}),
                                        d.d(8608427817880485502L, key), null);
      formCheckBox = new JCheckBox(formText);
      String tipsText = (String) invoke(d.a(decodeString(-1823970120 - -26595, -1823970120 - -9567, (int) key), messageKey,
                                              new Object[0]),
                                        d.d(8608427817880485502L, key), null);
      tipsCheckBox = new JCheckBox(tipsText);

      // Stays true unless key >= 0, in which case the application info decides.
      boolean hasTips = true;
      // A break out of checkTarget skips setting the flag. A break out of markInitialized skips
      // the mismatch return and goes straight to setting it.
      checkTarget:
      {
        markInitialized:
        {
          ActionTarget currentTarget = (ActionTarget) invoke(d.a(targetKeyHigh, (short) targetKeyLow),
                                                             d.d(8361544496155587784L, key), context);
          boolean matches = subscribedTarget.equals(currentTarget);
          if (flag != 0) {
            if (matches) {
              ApplicationInfoEx appInfo = (ApplicationInfoEx) invoke(d.a(appInfoKey), d.d(8489700732598519406L, key), null);
              if (key >= 0L) {
                // With no subscription form id, the constructor returns before any GUI row is
                // added, leaving the panel empty.
                if (appInfo.getSubscriptionFormId() == null) {
                  return;
                }
                hasTips = appInfo.areSubscriptionTipsAvailable();
              }
              // Key 0 passes both tests above and then breaks here, so only a positive key reaches
              // the flag below on this path.
              if (key <= 0L) {
                break checkTarget;
              }
              break markInitialized;
            }
            // When the targets differ, a second reflective call on context decides; false returns
            // with an empty panel.
            matches = (Boolean) invoke(d.a(subscribedTarget, subscribedKey), d.d(8415981899257522287L, key), context);
          }
          if (!matches) {
            return;
          }
        }
        d.c(8490009681511966476L, key).setBoolean(this, true);
      }

      // Initializing GUI
      GridBag constraints = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);

      // For a negative key the flag value becomes the table selector; for key >= 0 it is replaced
      // by a fixed one.
      int detailsTextId = flag;
      if (key >= 0L) {
        if (flag != 0) {
          if (hasTips) {
            // When tips are available, this checkbox goes first with a 15-pixel gap below. Each
            // add is followed by setting a flag, so later queries know the box is on screen.
            add((JCheckBox) d.c(8489725254315998917L, key).get(this), constraints.nextLine().insetBottom(15));
            d.c(8490067245729239400L, key).setBoolean(this, true);
          }
          add((JCheckBox) d.c(8489789919828439821L, key).get(this), constraints.nextLine());
          d.c(8489579186220542553L, key).setBoolean(this, true);
        }
        detailsTextId = -1823970120 - -26594;
      }

      Object detailedText = invoke(d.a(decodeString(detailsTextId, 1823970120 - 17798, (int) key), messageKey, new Object[0]),
                                   d.d(8608427817880485502L, key), null);
      // The pane stays hidden until the toggle runs.
      JEditorPane detailsPane = (JEditorPane) invoke(d.a(detailedText, paneKey), d.d(8489343981484637656L, key), null);
      detailsPane.addHyperlinkListener(new BrowserHyperlinkListener());
      detailsPane.setVisible(false);

      // Shared by the toggle lambda and SubscriptionLinkListener as the current expanded state.
      AtomicBoolean expanded = new AtomicBoolean(false);
      Object hideDetailsText = invoke(d.a(decodeString(-1823970120 - -26597, 1823970120 - 15970, (int) key), messageKey,
                                          new Object[0]),
                                      d.d(8608427817880485502L, key), null);
      JEditorPane showDetailsPane = (JEditorPane) invoke(d.a(hideDetailsText, paneKey), d.d(8489343981484637656L, key), null);
      showDetailsPane.addHyperlinkListener(new SubscriptionLinkListener(this, expanded, detailsPane));
      showDetailsPane.setFont(JBUI.Fonts.smallFont());
      // Reads the state, flips it when toggleFlag is nonzero, and writes it back. It then re-reads
      // the state to set the pane's visibility and runs every Runnable in the list.
      Runnable toggle = () -> {
        try {
          // Lookups inside the lambda use this fixed key, not the constructor's key.
          long toggleKey = 63956036948924L;
          int toggleFlag = ControlFlags.primary();
          boolean value = (Boolean) invoke(d.d(), d.d(1352285954691621952L, toggleKey), expanded);
          if (toggleFlag != 0) {
            value = !value;
          }
          invoke(d.a(value), d.d(1314674067348899126L, toggleKey), expanded);
          boolean nowExpanded = (Boolean) invoke(d.d(), d.d(1352285954691621952L, toggleKey), expanded);
          detailsPane.setVisible(nowExpanded);
          ((List<Runnable>) d.c(1188219362373986696L, toggleKey).get(this)).forEach(Runnable::run);
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      };
      // A down-arrow label whose action is the toggle, placed left of the link pane.
      ArrowLabel showDetailsButton = (ArrowLabel) invoke(d.a(null, AllIcons.General.ArrowDown, toggle, arrowKey),
                                                         d.d(8454009747279278105L, key), null);
      Box detailsLabel = JBBox.createHorizontalBox();
      detailsLabel.add(showDetailsButton);
      detailsLabel.add(showDetailsPane);

      // The link row sits 15 pixels below the checkboxes, and the hidden details pane sits 10
      // pixels below it.
      add(detailsLabel, constraints.nextLine().insetTop(15));
      add(detailsPane, constraints.nextLine().insetTop(10));
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  boolean isTipsSelected(long key) {
    try {
      int flag = ControlFlags.secondary();
      // The stored flag is returned as-is unless key > 0 and the flag value is zero. In that case
      // a false flag short-circuits; otherwise the checkbox decides. For example, with key 5, flag
      // 0, stored true and the box unchecked, the result is false.
      boolean selected = d.c(-3458537899687643974L, key).getBoolean(this);
      if (key > 0L && flag == 0) {
        if (!selected) {
          return false;
        }
        selected = ((JCheckBox) d.c(-3457751774993032425L, key).get(this)).isSelected();
      }
      return selected;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  boolean isFormSelected(long key) {
    try {
      int flag = ControlFlags.secondary();
      boolean selected = d.c(7073839172116004259L, key).getBoolean(this);
      // Unlike isTipsSelected, key 0 also reaches the checkbox here.
      if (key >= 0L && flag == 0) {
        if (!selected) {
          return false;
        }
        selected = ((JCheckBox) d.c(7073908745249416439L, key).get(this)).isSelected();
      }
      return selected;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  void addListener(Runnable listener, long key) {
    try {
      // The list object is read from this instance, and the listener is passed to a method called
      // on it.
      Object listenerList = d.c(-8932283659387699713L, key).get(this);
      invoke(d.a(listener), d.d(-8762640842425736944L, key), listenerList);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  List<String> getTipLines(long key) {
    try {
      // Constructing tips list.
      long firstKey = key ^ 0x20b08eb06d79L;
      long secondKey = key ^ 0x71f28f84df51L;
      int flag = ControlFlags.primary();

      // Returns null when the flag is false, which tells "nothing to report" apart from an empty
      // list.
      if (!d.c(-4793594352420048985L, key).getBoolean(this)) {
        return null;
      }

      List<String> lines = new ArrayList<>();
      boolean selected = (Boolean) invoke(d.a(firstKey), d.d(-4833407432354781368L, key), this);
      // Only for a positive key and a nonzero flag does the first selection add its line. selected
      // is then replaced by the second query.
      if (key > 0L && flag != 0) {
        if (selected) {
          invoke(d.a(decodeString(-675141570 - 3079, 675141570 - 19156, (int) key)), d.d(-4677122735952668573L, key), lines);
        }
        selected = (Boolean) invoke(d.a(secondKey), d.d(-4833302190056608132L, key), this);
      }

      // A zero flag returns the list empty. Otherwise the second line is appended only when the
      // current selection is true.
      if (flag == 0 || !selected) {
        return lines;
      }
      ((Boolean) invoke(d.a(decodeString(-675141570 - 3082, 675141570 + 9849, (int) key)),
                        d.d(-4677122735952668573L, key), lines)).booleanValue();
      return lines;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static JEditorPane createDescriptionPane(@NlsContexts.DetailedDescription String text, long key) {
    try {
      long colorKey = key ^ 0x1ba7fa7bf7e7L;
      long colorKeyHigh = colorKey >>> 16;
      int colorKeyLow = (int) (colorKey << 48 >>> 48);

      // Builds the HTML from a tag holding the CSS font declaration (small font, disabled label
      // foreground, link color), then the caller's text inside body, all wrapped in html.
      JEditorPane detailsPane = new SwingHelper.HtmlViewerBuilder().create();
      HtmlBuilder detailsTextBuilder = new HtmlBuilder();
      HtmlChunk.Element cssElement = HtmlChunk.tag(decodeString(-1098890880 - -(char) -18106, -1098890880 - -(char) -22785,
                                                                (int) key));
      JBFont font = JBUI.Fonts.smallFont();
      Color foreground = UIUtil.getLabelDisabledForeground();
      JBColor linkColor = (JBColor) invoke(d.a(colorKeyHigh, (short) colorKeyLow), d.d(6595714818344623339L, key), null);
      detailsTextBuilder.append(cssElement.addRaw(UIUtil.getCssFontDeclaration(font, foreground, linkColor, null)));
      // The text is inserted raw, without escaping, so it must already be valid HTML.
      detailsTextBuilder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
      detailsPane.setText(detailsTextBuilder.wrapWith(HtmlChunk.html()).toString());
      return detailsPane;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static ApplicationInfoEx getApplicationInfoEx(long key) {
    int flag = ControlFlags.primary();
    // Uses the live ApplicationInfo only when an application exists. Otherwise, and only when the
    // flag is nonzero, it falls back to the shadow instance; with flag 0 it returns null.
    ApplicationInfo appInfo = ApplicationManager.getApplication() != null ? ApplicationInfo.getInstance() : null;
    if (flag != 0 && appInfo == null) {
      appInfo = ApplicationInfoImpl.getShadowInstance();
    }
    // If the instance does not implement ApplicationInfoEx, this cast throws ClassCastException.
    return (ApplicationInfoEx) appInfo;
  }

  private static String decodeString(int garbageSeed1, int garbageSeed2, int keySeed) {
    // The index is the low 16 bits of garbageSeed1 ^ keySeed ^ 0xFFFFA28A and must land in 0..10,
    // or the array access throws. For example, garbageSeed1 ^ keySeed = 0xFFFFA28B gives index 1.
    int index = (garbageSeed1 ^ keySeed ^ 0xFFFFA28A) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The offset is chosen by the low byte of the first encoded char, so the table's 256 entries
      // cover every possible byte.
      int offset = KEY_OFFSETS[chars[0] & 0xFF];

      int key = garbageSeed2 ^ keySeed;
      // Even and odd positions use separate 8-bit keys, taken from the low and second bytes of
      // garbageSeed2 ^ keySeed and each reduced by offset mod 256. For example, a low byte of 10
      // with offset 21 gives 10 - 21 + 256 = 245.
      int evenKey = (key & 0xFF) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((key & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The key rotates right by 3 within a byte and is XORed with the decoded char, so each
          // char depends on all earlier chars of the same parity. For example, 245 rotates to 190
          // before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      // Cached and interned, so later calls with the same index skip decoding.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Calls a reflectively resolved method and rethrows the exception raised inside it.
  private static Object invoke(Object[] args, Method method, Object target) throws Throwable {
    try {
      // Passing a null target calls a static method.
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping keeps the callee's own exception type for callers instead of the reflection
      // wrapper.
      throw e.getTargetException();
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets checked exceptions escape without a throws clause. Callers write
    // throw rethrow(...) so the compiler sees a terminating statement, though this method never
    // returns normally.
    throw (T) thrown;
  }
}
