package com.intellij.ide.license.ui;

import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.remote2.LicensedAsset;
import com.intellij.ide.remote.ConsentState;
import com.intellij.ide.remote.LabelProvider;
import com.intellij.ide.remote.Provider;
import com.intellij.ide.remote.session.ActionItem3;
import com.intellij.ide.remote.session.LicenseModel;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Most members are reached through ReflectionBridge, which resolves them from numeric keys.
public class LicensePanel extends BasePanel<LicenseModel> {

  private @NotNull final LabelProvider owner;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encrypted string table from the packed chunks.
  static {
    final String[] strings = new String[38];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0006';
    int position = -1;
    outer:
    while (true) {
      int chunkKey = 28;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int phase = -1;
      while (true) {
        final char[] chars = chunk.toCharArray();
        int i = 0;
        do {
          int mask;
          switch (i % 7) {
            case 0: mask = 114; break;
            case 1: mask = 2; break;
            case 2: mask = 101; break;
            case 3: mask = 117; break;
            case 4: mask = 25; break;
            case 5: mask = 67; break;
            default: mask = 107; break;
          }
          chars[i] = (char) (chars[i] ^ (chunkKey ^ mask));
          i++;
        } while (i < chars.length);
        final String decoded = new String(chars).intern();
        if (phase == 0) {
          strings[count++] = decoded;
          if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
          } else {
            encodedStrings = strings;
            decodedStrings = new String[38];
            break outer;
          }
        } else {
          strings[count++] = decoded;
          if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue outer;
          }
          data = "";
          dataLength = "".length();
          chunkLength = '\n';
          position = -1;
        }
        chunkKey = 114;
        position++;
        chunk = data.substring(position, position + chunkLength);
        phase = 0;
      }
    }
  }

  private static int getGap() {
    return 8;
  }

  LicensePanel(final long key, @NotNull final Provider provider, @NotNull final LicenseModel model, @NotNull final LabelProvider owner, final short keyPart) {
    super(model, ((key << 16 | (long) keyPart << 48 >>> 48) ^ 0x6a5dd8f6f0d6L) >>> 16,
          (short) (((key << 16 | (long) keyPart << 48 >>> 48) ^ 0x6a5dd8f6f0d6L) << 48 >>> 48));
    final long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
    final long borderKey = fullKey ^ 0x545cab11c9d0L;
    final long subscribeKey = fullKey ^ 0x104a76c4c407L;
    try {
      this.setLayout(new BorderLayout());
      this.owner = owner;
      final Object[] borderArgs = ReflectionBridge.args(borderKey);
      final Method borderMethod = ReflectionBridge.method(705140415764463208L, fullKey);
      Border border;
      try {
        border = (Border) borderMethod.invoke(this, borderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.setBorder(border);
      final Object[] subscribeArgs = ReflectionBridge.args(ReflectionBridge.field(667252998375742198L, fullKey).get(null),
        ReflectionBridge.field(670204776396635093L, fullKey).get(null),
        (Consumer<Pair>) pair -> {
          try {
            final long listenerKey = 26969720167207L;
            final long stateBorderKey = listenerKey ^ 0x6d7f78cad9c0L;
            final long linkStateKey = listenerKey ^ 0x5153be9bb9b8L;
            final long linkPanelKey = listenerKey ^ 0x407299125b84L;
            final long contentKey = listenerKey ^ 0x366736173727L;
            final long assetsKey = listenerKey ^ 0x45a8747d80dL;
            final long assetsKeyHigh = assetsKey >>> 16;
            final int assetsKeyLow = (int) (assetsKey << 48 >>> 48);
            final long itemPanelKey = listenerKey ^ 0x2715e5b526c7L;
            final long headerRowKey = listenerKey ^ 0x3a221afe5a0fL;
            final long radioGroupKey = listenerKey ^ 0x44c70f86c140L;
            final boolean enabled = FeatureFlags.isEnabled();
            final Object[] stateBorderArgs = ReflectionBridge.args(stateBorderKey);
            final Method stateBorderMethod = ReflectionBridge.method(1862537904152276600L, listenerKey);
            Border stateBorder;
            try {
              stateBorder = (Border) stateBorderMethod.invoke(this, stateBorderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            this.setBorder(stateBorder);
            final ActionItem3 item = (ActionItem3) pair.getFirst();
            final ActionTarget target = (ActionTarget) pair.getSecond();
            if (enabled) {
              boolean showLinkPanel;
              if (item == null) {
                showLinkPanel = true;
              } else {
                final Object[] linkStateArgs = ReflectionBridge.args(linkStateKey);
                final Method linkStateMethod = ReflectionBridge.method(1825903615852363617L, listenerKey);
                try {
                  showLinkPanel = (Boolean) linkStateMethod.invoke(item, linkStateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              if (showLinkPanel) {
                final Object[] linkPanelArgs = ReflectionBridge.args(linkPanelKey, item);
                final Method linkPanelMethod = ReflectionBridge.method(1862625387512938625L, listenerKey);
                Object linkPanel;
                try {
                  linkPanel = linkPanelMethod.invoke(null, linkPanelArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                final Object[] linkContentArgs = ReflectionBridge.args(contentKey, linkPanel);
                final Method linkContentMethod = ReflectionBridge.method(1862705475318113049L, listenerKey);
                try {
                  linkContentMethod.invoke(this, linkContentArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                return;
              }
            }
            final Object[] assetsArgs = ReflectionBridge.args(assetsKeyHigh, (short) assetsKeyLow);
            final Method assetsMethod = ReflectionBridge.method(1825989742395642679L, listenerKey);
            Object assetsValue;
            try {
              assetsValue = (Object) assetsMethod.invoke(item, assetsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final List assets = (List) assetsValue;
            if (enabled && assets == null) {
              return;
            }
            final Object[] emptyArgs = ReflectionBridge.noArgs();
            final Method emptyMethod = ReflectionBridge.method(1926349856575397259L, listenerKey);
            boolean empty;
            try {
              empty = (Boolean) emptyMethod.invoke(assets, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            int count = empty ? 1 : 0;
            if (enabled) {
              if (empty) {
                final Object[] itemPanelArgs = ReflectionBridge.args(itemPanelKey);
                final Method itemPanelMethod = ReflectionBridge.method(1862783850880512151L, listenerKey);
                Object itemPanel;
                try {
                  itemPanel = itemPanelMethod.invoke(this, itemPanelArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                final Object[] itemContentArgs = ReflectionBridge.args(contentKey, itemPanel);
                final Method itemContentMethod = ReflectionBridge.method(1862705475318113049L, listenerKey);
                try {
                  itemContentMethod.invoke(this, itemContentArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                return;
              }
              final Object[] sizeArgs = ReflectionBridge.noArgs();
              final Method sizeMethod = ReflectionBridge.method(1801851375852200210L, listenerKey);
              try {
                count = (Integer) sizeMethod.invoke(assets, sizeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (count == 1) {
              final Object[] firstArgs = ReflectionBridge.args(0);
              final Method firstMethod = ReflectionBridge.method(1801765031578765226L, listenerKey);
              Object firstAsset;
              try {
                firstAsset = firstMethod.invoke(assets, firstArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              final Object[] headerRowArgs = ReflectionBridge.args((LicensedAsset) firstAsset, target, headerRowKey);
              final Method headerRowMethod = ReflectionBridge.method(1862246101035956365L, listenerKey);
              Object headerRow;
              try {
                headerRow = headerRowMethod.invoke(this, headerRowArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              final Object[] headerContentArgs = ReflectionBridge.args(contentKey, headerRow);
              final Method headerContentMethod = ReflectionBridge.method(1862705475318113049L, listenerKey);
              try {
                headerContentMethod.invoke(this, headerContentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (enabled) {
                return;
              }
            }
            final Object[] radioGroupArgs = ReflectionBridge.args(assets, target, radioGroupKey);
            final Method radioGroupMethod = ReflectionBridge.method(1862331006991378461L, listenerKey);
            Object radioGroup;
            try {
              radioGroup = radioGroupMethod.invoke(this, radioGroupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] radioContentArgs = ReflectionBridge.args(contentKey, radioGroup);
            final Method radioContentMethod = ReflectionBridge.method(1862705475318113049L, listenerKey);
            try {
              radioContentMethod.invoke(this, radioContentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, subscribeKey);
      final Method subscribeMethod = ReflectionBridge.method(697278577548994052L, fullKey);
      try {
        subscribeMethod.invoke(model, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull Border createInsetsBorder(final long key) {
    try {
      final long insetsKey = key ^ 0x2d07dd0d1208L;
      final Object[] insetsArgs = ReflectionBridge.args(insetsKey);
      final Method insetsMethod = ReflectionBridge.method(-4475320487307254200L, key);
      JBInsets insets;
      try {
        insets = (JBInsets) insetsMethod.invoke(this, insetsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Border border = JBUI.Borders.empty(insets);
      return border;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JBInsets createScaledInsets(final long key) {
    try {
      final long marginKey = key ^ 0x28dea2a61c23L;
      final Object[] topArgs = ReflectionBridge.noArgs();
      final Method topMethod = ReflectionBridge.method(-3282841062106928474L, key);
      int topValue;
      try {
        topValue = (Integer) topMethod.invoke(null, topArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final int top = JBUI.scale(topValue);
      final Object[] leftArgs = ReflectionBridge.args(marginKey);
      final Method leftMethod = ReflectionBridge.method(-3281305796612107534L, key);
      int left;
      try {
        left = (Integer) leftMethod.invoke(this, leftArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] rightArgs = ReflectionBridge.args(marginKey);
      final Method rightMethod = ReflectionBridge.method(-3281305796612107534L, key);
      int right;
      try {
        right = (Integer) rightMethod.invoke(this, rightArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new JBInsets(top, left, 0, right);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull Border createListBorder(final long key) {
    try {
      final Object[] marginArgs = ReflectionBridge.args(key ^ 0x7524094bcae8L);
      final Method marginMethod = ReflectionBridge.method(341473376095470649L, key);
      int outerMargin;
      try {
        outerMargin = (Integer) marginMethod.invoke(this, marginArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] offsetArgs = ReflectionBridge.noArgs();
      final Method offsetMethod = ReflectionBridge.method(370705725471827256L, key);
      int leftBorder;
      try {
        leftBorder = outerMargin - ((Integer) offsetMethod.invoke(null, offsetArgs)).intValue();
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JBEmptyBorder empty = JBUI.Borders.empty(4, leftBorder, 8, leftBorder);
      return empty;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static int getHeaderGap() {
    return 16;
  }

  @Override
  void onStateChanged(final long key) {

  }

  private void setContent(final long key, @NotNull final JComponent component) {
    if (key < 0L) {
      return;
    }
    this.removeAll();
    this.add(component, decode(-1451207040 + -(char) -27123, -1451207040 + -(char) -31792, (int) key));
    this.revalidate();
    this.repaint();
  }

  private static @NotNull JComponent createLinkPanel(final long key, final ActionItem3 item) {
    try {
      final long panelKey = key ^ 0x1837338165beL;
      final long borderKey = key ^ 0x673301f71303L;
      final long messageKey = key ^ 0x21b762ec90e4L;
      final long linkKey = key ^ 0x5cc89cba876aL;
      final long linkKeyHigh = linkKey >>> 16;
      final int linkKeyLow = (int) (linkKey << 48 >>> 48);
      final Object[] panelArgs = ReflectionBridge.args(panelKey);
      final Method panelMethod = ReflectionBridge.method(4771886172085349103L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] borderArgs = ReflectionBridge.args(borderKey);
      final Method borderMethod = ReflectionBridge.method(4781966549572445710L, key);
      JBEmptyBorder border;
      try {
        border = (JBEmptyBorder) borderMethod.invoke(null, borderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.setBorder(border);
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      final Object[] labelTextArgs = ReflectionBridge.args(decode(108657030 + (char) -19637, -108657030 + -(char) -9462,
        (int) key), messageKey, new Object[0]);
      final Method labelTextMethod = ReflectionBridge.method(4739776336609495246L, key);
      String labelText;
      try {
        labelText = (String) labelTextMethod.invoke(null, labelTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JLabel openedInLabel = new JLabel(labelText);
      openedInLabel.setIcon(AnimatedIcon.Default.INSTANCE);
      final Object[] linkTextArgs = ReflectionBridge.args(decode(108657030 + (char) -19636, 108657030 + (char) -2329,
        (int) key), messageKey, new Object[0]);
      final Method linkTextMethod = ReflectionBridge.method(4739776336609495246L, key);
      Object linkText;
      try {
        linkText = linkTextMethod.invoke(null, linkTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] linkArgs = ReflectionBridge.args(linkText, linkKeyHigh, (short) linkKeyLow, (ActionListener) event -> {
        try {
          final long listenerKey = 8359949447179L;
          final Object[] performArgs = ReflectionBridge.args(listenerKey ^ 0x7169dcaefaffL);
          final Method performMethod = ReflectionBridge.method(3677274727415277868L, listenerKey);
          try {
            performMethod.invoke(item, performArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      final Method linkMethod = ReflectionBridge.method(4756815425511894971L, key);
      ActionLink copyLink;
      try {
        copyLink = (ActionLink) linkMethod.invoke(null, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      horizontal.addComponent(openedInLabel).addGap(JBUI.scale(16)).addComponent(copyLink).addGap(0, 0, 32767);
      vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(openedInLabel).addComponent(copyLink)).addGap(0, 0, 32767);
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static @NotNull JBEmptyBorder createSectionBorder(final long key) {
    final JBEmptyBorder empty = JBUI.Borders.empty(15, 0, 18, 0);
    return empty;
  }

  private @NotNull JComponent createItemPanel(final long key) {
    try {
      final long itemKey = key ^ 0x40374555ee08L;
      final long consentKey = key ^ 0x234f62f2fecaL;
      final long consentKeyHigh = consentKey >>> 16;
      final int consentKeyLow = (int) (consentKey << 48 >>> 48);
      final long idKey = key ^ 0x2b58c0d9337eL;
      final long messageKey = key ^ 0x46d01e4beda7L;
      final long actionButtonKey = key ^ 0x3890542f8dfeL;
      final long firstSetupKey = key ^ 0x7d2623279d82L;
      final long firstSetupKeyHigh = firstSetupKey >>> 16;
      final int firstSetupKeyLow = (int) (firstSetupKey << 48 >>> 48);
      final long secondSetupKey = key ^ 0x201cf8de5dceL;
      final long secondSetupKeyHigh = secondSetupKey >>> 16;
      final int secondSetupKeyLow = (int) (secondSetupKey << 48 >>> 48);
      final long declineKey = key ^ 0x58db927edb11L;
      final long declineKeyHigh = declineKey >>> 16;
      final int declineKeyLow = (int) (declineKey << 48 >>> 48);
      final long linkKey = key ^ 0xe7c63aa04L;
      final long buttonsKey = key ^ 0x50290f283c20L;
      final long buttonsKeyHigh = buttonsKey >>> 16;
      final int buttonsKeyLow = (int) (buttonsKey << 48 >>> 48);
      final long pairKey = key ^ 0x24cc159c966fL;
      final boolean disabled = FeatureFlags.isDisabled();
      final LicenseModel model = (LicenseModel) ReflectionBridge.field(4573603147334234317L, key).get(this);
      final Object[] itemArgs = ReflectionBridge.args(itemKey, ReflectionBridge.field(4580246271720632892L, key).get(null));
      final Method itemMethod = ReflectionBridge.method(4577021685477184758L, key);
      Object itemValue;
      try {
        itemValue = itemMethod.invoke(model, itemArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final ActionItem3 action = (ActionItem3) itemValue;
      ConsentState consent;
      if (disabled) {
        consent = (ConsentState) (Object) action;
      } else if (action == null) {
        consent = null;
      } else {
        final Object[] consentArgs = ReflectionBridge.args(consentKeyHigh, (short) consentKeyLow);
        final Method consentMethod = ReflectionBridge.method(4580179422057526768L, key);
        try {
          consent = (ConsentState) (Object) consentMethod.invoke(action, consentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String id;
      if (key <= 0L) {
        id = (String) (Object) consent;
      } else if (disabled || consent != null) {
        final Object[] idArgs = ReflectionBridge.args(idKey);
        final Method idMethod = ReflectionBridge.method(4606651963772931584L, key);
        try {
          id = (String) idMethod.invoke(consent, idArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        id = null;
      }
      final Object[] labelTextArgs = ReflectionBridge.args(decode(2061337890 + 19566, -2061337890 - 30317, (int) key), messageKey,
        new Object[]{});
      final Method labelTextMethod = ReflectionBridge.method(4360740151480956301L, key);
      String labelText;
      try {
        labelText = (String) labelTextMethod.invoke(null, labelTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JLabel textLabel = new JLabel(labelText);
      final Object[] buttonTextArgs = ReflectionBridge.args(decode(2061337890 + 19573, -2061337890 - 17713, (int) key), messageKey,
        new Object[0]);
      final Method buttonTextMethod = ReflectionBridge.method(4360740151480956301L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] actionButtonArgs = ReflectionBridge.args(buttonText, actionButtonKey,
        ReflectionBridge.field(4574223497058595451L, key).get(this));
      final Method actionButtonMethod = ReflectionBridge.method(4557930125158671141L, key);
      JButton actionButton;
      try {
        actionButton = (JButton) actionButtonMethod.invoke(null, actionButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      actionButton.addActionListener(event -> {
        try {
          final long listenerKey = 101863926280423L;
          final long fetchKey = listenerKey ^ 0x11f64e62572bL;
          final LicenseModel listenerModel = (LicenseModel) ReflectionBridge.field(3638856697624214986L, listenerKey).get(this);
          final Object[] fetchArgs = ReflectionBridge.args(fetchKey);
          final Method fetchMethod = ReflectionBridge.method(3740226572840795408L, listenerKey);
          try {
            fetchMethod.invoke(listenerModel, fetchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      final Object[] firstSetupArgs = ReflectionBridge.args(firstSetupKeyHigh, (short) firstSetupKeyLow, actionButton);
      final Method firstSetupMethod = ReflectionBridge.method(4559805014972151908L, key);
      try {
        firstSetupMethod.invoke(this, firstSetupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] secondSetupArgs = ReflectionBridge.args(secondSetupKeyHigh, actionButton, (short) secondSetupKeyLow);
      final Method secondSetupMethod = ReflectionBridge.method(4548594147392112934L, key);
      try {
        secondSetupMethod.invoke(this, secondSetupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JComponent[] components = new JComponent[3];
      components[0] = actionButton;
      final Object[] declineArgs = ReflectionBridge.args(declineKeyHigh, (short) declineKeyLow);
      final Method declineMethod = ReflectionBridge.method(4547431635874771304L, key);
      JButton declineButton;
      try {
        declineButton = (JButton) declineMethod.invoke(this, declineArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = declineButton;
      final Object[] linkArgs = ReflectionBridge.args(linkKey);
      final Method linkMethod = ReflectionBridge.method(4547611158826763950L, key);
      JComponent statusPane;
      try {
        statusPane = (JComponent) linkMethod.invoke(this, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[2] = statusPane;
      final Object[] buttonsArgs = ReflectionBridge.args(buttonsKeyHigh, (short) buttonsKeyLow, components);
      final Method buttonsMethod = ReflectionBridge.method(4559870467249542959L, key);
      Object alignedPane;
      try {
        alignedPane = buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] pairArgs = ReflectionBridge.args(textLabel, alignedPane, pairKey);
      final Method pairMethod = ReflectionBridge.method(4547695659509849858L, key);
      try {
        return (JComponent) pairMethod.invoke(null, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JComponent createHeaderRow(@NotNull final LicensedAsset asset, @Nullable final ActionTarget target, final long key) {
    try {
      final long sectionKey = key ^ 0x5e8a935d9098L;
      final long sectionKeyHigh = sectionKey >>> 16;
      final int sectionKeyLow = (int) (sectionKey << 48 >>> 48);
      final long assetKey = key ^ 0x1b9e0f511c88L;
      final long firstButtonKey = key ^ 0x2979912a44dbL;
      final long firstButtonKeyHigh = firstButtonKey >>> 16;
      final int firstButtonKeyLow = (int) (firstButtonKey << 48 >>> 48);
      final long secondButtonKey = key ^ 0x45ec6d35a7d9L;
      final long secondButtonKeyHigh = secondButtonKey >>> 16;
      final int secondButtonKeyLow = (int) (secondButtonKey << 48 >>> 48);
      final long linkKey = key ^ 0x1d398328d6ccL;
      final long buttonsKey = key ^ 0x4d1ef06340e8L;
      final long buttonsKeyHigh = buttonsKey >>> 16;
      final int buttonsKeyLow = (int) (buttonsKey << 48 >>> 48);
      final long pairKey = key ^ 0x39fbead7eaa7L;
      final Object[] sectionArgs = ReflectionBridge.args(target, sectionKeyHigh, (short) sectionKeyLow);
      final Method sectionMethod = ReflectionBridge.method(4887810821512192602L, key);
      ComponentBuilder builder;
      try {
        builder = (ComponentBuilder) sectionMethod.invoke(this, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JBBox header = JBBox.createHorizontalBox();
      final Object[] assetArgs = ReflectionBridge.args(asset, false, assetKey);
      final Method assetMethod = ReflectionBridge.method(4767612506355563956L, key);
      JComponent assetComponent;
      try {
        assetComponent = (JComponent) assetMethod.invoke(builder, assetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      header.add(assetComponent);
      header.add(Box.createHorizontalGlue());
      final JComponent[] components = new JComponent[3];
      final Object[] firstButtonArgs = ReflectionBridge.args(firstButtonKeyHigh, (short) firstButtonKeyLow, (Supplier<LicensedAsset>) () -> asset);
      final Method firstButtonMethod = ReflectionBridge.method(4887845783929102883L, key);
      JButton signOutAssetButton;
      try {
        signOutAssetButton = (JButton) firstButtonMethod.invoke(this, firstButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[0] = signOutAssetButton;
      final Object[] secondButtonArgs = ReflectionBridge.args(secondButtonKeyHigh, (short) secondButtonKeyLow);
      final Method secondButtonMethod = ReflectionBridge.method(4887432321587416480L, key);
      JButton signOutButton;
      try {
        signOutButton = (JButton) secondButtonMethod.invoke(this, secondButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = signOutButton;
      final Object[] linkArgs = ReflectionBridge.args(linkKey);
      final Method linkMethod = ReflectionBridge.method(4887603474108496486L, key);
      JComponent linkComponent;
      try {
        linkComponent = (JComponent) linkMethod.invoke(this, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[2] = linkComponent;
      final Object[] buttonsArgs = ReflectionBridge.args(buttonsKeyHigh, (short) buttonsKeyLow, components);
      final Method buttonsMethod = ReflectionBridge.method(4868381508303285223L, key);
      Object signOutPanel;
      try {
        signOutPanel = buttonsMethod.invoke(null, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] pairArgs = ReflectionBridge.args(header, signOutPanel, pairKey);
      final Method pairMethod = ReflectionBridge.method(4887729598636286922L, key);
      try {
        return (JComponent) pairMethod.invoke(null, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private ComponentBuilder createSection(@Nullable final ActionTarget target, final long key, final short keyPart) {
    try {
      final long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      final long builderKey = fullKey ^ 0x55c8147cdf9dL;
      final long targetKey = fullKey ^ 0x407008d69963L;
      final long secondStepKey = fullKey ^ 0x1b63260b070eL;
      final long thirdStepKey = fullKey ^ 0x489403923a23L;
      final ComponentBuilder builder = new ComponentBuilder(builderKey,
        (LabelProvider) ReflectionBridge.field(-3264485813226175709L, fullKey).get(this));
      final Object[] targetArgs = ReflectionBridge.args(target, targetKey);
      final Method targetMethod = ReflectionBridge.method(-3264472227824863114L, fullKey);
      Object withTarget;
      try {
        withTarget = targetMethod.invoke(builder, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] secondStepArgs = ReflectionBridge.args(secondStepKey);
      final Method secondStepMethod = ReflectionBridge.method(-3264276320680343004L, fullKey);
      Object withSecondStep;
      try {
        withSecondStep = secondStepMethod.invoke(withTarget, secondStepArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] thirdStepArgs = ReflectionBridge.args(thirdStepKey);
      final Method thirdStepMethod = ReflectionBridge.method(-3264343623532361902L, fullKey);
      try {
        return (ComponentBuilder) thirdStepMethod.invoke(withSecondStep, thirdStepArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JComponent createRadioGroup(@NotNull final List licenses, @Nullable final ActionTarget target, final long key) {
    try {
      final long sectionKey = key ^ 0x206f86250bd7L;
      final long sectionKeyHigh = sectionKey >>> 16;
      final int sectionKeyLow = (int) (sectionKey << 48 >>> 48);
      final long builderKey = key ^ 0x73a074726881L;
      final long panelKey = key ^ 0x1c82a515ff7aL;
      final long rowKey = key ^ 0x274f9f9cfce2L;
      final long selectKey = key ^ 0x579c8452df94L;
      final long selectKeyHigh = selectKey >>> 16;
      final int selectKeyLow = (int) (selectKey << 48 >>> 48);
      final long secondButtonKey = key ^ 0x3b09784d3c96L;
      final long secondButtonKeyHigh = secondButtonKey >>> 16;
      final int secondButtonKeyLow = (int) (secondButtonKey << 48 >>> 48);
      final long linkKey = key ^ 0x63dc96504d83L;
      final long buttonsKey = key ^ 0x33fbe51bdba7L;
      final long buttonsKeyHigh = buttonsKey >>> 16;
      final int buttonsKeyLow = (int) (buttonsKey << 48 >>> 48);
      final long scrollKey = key ^ 0x6ba6251f2630L;
      final long scrollPanelKey = key ^ 0x46b57e2aefcfL;
      final long pairKey = key ^ 0x471effaf71e8L;
      final boolean enabled = FeatureFlags.isEnabled();
      final Object[] sectionArgs = ReflectionBridge.args(target, sectionKeyHigh, (short) sectionKeyLow);
      final Method sectionMethod = ReflectionBridge.method(-2838533377400506091L, key);
      Object section;
      try {
        section = sectionMethod.invoke(this, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] builderArgs = ReflectionBridge.args(builderKey);
      final Method builderMethod = ReflectionBridge.method(-2838889072087444778L, key);
      ComponentBuilder builder;
      try {
        builder = (ComponentBuilder) builderMethod.invoke(section, builderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] panelArgs = ReflectionBridge.args(panelKey);
      final Method panelMethod = ReflectionBridge.method(-2811053735329238997L, key);
      JBPanel radioGroup;
      try {
        radioGroup = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final GroupLayout layout = new GroupLayout(radioGroup);
      radioGroup.setLayout(layout);
      final GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      final ButtonGroup radioButtons = new ButtonGroup();
      final AtomicReference<LicensedAsset> selection = new AtomicReference<>();
      int index = 0;
      while (true) {
        final Object[] sizeArgs = ReflectionBridge.noArgs();
        final Method sizeMethod = ReflectionBridge.method(-2863952360206573486L, key);
        int size;
        try {
          size = (Integer) sizeMethod.invoke(licenses, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean done = index >= size;
        while (true) {
          if (!done) {
            final Object[] getArgs = ReflectionBridge.args(index);
            final Method getMethod = ReflectionBridge.method(-2863899006105303318L, key);
            Object licenseValue;
            try {
              licenseValue = getMethod.invoke(licenses, getArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final LicensedAsset license = (LicensedAsset) licenseValue;
            final Object[] gapArgs = ReflectionBridge.noArgs();
            final Method gapMethod = ReflectionBridge.method(-2838703883634816643L, key);
            int gap;
            try {
              gap = (Integer) gapMethod.invoke(null, gapArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            vertical.addGap(JBUI.scale(gap));
            final Object[] rowArgs = ReflectionBridge.args(license, layout, horizontal, vertical, rowKey, false);
            final Method rowMethod = ReflectionBridge.method(-2838182798432777396L, key);
            Object row;
            try {
              row = rowMethod.invoke(builder, rowArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final Object[] checkArgs = ReflectionBridge.args(row);
            final Method checkMethod = ReflectionBridge.method(-2817096526711167803L, key);
            Object checked;
            try {
              checked = checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            final JRadioButton radioButton = (JRadioButton) checked;
            radioButtons.add(radioButton);
            if (key >= 0L && enabled) {
              if (index == 0) {
                radioButton.setSelected(true);
                final Object[] setArgs = ReflectionBridge.args(license);
                final Method setMethod = ReflectionBridge.method(-2617280261460900240L, key);
                try {
                  setMethod.invoke(selection, setArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              radioButton.addActionListener(event -> {
                try {
                  final long listenerKey = 71084220172125L;
                  final Object[] selectArgs = ReflectionBridge.args(license);
                  final Method selectMethod = ReflectionBridge.method(5086694415743572810L, listenerKey);
                  try {
                    selectMethod.invoke(selection, selectArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable t) {
                  throw sneakyThrow(t);
                }
              });
              final Object[] gapAfterArgs = ReflectionBridge.noArgs();
              final Method gapAfterMethod = ReflectionBridge.method(-2838703883634816643L, key);
              int gapAfter;
              try {
                gapAfter = (Integer) gapAfterMethod.invoke(null, gapAfterArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              vertical.addGap(JBUI.scale(gapAfter));
              index++;
            }
            if (!enabled) {
              done = true;
              continue;
            }
            break;
          }
          if (key <= 0L) {
            done = false;
            continue;
          }
          final JComponent[] components = new JComponent[3];
          final Object[] checkSelectionArgs = ReflectionBridge.args(selection);
          final Method checkSelectionMethod = ReflectionBridge.method(-2817096526711167803L, key);
          try {
            checkSelectionMethod.invoke(null, checkSelectionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] selectButtonArgs = ReflectionBridge.args(selectKeyHigh, (short) selectKeyLow,
            (Supplier<LicensedAsset>) () -> selection.get());
          final Method selectButtonMethod = ReflectionBridge.method(-2838847544836703892L, key);
          JButton goSelect;
          try {
            goSelect = (JButton) selectButtonMethod.invoke(this, selectButtonArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          components[0] = goSelect;
          final Object[] secondButtonArgs = ReflectionBridge.args(secondButtonKeyHigh, (short) secondButtonKeyLow);
          final Method secondButtonMethod = ReflectionBridge.method(-2838152699591813393L, key);
          JButton secondButton;
          try {
            secondButton = (JButton) secondButtonMethod.invoke(this, secondButtonArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          components[1] = secondButton;
          final Object[] linkArgs = ReflectionBridge.args(linkKey);
          final Method linkMethod = ReflectionBridge.method(-2838605235905421015L, key);
          JComponent action;
          try {
            action = (JComponent) linkMethod.invoke(this, linkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          components[2] = action;
          final Object[] buttonsArgs = ReflectionBridge.args(buttonsKeyHigh, (short) buttonsKeyLow, components);
          final Method buttonsMethod = ReflectionBridge.method(-2828109017194696536L, key);
          JComponent buttonPanel;
          try {
            buttonPanel = (JComponent) buttonsMethod.invoke(null, buttonsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] scrollArgs = ReflectionBridge.args(radioGroup, scrollKey);
          final Method scrollMethod = ReflectionBridge.method(-2838357527972158643L, key);
          Object scrollPane;
          try {
            scrollPane = scrollMethod.invoke(null, scrollArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] scrollPanelArgs = ReflectionBridge.args(scrollPane, buttonPanel, scrollPanelKey);
          final Method scrollPanelMethod = ReflectionBridge.method(-2838748278238900955L, key);
          Object scrollPanel;
          try {
            scrollPanel = scrollPanelMethod.invoke(this, scrollPanelArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] pairArgs = ReflectionBridge.args(scrollPanel, buttonPanel, pairKey);
          final Method pairMethod = ReflectionBridge.method(-2838452173852346235L, key);
          try {
            return (JComponent) pairMethod.invoke(null, pairArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JComponent createScrollPanel(@NotNull final JScrollPane pane, @NotNull final JComponent footer, final long key) {
    try {
      final long panelKey = key ^ 0x5a37db3f10b5L;
      final long separatorKey = key ^ 0x5949b46aef10L;
      final long separatorKeyHigh = separatorKey >>> 16;
      final int separatorKeyLow = (int) (separatorKey << 48 >>> 48);
      final long scrollBorderKey = key ^ 0x1ff07f86338cL;
      final long plainBorderKey = key ^ 0x6f0d0966f74fL;
      final long viewBorderKey = key ^ 0x4543e61b5a0dL;
      final int disabled = FeatureFlags.isDisabled() ? 1 : 0;
      Object panelSource;
      if (disabled != 0) {
        panelSource = pane;
      } else {
        panelSource = footer;
      }
      if (key > 0L) {
        final Object[] panelArgs = ReflectionBridge.args(panelKey);
        final Method panelMethod = ReflectionBridge.method(3977354876962250724L, key);
        try {
          panelSource = panelMethod.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final JBPanel panel = (JBPanel) panelSource;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      final JScrollBar scrollBar = pane.getVerticalScrollBar();
      final Object[] topArgs = ReflectionBridge.args(separatorKeyHigh, scrollBar.isVisible(), (short) separatorKeyLow);
      final Method topMethod = ReflectionBridge.method(3938671818492501250L, key);
      JSeparator top;
      try {
        top = (JSeparator) topMethod.invoke(null, topArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] bottomArgs = ReflectionBridge.args(separatorKeyHigh, scrollBar.isVisible(), (short) separatorKeyLow);
      final Method bottomMethod = ReflectionBridge.method(3938671818492501250L, key);
      JSeparator bottom;
      try {
        bottom = (JSeparator) bottomMethod.invoke(null, bottomArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final int separatorHeight = JBUI.scale(1);
      final Object[] sectionTopArgs = ReflectionBridge.noArgs();
      final Method sectionTopMethod = ReflectionBridge.method(3978441506379206625L, key);
      int sectionTop;
      try {
        sectionTop = (Integer) sectionTopMethod.invoke(null, sectionTopArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] outerMarginArgs = ReflectionBridge.noArgs();
      final Method outerMarginMethod = ReflectionBridge.method(3987272741694088882L, key);
      int outerMargin;
      try {
        outerMargin = (Integer) outerMarginMethod.invoke(null, outerMarginArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JBEmptyBorder innerMargin = JBUI.Borders.emptyTop(sectionTop - outerMargin);
      Border panelBorder;
      if (key < 0L) {
        panelBorder = (Border) scrollBar;
      } else if (scrollBar.isVisible()) {
        final Object[] scrollBorderArgs = ReflectionBridge.args(scrollBorderKey);
        final Method scrollBorderMethod = ReflectionBridge.method(3938750464624784085L, key);
        try {
          panelBorder = (Border) scrollBorderMethod.invoke(this, scrollBorderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        final Object[] plainBorderArgs = ReflectionBridge.args(plainBorderKey);
        final Method plainBorderMethod = ReflectionBridge.method(3987394489468469495L, key);
        try {
          panelBorder = (Border) plainBorderMethod.invoke(this, plainBorderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      this.setBorder(panelBorder);
      final JBEmptyBorder viewBorder = scrollBar.isVisible() ? innerMargin : null;
      final Object[] viewBorderArgs = ReflectionBridge.args(viewBorderKey, pane, viewBorder);
      final Method viewBorderMethod = ReflectionBridge.method(3938859023632820056L, key);
      try {
        viewBorderMethod.invoke(null, viewBorderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JBEmptyBorder paneBorder;
      int paneVisible = scrollBar.isVisible() ? 1 : 0;
      int paneInset = disabled;
      if (key < 0L) {
        paneBorder = JBUI.Borders.empty(paneVisible, paneInset);
      } else if (disabled == 0 && paneVisible == 0) {
        paneBorder = null;
      } else {
        if (disabled == 0) {
          paneVisible = 0;
        }
        final Object[] paneInsetArgs = ReflectionBridge.noArgs();
        final Method paneInsetMethod = ReflectionBridge.method(3938711324430014132L, key);
        try {
          paneInset = (Integer) paneInsetMethod.invoke(null, paneInsetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        paneBorder = JBUI.Borders.empty(paneVisible, paneInset);
      }
      pane.setBorder(paneBorder);
      JBEmptyBorder footerBorder;
      int footerVisible = scrollBar.isVisible() ? 1 : 0;
      int footerInset = disabled;
      if (key < 0L) {
        footerBorder = JBUI.Borders.empty(footerVisible, footerInset);
      } else if (disabled == 0 && footerVisible == 0) {
        footerBorder = null;
      } else {
        if (disabled == 0) {
          footerVisible = 0;
        }
        final Object[] footerInsetArgs = ReflectionBridge.noArgs();
        final Method footerInsetMethod = ReflectionBridge.method(3938711324430014132L, key);
        try {
          footerInset = (Integer) footerInsetMethod.invoke(null, footerInsetArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        footerBorder = JBUI.Borders.empty(footerVisible, footerInset);
      }
      footer.setBorder(footerBorder);
      scrollBar.addComponentListener(new SeparatorSyncListener(this, top, bottom, pane, innerMargin, footer));
      horizontal.addComponent(top).addComponent(pane, -1, -1, 32767).addComponent(bottom);
      vertical.addComponent(top, separatorHeight, separatorHeight, separatorHeight).addComponent(pane)
        .addComponent(bottom, separatorHeight, separatorHeight, separatorHeight);
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void applyViewBorder(final long key, @NotNull final JScrollPane pane, @Nullable final Border border) {
    final boolean disabled = FeatureFlags.isDisabled();
    Component view;
    if (disabled) {
      view = pane;
    } else {
      view = pane.getViewport().getView();
    }
    if (!disabled && !(view instanceof JComponent)) {
      return;
    }
    ((JComponent) view).setBorder(border);
  }

  static @NotNull JSeparator createSeparator(final long key, final boolean visible, final short keyPart) {
    try {
      final long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      final boolean enabled = FeatureFlags.isEnabled();
      final JSeparator separator = new JSeparator(0);
      separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
      separator.setVisible(visible);
      if (enabled) {
        separator.setOpaque(true);
        return separator;
      }
      final Object[] reportArgs = ReflectionBridge.args(1);
      final Method reportMethod = ReflectionBridge.method(-2863044262574530990L, fullKey);
      try {
        reportMethod.invoke(null, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return separator;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static @NotNull JComponent createPairPanel(@NotNull final JComponent first, @NotNull final JComponent second, final long key) {
    try {
      final long panelKey = key ^ 0x5b9c5aba8e92L;
      final boolean enabled = FeatureFlags.isEnabled();
      Object panelSource;
      if (enabled) {
        panelSource = second;
      } else {
        panelSource = first;
      }
      if (key > 0L) {
        final Object[] panelArgs = ReflectionBridge.args(panelKey);
        final Method panelMethod = ReflectionBridge.method(-6262986888558870077L, key);
        try {
          panelSource = panelMethod.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final JBPanel panel = (JBPanel) panelSource;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      horizontal.addComponent(first).addComponent(second);
      if (key > 0L) {
        vertical.addComponent(first, -1, -1, -2).addGap(JBUI.scale(16)).addComponent(second, -1, -1, -2);
        if (enabled && !(first instanceof JScrollPane)) {
          vertical.addGap(0, 0, 32767);
        }
      }
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JButton createButton(final long key, final short keyPart, @NotNull final Supplier supplier) {
    try {
      final long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      final long textKey = fullKey ^ 0x729e702ad5b4L;
      final long buttonKey = fullKey ^ 0x3ff00c16760dL;
      final long setupKey = fullKey ^ 0x145296bf65ddL;
      final long setupKeyHigh = setupKey >>> 16;
      final int setupKeyLow = (int) (setupKey << 48 >>> 48);
      final Object[] textArgs = ReflectionBridge.args(decode(347859780 + (char) -447, -347859780 + -(char) -16636,
        (int) fullKey), textKey, new Object[0]);
      final Method textMethod = ReflectionBridge.method(330806069811940766L, fullKey);
      Object text;
      try {
        text = textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] buttonArgs = ReflectionBridge.args(text, (Runnable) () -> {
        try {
          final long actionKey = 50868923744550L;
          final long performKey = actionKey ^ 0x3e6e8609148fL;
          final LicenseModel actionModel = (LicenseModel) ReflectionBridge.field(4881517191720356875L, actionKey).get(this);
          final Object[] getArgs = ReflectionBridge.noArgs();
          final Method getMethod = ReflectionBridge.method(4658423811858083180L, actionKey);
          Object asset;
          try {
            asset = getMethod.invoke(supplier, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          final Object[] performArgs = ReflectionBridge.args(performKey, (LicensedAsset) asset);
          final Method performMethod = ReflectionBridge.method(4766632765359495605L, actionKey);
          try {
            performMethod.invoke(actionModel, performArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, buttonKey);
      final Method buttonMethod = ReflectionBridge.method(500782197656129663L, fullKey);
      JButton button;
      try {
        button = (JButton) buttonMethod.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] setupArgs = ReflectionBridge.args(setupKeyHigh, button, (short) setupKeyLow);
      final Method setupMethod = ReflectionBridge.method(508042582033133877L, fullKey);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return button;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JComponent createButtonPanel(final long key) {
    try {
      final long textKey = key ^ 0x46de622847a3L;
      final long linkKey = key ^ 0x3ba19c7e502dL;
      final long linkKeyHigh = linkKey >>> 16;
      final int linkKeyLow = (int) (linkKey << 48 >>> 48);
      final Object[] textArgs = ReflectionBridge.args(decode(113113410 + (char) -32177, 113113410 + 25630,
        (int) key), textKey, new Object[0]);
      final Method textMethod = ReflectionBridge.method(-7601946298795843703L, key);
      Object text;
      try {
        text = textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] linkArgs = ReflectionBridge.args(text, linkKeyHigh, (short) linkKeyLow, (ActionListener) event -> {
        try {
          final long listenerKey = 73456265329446L;
          final long performKey = listenerKey ^ 0x15e27ca87daL;
          final LicenseModel listenerModel = (LicenseModel) ReflectionBridge.field(-450695825827498485L, listenerKey).get(this);
          final Object[] performArgs = ReflectionBridge.args(performKey);
          final Method performMethod = ReflectionBridge.method(-458622859579050517L, listenerKey);
          try {
            performMethod.invoke(listenerModel, performArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      final Method linkMethod = ReflectionBridge.method(-7690744068888266500L, key);
      ActionLink link;
      try {
        link = (ActionLink) linkMethod.invoke(null, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return link;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Decrypts a string from the table on first use and caches it.
  private static String decode(final int index, final int seed, final int key) {
    final int slot = (index ^ key ^ 0xffffec73) & 0xffff;
    if (decodedStrings[slot] == null) {
      final char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 249; break;
        case 1: shift = 135; break;
        case 2: shift = 122; break;
        case 3: shift = 160; break;
        case 4: shift = 13; break;
        case 5: shift = 244; break;
        case 6: shift = 145; break;
        case 7: shift = 22; break;
        case 8: shift = 128; break;
        case 9: shift = 255; break;
        case 10: shift = 173; break;
        case 11: shift = 29; break;
        case 12: shift = 163; break;
        case 13: shift = 239; break;
        case 14: shift = 140; break;
        case 15: shift = 3; break;
        case 16: shift = 30; break;
        case 17: shift = 67; break;
        case 18: shift = 49; break;
        case 19: shift = 218; break;
        case 20: shift = 73; break;
        case 21: shift = 164; break;
        case 22: shift = 48; break;
        case 23: shift = 254; break;
        case 24: shift = 220; break;
        case 25: shift = 176; break;
        case 26: shift = 110; break;
        case 27: shift = 185; break;
        case 28: shift = 138; break;
        case 29: shift = 240; break;
        case 30: shift = 165; break;
        case 31: shift = 74; break;
        case 32: shift = 235; break;
        case 33: shift = 175; break;
        case 34: shift = 88; break;
        case 35: shift = 245; break;
        case 36: shift = 177; break;
        case 37: shift = 231; break;
        case 38: shift = 197; break;
        case 39: shift = 132; break;
        case 40: shift = 223; break;
        case 41: shift = 181; break;
        case 42: shift = 226; break;
        case 43: shift = 253; break;
        case 44: shift = 211; break;
        case 45: shift = 166; break;
        case 46: shift = 84; break;
        case 47: shift = 184; break;
        case 48: shift = 157; break;
        case 49: shift = 238; break;
        case 50: shift = 151; break;
        case 51: shift = 174; break;
        case 52: shift = 127; break;
        case 53: shift = 90; break;
        case 54: shift = 78; break;
        case 55: shift = 51; break;
        case 56: shift = 208; break;
        case 57: shift = 126; break;
        case 58: shift = 63; break;
        case 59: shift = 167; break;
        case 60: shift = 133; break;
        case 61: shift = 43; break;
        case 62: shift = 225; break;
        case 63: shift = 106; break;
        case 64: shift = 192; break;
        case 65: shift = 0; break;
        case 66: shift = 203; break;
        case 67: shift = 57; break;
        case 68: shift = 86; break;
        case 69: shift = 97; break;
        case 70: shift = 59; break;
        case 71: shift = 121; break;
        case 72: shift = 155; break;
        case 73: shift = 18; break;
        case 74: shift = 71; break;
        case 75: shift = 183; break;
        case 76: shift = 137; break;
        case 77: shift = 96; break;
        case 78: shift = 130; break;
        case 79: shift = 16; break;
        case 80: shift = 237; break;
        case 81: shift = 136; break;
        case 82: shift = 31; break;
        case 83: shift = 104; break;
        case 84: shift = 171; break;
        case 85: shift = 193; break;
        case 86: shift = 28; break;
        case 87: shift = 201; break;
        case 88: shift = 131; break;
        case 89: shift = 42; break;
        case 90: shift = 91; break;
        case 91: shift = 2; break;
        case 92: shift = 143; break;
        case 93: shift = 44; break;
        case 94: shift = 93; break;
        case 95: shift = 69; break;
        case 96: shift = 79; break;
        case 97: shift = 19; break;
        case 98: shift = 134; break;
        case 99: shift = 103; break;
        case 100: shift = 213; break;
        case 101: shift = 21; break;
        case 102: shift = 236; break;
        case 103: shift = 158; break;
        case 104: shift = 153; break;
        case 105: shift = 182; break;
        case 106: shift = 58; break;
        case 107: shift = 250; break;
        case 108: shift = 178; break;
        case 109: shift = 40; break;
        case 110: shift = 206; break;
        case 111: shift = 101; break;
        case 112: shift = 187; break;
        case 113: shift = 46; break;
        case 114: shift = 50; break;
        case 115: shift = 1; break;
        case 116: shift = 54; break;
        case 117: shift = 246; break;
        case 118: shift = 161; break;
        case 119: shift = 129; break;
        case 120: shift = 196; break;
        case 121: shift = 209; break;
        case 122: shift = 61; break;
        case 123: shift = 107; break;
        case 124: shift = 100; break;
        case 125: shift = 24; break;
        case 126: shift = 180; break;
        case 127: shift = 70; break;
        case 128: shift = 190; break;
        case 129: shift = 98; break;
        case 130: shift = 252; break;
        case 131: shift = 10; break;
        case 132: shift = 17; break;
        case 133: shift = 20; break;
        case 134: shift = 124; break;
        case 135: shift = 56; break;
        case 136: shift = 35; break;
        case 137: shift = 72; break;
        case 138: shift = 95; break;
        case 139: shift = 152; break;
        case 140: shift = 26; break;
        case 141: shift = 113; break;
        case 142: shift = 41; break;
        case 143: shift = 170; break;
        case 144: shift = 214; break;
        case 145: shift = 242; break;
        case 146: shift = 109; break;
        case 147: shift = 9; break;
        case 148: shift = 146; break;
        case 149: shift = 234; break;
        case 150: shift = 83; break;
        case 151: shift = 37; break;
        case 152: shift = 81; break;
        case 153: shift = 99; break;
        case 154: shift = 12; break;
        case 155: shift = 139; break;
        case 156: shift = 202; break;
        case 157: shift = 116; break;
        case 158: shift = 207; break;
        case 159: shift = 224; break;
        case 160: shift = 112; break;
        case 161: shift = 212; break;
        case 162: shift = 117; break;
        case 163: shift = 243; break;
        case 164: shift = 191; break;
        case 165: shift = 186; break;
        case 166: shift = 14; break;
        case 167: shift = 64; break;
        case 168: shift = 216; break;
        case 169: shift = 189; break;
        case 170: shift = 119; break;
        case 171: shift = 94; break;
        case 172: shift = 215; break;
        case 173: shift = 36; break;
        case 174: shift = 200; break;
        case 175: shift = 68; break;
        case 176: shift = 115; break;
        case 177: shift = 23; break;
        case 178: shift = 111; break;
        case 179: shift = 230; break;
        case 180: shift = 248; break;
        case 181: shift = 87; break;
        case 182: shift = 227; break;
        case 183: shift = 222; break;
        case 184: shift = 45; break;
        case 185: shift = 105; break;
        case 186: shift = 156; break;
        case 187: shift = 148; break;
        case 188: shift = 144; break;
        case 189: shift = 120; break;
        case 190: shift = 27; break;
        case 191: shift = 80; break;
        case 192: shift = 205; break;
        case 193: shift = 228; break;
        case 194: shift = 66; break;
        case 195: shift = 33; break;
        case 196: shift = 65; break;
        case 197: shift = 159; break;
        case 198: shift = 53; break;
        case 199: shift = 147; break;
        case 200: shift = 141; break;
        case 201: shift = 32; break;
        case 202: shift = 233; break;
        case 203: shift = 55; break;
        case 204: shift = 4; break;
        case 205: shift = 188; break;
        case 206: shift = 229; break;
        case 207: shift = 39; break;
        case 208: shift = 251; break;
        case 209: shift = 162; break;
        case 210: shift = 11; break;
        case 211: shift = 169; break;
        case 212: shift = 210; break;
        case 213: shift = 5; break;
        case 214: shift = 204; break;
        case 215: shift = 217; break;
        case 216: shift = 123; break;
        case 217: shift = 118; break;
        case 218: shift = 15; break;
        case 219: shift = 25; break;
        case 220: shift = 47; break;
        case 221: shift = 6; break;
        case 222: shift = 77; break;
        case 223: shift = 198; break;
        case 224: shift = 38; break;
        case 225: shift = 82; break;
        case 226: shift = 194; break;
        case 227: shift = 125; break;
        case 228: shift = 60; break;
        case 229: shift = 168; break;
        case 230: shift = 85; break;
        case 231: shift = 221; break;
        case 232: shift = 241; break;
        case 233: shift = 172; break;
        case 234: shift = 150; break;
        case 235: shift = 149; break;
        case 236: shift = 102; break;
        case 237: shift = 89; break;
        case 238: shift = 8; break;
        case 239: shift = 219; break;
        case 240: shift = 199; break;
        case 241: shift = 75; break;
        case 242: shift = 92; break;
        case 243: shift = 7; break;
        case 244: shift = 142; break;
        case 245: shift = 179; break;
        case 246: shift = 232; break;
        case 247: shift = 76; break;
        case 248: shift = 108; break;
        case 249: shift = 34; break;
        case 250: shift = 247; break;
        case 251: shift = 195; break;
        case 252: shift = 62; break;
        case 253: shift = 52; break;
        case 254: shift = 114; break;
        default: shift = 154; break;
      }
      final int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        final char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
