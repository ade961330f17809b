package com.intellij.ide.license.ui;

import com.intellij.ide.remote.session.ActionItem;
import com.intellij.ide.remote.session.ChannelListener;
import com.intellij.ide.remote.session.ClickableItem;
import com.intellij.ide.remote.session.CompletableItem;
import com.intellij.ide.remote.session.CountedItem;
import com.intellij.ide.remote.session.LinkItem;
import com.intellij.ide.remote.session.ListEntry;
import com.intellij.ide.remote.session.PanelInfo;
import com.intellij.ide.remote.session.SubtitleInfo;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import org.jetbrains.annotations.NotNull;

class InvitationPanel extends BannerPanel<ChannelListener> {
  private static final String[] stringTable;
  private static final String[] internedStrings;

  // Unpacks the encoded string table in chunks; each chunk length is stored in the character before it.
  static {
    String[] decoded = new String[17];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u001f';
    int position = -1;
    outer:
    while (true) {
      int seed = 49;
      String chunk = packed.substring(++position, position + chunkLength);
      int section = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
          case 0: mask = 119; break;
          case 1: mask = 121; break;
          case 2: mask = 45; break;
          case 3: mask = 121; break;
          case 4: mask = 93; break;
          case 5: mask = 120; break;
          default: mask = 111; break;
          }
          chars[index] = (char)(chars[index] ^ (seed ^ mask));
          index++;
        }
        while (index < chars.length);
        String value = new String(chars).intern();
        if (section == 0) {
          decoded[count++] = value;
          if ((position += chunkLength) >= packedLength) {
            stringTable = decoded;
            internedStrings = new String[17];
            break outer;
          }
          chunkLength = packed.charAt(position);
        }
        else {
          decoded[count++] = value;
          if ((position += chunkLength) < packedLength) {
            chunkLength = packed.charAt(position);
            continue outer;
          }
          // first section is done, continue with the second one
          packed = "";
          packedLength = "".length();
          chunkLength = '\u0006';
          position = -1;
        }
        seed = 76;
        chunk = packed.substring(++position, position + chunkLength);
        section = 0;
      }
    }
  }

  InvitationPanel(@NotNull ChannelListener invitation, long key, short salt) {
    // the mixed value carries the super constructor's key in its upper bits and its salt in the low 16 bits
    super(((key << 16 | (long)salt << 48 >>> 48) ^ 0x3e3ee7a58e39L) >>> 16,
          invitation,
          (short)(((key << 16 | (long)salt << 48 >>> 48) ^ 0x3e3ee7a58e39L) << 48 >>> 48));
  }

  @Override
  protected boolean isCollapsible() {
    return true;
  }

  @Override
  @NotNull JPanel createContentPanel(long key) {
    try {
      long panelKey = key ^ 0xed79398fa07L;
      long infoKey = key ^ 0x62bcbb7e2ee5L;
      long buttonsKey = key ^ 0x25982c2d2e80L;
      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method createPanel = ReflectionBridge.method(-2485930024727251626L, key);
      JBPanel panel;
      try {
        panel = (JBPanel)createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup hGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      Object[] infoArgs = ReflectionBridge.args(infoKey);
      Method createInfo = ReflectionBridge.method(-2583614530650805911L, key);
      JComponent infoPanel;
      try {
        infoPanel = (JComponent)createInfo.invoke(this, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonsArgs = ReflectionBridge.args(buttonsKey);
      Method createButtons = ReflectionBridge.method(-2583438292961566531L, key);
      JComponent buttonsPanel;
      try {
        buttonsPanel = (JComponent)createButtons.invoke(this, buttonsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      hGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(infoPanel)
                    .addComponent(buttonsPanel))
        .addGap(0, 0, Short.MAX_VALUE);

      vGroup
        .addGap(0, 0, Short.MAX_VALUE)
        .addComponent(infoPanel)
        .addGap(JBUI.scale(40))
        .addComponent(buttonsPanel)
        .addGap(JBUI.scale(14))
        .addGap(0, 0, Short.MAX_VALUE);

      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  int getPriority(long key) {
    return 0;
  }

  private @NotNull JComponent createInfoPanel(long key) {
    try {
      long panelKey = key ^ 0x6c6b28e6d4e2L;
      long subscribeKey = key ^ 0x1d47276a3ecfL;
      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method createPanel = ReflectionBridge.method(-908230221371974733L, key);
      JBPanel infoPanel;
      try {
        infoPanel = (JBPanel)createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ChannelListener listener = (ChannelListener)ReflectionBridge.field(-907579847311098670L, key).get(this);
      Object[] subscribeArgs = ReflectionBridge.args(ReflectionBridge.field(-907810612613739930L, key).get(null),
                                                     ReflectionBridge.field(-954696389599641102L, key).get(null),
                                                     (Consumer<Pair>)info -> {
        try {
          long lambdaKey = 69451536508443L;
          long describeKey = lambdaKey ^ 0x1ac15e0c69caL;
          long messageKey = lambdaKey ^ 0x4668e940765cL;
          infoPanel.removeAll();

          GroupLayout layout = new GroupLayout(infoPanel);
          boolean realMode = FeatureFlags.isEnabled();
          infoPanel.setLayout(layout);

          GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(hGroup);
          layout.setVerticalGroup(vGroup);

          String title = (String)info.first;
          PanelInfo details = (PanelInfo)info.second;
          if (realMode) return;

          if (title != null && details != null) {
            JLabel image = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(infoPanel), 48));
            boolean subtitleMode = details instanceof SubtitleInfo;
            String titleText;
            if (subtitleMode) {
              titleText = title;
            }
            else {
              Object[] describeArgs = ReflectionBridge.args(describeKey, details);
              Method describe = ReflectionBridge.method(-6546339433325959286L, lambdaKey);
              try {
                titleText = (String)describe.invoke(null, describeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            JLabel titleLabel = new JLabel(titleText);
            JLabel subtitleLabel;
            if (subtitleMode) {
              Object[] messageArgs = ReflectionBridge.args(lookupString(-1915325910 - 213, 1915325910 + 15124, (int)lambdaKey),
                                                           messageKey, new Object[0]);
              Method message = ReflectionBridge.method(-6377248080424227210L, lambdaKey);
              String subtitle;
              try {
                subtitle = (String)message.invoke(null, messageArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              subtitleLabel = new JLabel(subtitle);
            }
            else {
              subtitleLabel = null;
            }

            JBFont font = JBFont.regular();
            float scale = subtitleMode ? 17f : 11f;

            titleLabel.setFont(font.biggerOn(scale).asBold());

            hGroup
              .addComponent(image)
              .addComponent(titleLabel);

            if (realMode) return;

            if (subtitleLabel != null) {
              hGroup
                .addComponent(subtitleLabel);
            }

            vGroup
              .addGap(JBUI.scale(8))
              .addComponent(image)
              .addGap(JBUI.scale(14))
              .addComponent(titleLabel);

            if (realMode) return;

            if (subtitleLabel != null) {
              vGroup
                .addGap(JBUI.scale(6))
                .addComponent(subtitleLabel);
            }
          }

          infoPanel.revalidate();
          infoPanel.repaint();
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, subscribeKey);
      Method subscribe = ReflectionBridge.method(-908260233042535220L, key);
      try {
        subscribe.invoke(listener, subscribeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return infoPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NlsSafe
  private static String describeItem(long key, PanelInfo info) {
    try {
      long messageKey = key ^ 0x5ca9b74c1f96L;
      long countKey = key ^ 0x2e94b0921c3eL;
      boolean active = FeatureFlags.isActive();
      if (active) {
        if (info instanceof LinkItem) {
          Object[] messageArgs = ReflectionBridge.args(lookupString(-740676570 - 5003, -740676570 - 3963, (int)key),
                                                       messageKey, new Object[0]);
          Method message = ReflectionBridge.method(-3551813528861423684L, key);
          try {
            return (String)message.invoke(null, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (!(info instanceof CountedItem)) {
          return lookupString(-740676570 - 5005, 740676570 - 12634, (int)key);
        }
      }
      else if (!(info instanceof LinkItem)) {
        return lookupString(-740676570 - 5005, 740676570 - 12634, (int)key);
      }

      CountedItem counted = (CountedItem)info;
      String pattern = lookupString(-740676570 - 5004, 740676570 - 17676, (int)key);
      Object[] formatArgs = new Object[1];
      Object[] countArgs = ReflectionBridge.args(countKey);
      Method getCount = ReflectionBridge.method(-3680467899297480881L, key);
      int count;
      try {
        count = (Integer)getCount.invoke(counted, countArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      formatArgs[0] = count;
      Object[] messageArgs = ReflectionBridge.args(pattern, messageKey, formatArgs);
      Method message = ReflectionBridge.method(-3551813528861423684L, key);
      try {
        return (String)message.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JComponent createButtonsPanel(long key) {
    try {
      long panelKey = key ^ 0x2b4fbfb5d487L;
      long subscribeKey = key ^ 0x8257e4bb3dbL;
      long subscribeKeyHigh = subscribeKey >>> 16;
      int subscribeSalt = (int)(subscribeKey << 48 >>> 48);
      Object[] panelArgs = ReflectionBridge.args(panelKey);
      Method createPanel = ReflectionBridge.method(-936724222128268330L, key);
      JBPanel channelPanel;
      try {
        channelPanel = (JBPanel)createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ChannelListener listener = (ChannelListener)ReflectionBridge.field(-935930911648318281L, key).get(this);
      Object[] subscribeArgs = ReflectionBridge.args(subscribeKeyHigh,
                                                     ReflectionBridge.field(-931697944347884699L, key).get(null),
                                                     (short)subscribeSalt,
                                                     (Consumer<List>)entries -> {
        try {
          long lambdaKey = 139901464535538L;
          long buttonKey = lambdaKey ^ 0x1dfc8e985c60L;
          long firstStyleKey = lambdaKey ^ 0x3d89ff1d4190L;
          long firstStyleKeyHigh = firstStyleKey >>> 16;
          int firstStyleSalt = (int)(firstStyleKey << 48 >>> 48);
          long firstLayoutKey = lambdaKey ^ 0x60b324e481dcL;
          long firstLayoutKeyHigh = firstLayoutKey >>> 16;
          int firstLayoutSalt = (int)(firstLayoutKey << 48 >>> 48);
          long cancelKey = lambdaKey ^ 0x6f14aac7619L;
          channelPanel.removeAll();

          GroupLayout layout = new GroupLayout(channelPanel);
          channelPanel.setLayout(layout);

          GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
          layout.setHorizontalGroup(hGroup);
          layout.setVerticalGroup(vGroup);

          boolean realMode = FeatureFlags.isEnabled();
          ArrayList<JButton> buttons = new ArrayList<>();
          if (realMode) return;

          if (entries != null) {
            int i = 0;
            while (true) {
              Object[] sizeArgs = ReflectionBridge.noArgs();
              Method size = ReflectionBridge.method(-2029977750991283257L, lambdaKey);
              int entryCount;
              try {
                entryCount = (Integer)size.invoke(entries, sizeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (i >= entryCount) break;

              Object[] getArgs = ReflectionBridge.args(i);
              Method get = ReflectionBridge.method(-2029926638326186625L, lambdaKey);
              Object entry;
              try {
                entry = get.invoke(entries, getArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] buttonArgs = ReflectionBridge.args((ListEntry)entry, buttonKey);
              Method createButton = ReflectionBridge.method(-2103476613551937437L, lambdaKey);
              JButton button;
              try {
                button = (JButton)createButton.invoke(this, buttonArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // the first button gets two extra setup calls
              if (i == 0) {
                Object[] styleArgs = ReflectionBridge.args(firstStyleKeyHigh, (short)firstStyleSalt, button);
                Method style = ReflectionBridge.method(-2065482967134804874L, lambdaKey);
                try {
                  style.invoke(this, styleArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] layoutArgs = ReflectionBridge.args(firstLayoutKeyHigh, button, (short)firstLayoutSalt);
                Method setUp = ReflectionBridge.method(-2085840727647939276L, lambdaKey);
                try {
                  setUp.invoke(this, layoutArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }

              Object[] addArgs = ReflectionBridge.args(button);
              Method add = ReflectionBridge.method(-2030073937953578923L, lambdaKey);
              try {
                add.invoke(buttons, addArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              int width = JBUI.scale(286);
              int height = JBUI.scale(46);
              hGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, width, width);
              vGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, height, height);

              Object[] currentSizeArgs = ReflectionBridge.noArgs();
              Method currentSize = ReflectionBridge.method(-2029977750991283257L, lambdaKey);
              int currentCount;
              try {
                currentCount = (Integer)currentSize.invoke(entries, currentSizeArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (i < currentCount - 1) vGroup.addGap(JBUI.scale(6));

              i++;
            }

            vGroup.addGap(JBUI.scale(24));

            Object[] cancelArgs = ReflectionBridge.args(cancelKey);
            Method createCancel = ReflectionBridge.method(-2103589631610870236L, lambdaKey);
            JButton cancel;
            try {
              cancel = (JButton)createCancel.invoke(null, cancelArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            hGroup.addComponent(cancel);
            vGroup.addComponent(cancel);
            vGroup.addGap(JBUI.scale(8));
          }

          Object[] toArrayArgs = ReflectionBridge.args(new JButton[0]);
          Method toArray = ReflectionBridge.method(-2103361145763437377L, lambdaKey);
          Object linked;
          try {
            linked = toArray.invoke(buttons, toArrayArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          layout.linkSize(SwingConstants.HORIZONTAL, (Component[])linked);

          channelPanel.revalidate();
          channelPanel.repaint();
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      Method subscribe = ReflectionBridge.method(-865507801040855982L, key);
      try {
        subscribe.invoke(listener, subscribeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return channelPanel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private @NotNull JButton createButton(@NotNull ListEntry entry, long key) {
    try {
      long textKey = key ^ 0x399940726006L;
      long clickKey = key ^ 0x57c5c3b225feL;
      long hintKey = key ^ 0xcdc1959d19dL;
      long loadingKey = key ^ 0x301037a89590L;
      long loadingKeyHigh = loadingKey >>> 16;
      int loadingSalt = (int)(loadingKey << 48 >>> 48);
      long actionKey = key ^ 0x65c3068d0d8cL;
      boolean active = FeatureFlags.isActive();

      Object[] textArgs = ReflectionBridge.args(textKey);
      Method getText = ReflectionBridge.method(-4707328534494297584L, key);
      String text;
      try {
        text = (String)getText.invoke(entry, textArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean matched = entry instanceof ClickableItem;
      if (key >= 0L) {
        if (active && matched) {
          ClickableItem clickable = (ClickableItem)entry;
          Object[] buttonArgs = ReflectionBridge.args(text, clickKey);
          Method createClickButton = ReflectionBridge.method(-4706372450324496134L, key);
          JButton button;
          try {
            button = (JButton)createClickButton.invoke(this, buttonArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          button.addActionListener(event -> {
            try {
              long listenerKey = 72082333189108L;
              Object[] clickArgs = ReflectionBridge.args(listenerKey ^ 0x76daa9f60468L);
              Method click = ReflectionBridge.method(4662433895758294152L, listenerKey);
              try {
                click.invoke(clickable, clickArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            catch (Throwable t) {
              throw sneakyThrow(t);
            }
          });
          return button;
        }
        if (active) {
          matched = entry instanceof CompletableItem;
        }
      }

      if (active) {
        if (matched) {
          CompletableItem completable = (CompletableItem)entry;
          Object[] hintArgs = ReflectionBridge.args(hintKey);
          Method getHint = ReflectionBridge.method(-4707115195271562223L, key);
          String hint;
          try {
            hint = (String)getHint.invoke(completable, hintArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] prepareArgs = ReflectionBridge.args(completable);
          Method prepare = ReflectionBridge.method(-4678510882883009744L, key);
          try {
            prepare.invoke(null, prepareArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] buttonArgs = ReflectionBridge.args(text, loadingKeyHigh, hint, (short)loadingSalt,
                                                      (Supplier<CompletionStage>)() -> completable.perform());
          Method createLoadingButton = ReflectionBridge.method(-4707242643762820569L, key);
          JButton button;
          try {
            button = (JButton)createLoadingButton.invoke(this, buttonArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return button;
        }
        matched = entry instanceof ActionItem;
      }

      if (!matched) {
        String description = String.valueOf(entry);
        throw new IllegalArgumentException(lookupString(679466880 - 27813, 679466880 - 24882, (int)key) + description);
      }

      ActionItem action = (ActionItem)entry;
      Object[] buttonArgs = ReflectionBridge.args(text, actionKey,
                                                  ReflectionBridge.field(-4681292412959673847L, key).get(this));
      Method createActionButton = ReflectionBridge.method(-4669291495944035497L, key);
      JButton button;
      try {
        button = (JButton)createActionButton.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      button.addActionListener(event -> {
        try {
          long listenerKey = 89826984039653L;
          Object[] actionArgs = ReflectionBridge.args(listenerKey ^ 0x74f3f5882ee4L);
          Method perform = ReflectionBridge.method(-7504509239039890705L, listenerKey);
          try {
            perform.invoke(action, actionArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return button;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String lookupString(int shift, int literalKey, int caseKey) {
    int index = (caseKey ^ shift ^ 0xffffd74a) & 0xffff;
    String cookedString = internedStrings[index];
    if (cookedString != null) return cookedString;
    String rawString = stringTable[index];
    char[] chars = rawString.toCharArray();
    int key1 = 0;
    switch (chars[0] & 255) {
    case 0: key1 = 177; break;
    case 1: key1 = 254; break;
    case 2: key1 = 147; break;
    case 3: key1 = 204; break;
    case 4: key1 = 0; break;
    case 5: key1 = 96; break;
    case 6: key1 = 39; break;
    case 7: key1 = 29; break;
    case 8: key1 = 38; break;
    case 9: key1 = 90; break;
    case 10: key1 = 178; break;
    case 11: key1 = 237; break;
    case 12: key1 = 195; break;
    case 13: key1 = 150; break;
    case 14: key1 = 157; break;
    case 15: key1 = 12; break;
    case 16: key1 = 158; break;
    case 17: key1 = 182; break;
    case 18: key1 = 201; break;
    case 19: key1 = 149; break;
    case 20: key1 = 106; break;
    case 21: key1 = 131; break;
    case 22: key1 = 37; break;
    case 23: key1 = 179; break;
    case 24: key1 = 136; break;
    case 25: key1 = 152; break;
    case 26: key1 = 122; break;
    case 27: key1 = 50; break;
    case 28: key1 = 77; break;
    case 29: key1 = 183; break;
    case 30: key1 = 75; break;
    case 31: key1 = 58; break;
    case 32: key1 = 250; break;
    case 33: key1 = 252; break;
    case 34: key1 = 247; break;
    case 35: key1 = 236; break;
    case 36: key1 = 20; break;
    case 37: key1 = 249; break;
    case 38: key1 = 162; break;
    case 39: key1 = 67; break;
    case 40: key1 = 135; break;
    case 41: key1 = 245; break;
    case 42: key1 = 207; break;
    case 43: key1 = 44; break;
    case 44: key1 = 92; break;
    case 45: key1 = 187; break;
    case 46: key1 = 25; break;
    case 47: key1 = 88; break;
    case 48: key1 = 112; break;
    case 49: key1 = 141; break;
    case 50: key1 = 185; break;
    case 51: key1 = 215; break;
    case 52: key1 = 123; break;
    case 53: key1 = 17; break;
    case 54: key1 = 6; break;
    case 55: key1 = 100; break;
    case 56: key1 = 198; break;
    case 57: key1 = 55; break;
    case 58: key1 = 34; break;
    case 59: key1 = 168; break;
    case 60: key1 = 31; break;
    case 61: key1 = 191; break;
    case 62: key1 = 1; break;
    case 63: key1 = 10; break;
    case 64: key1 = 42; break;
    case 65: key1 = 193; break;
    case 66: key1 = 72; break;
    case 67: key1 = 212; break;
    case 68: key1 = 118; break;
    case 69: key1 = 251; break;
    case 70: key1 = 61; break;
    case 71: key1 = 172; break;
    case 72: key1 = 117; break;
    case 73: key1 = 132; break;
    case 74: key1 = 49; break;
    case 75: key1 = 137; break;
    case 76: key1 = 159; break;
    case 77: key1 = 21; break;
    case 78: key1 = 63; break;
    case 79: key1 = 4; break;
    case 80: key1 = 242; break;
    case 81: key1 = 114; break;
    case 82: key1 = 32; break;
    case 83: key1 = 84; break;
    case 84: key1 = 66; break;
    case 85: key1 = 89; break;
    case 86: key1 = 5; break;
    case 87: key1 = 238; break;
    case 88: key1 = 148; break;
    case 89: key1 = 255; break;
    case 90: key1 = 138; break;
    case 91: key1 = 97; break;
    case 92: key1 = 211; break;
    case 93: key1 = 190; break;
    case 94: key1 = 223; break;
    case 95: key1 = 116; break;
    case 96: key1 = 28; break;
    case 97: key1 = 216; break;
    case 98: key1 = 64; break;
    case 99: key1 = 205; break;
    case 100: key1 = 129; break;
    case 101: key1 = 217; break;
    case 102: key1 = 124; break;
    case 103: key1 = 133; break;
    case 104: key1 = 87; break;
    case 105: key1 = 199; break;
    case 106: key1 = 86; break;
    case 107: key1 = 59; break;
    case 108: key1 = 105; break;
    case 109: key1 = 27; break;
    case 110: key1 = 82; break;
    case 111: key1 = 210; break;
    case 112: key1 = 140; break;
    case 113: key1 = 184; break;
    case 114: key1 = 104; break;
    case 115: key1 = 144; break;
    case 116: key1 = 68; break;
    case 117: key1 = 196; break;
    case 118: key1 = 71; break;
    case 119: key1 = 244; break;
    case 120: key1 = 134; break;
    case 121: key1 = 24; break;
    case 122: key1 = 16; break;
    case 123: key1 = 108; break;
    case 124: key1 = 69; break;
    case 125: key1 = 119; break;
    case 126: key1 = 60; break;
    case 127: key1 = 239; break;
    case 128: key1 = 48; break;
    case 129: key1 = 163; break;
    case 130: key1 = 228; break;
    case 131: key1 = 202; break;
    case 132: key1 = 73; break;
    case 133: key1 = 2; break;
    case 134: key1 = 26; break;
    case 135: key1 = 208; break;
    case 136: key1 = 197; break;
    case 137: key1 = 76; break;
    case 138: key1 = 206; break;
    case 139: key1 = 80; break;
    case 140: key1 = 85; break;
    case 141: key1 = 19; break;
    case 142: key1 = 155; break;
    case 143: key1 = 98; break;
    case 144: key1 = 81; break;
    case 145: key1 = 188; break;
    case 146: key1 = 170; break;
    case 147: key1 = 166; break;
    case 148: key1 = 180; break;
    case 149: key1 = 130; break;
    case 150: key1 = 11; break;
    case 151: key1 = 95; break;
    case 152: key1 = 214; break;
    case 153: key1 = 248; break;
    case 154: key1 = 101; break;
    case 155: key1 = 115; break;
    case 156: key1 = 99; break;
    case 157: key1 = 176; break;
    case 158: key1 = 142; break;
    case 159: key1 = 8; break;
    case 160: key1 = 164; break;
    case 161: key1 = 7; break;
    case 162: key1 = 78; break;
    case 163: key1 = 160; break;
    case 164: key1 = 43; break;
    case 165: key1 = 139; break;
    case 166: key1 = 18; break;
    case 167: key1 = 54; break;
    case 168: key1 = 165; break;
    case 169: key1 = 224; break;
    case 170: key1 = 79; break;
    case 171: key1 = 35; break;
    case 172: key1 = 15; break;
    case 173: key1 = 225; break;
    case 174: key1 = 33; break;
    case 175: key1 = 110; break;
    case 176: key1 = 222; break;
    case 177: key1 = 241; break;
    case 178: key1 = 125; break;
    case 179: key1 = 246; break;
    case 180: key1 = 57; break;
    case 181: key1 = 253; break;
    case 182: key1 = 218; break;
    case 183: key1 = 47; break;
    case 184: key1 = 23; break;
    case 185: key1 = 40; break;
    case 186: key1 = 230; break;
    case 187: key1 = 14; break;
    case 188: key1 = 51; break;
    case 189: key1 = 161; break;
    case 190: key1 = 128; break;
    case 191: key1 = 113; break;
    case 192: key1 = 167; break;
    case 193: key1 = 169; break;
    case 194: key1 = 13; break;
    case 195: key1 = 83; break;
    case 196: key1 = 30; break;
    case 197: key1 = 9; break;
    case 198: key1 = 102; break;
    case 199: key1 = 103; break;
    case 200: key1 = 156; break;
    case 201: key1 = 121; break;
    case 202: key1 = 209; break;
    case 203: key1 = 240; break;
    case 204: key1 = 153; break;
    case 205: key1 = 194; break;
    case 206: key1 = 53; break;
    case 207: key1 = 127; break;
    case 208: key1 = 220; break;
    case 209: key1 = 174; break;
    case 210: key1 = 109; break;
    case 211: key1 = 234; break;
    case 212: key1 = 203; break;
    case 213: key1 = 227; break;
    case 214: key1 = 91; break;
    case 215: key1 = 213; break;
    case 216: key1 = 46; break;
    case 217: key1 = 221; break;
    case 218: key1 = 233; break;
    case 219: key1 = 45; break;
    case 220: key1 = 186; break;
    case 221: key1 = 41; break;
    case 222: key1 = 231; break;
    case 223: key1 = 36; break;
    case 224: key1 = 3; break;
    case 225: key1 = 154; break;
    case 226: key1 = 235; break;
    case 227: key1 = 62; break;
    case 228: key1 = 145; break;
    case 229: key1 = 189; break;
    case 230: key1 = 175; break;
    case 231: key1 = 22; break;
    case 232: key1 = 74; break;
    case 233: key1 = 120; break;
    case 234: key1 = 94; break;
    case 235: key1 = 232; break;
    case 236: key1 = 143; break;
    case 237: key1 = 229; break;
    case 238: key1 = 200; break;
    case 239: key1 = 111; break;
    case 240: key1 = 52; break;
    case 241: key1 = 173; break;
    case 242: key1 = 56; break;
    case 243: key1 = 219; break;
    case 244: key1 = 171; break;
    case 245: key1 = 243; break;
    case 246: key1 = 151; break;
    case 247: key1 = 126; break;
    case 248: key1 = 192; break;
    case 249: key1 = 107; break;
    case 250: key1 = 226; break;
    case 251: key1 = 65; break;
    case 252: key1 = 93; break;
    case 253: key1 = 181; break;
    case 254: key1 = 70; break;
    default: key1 = 146; break;
    }
    int key2 = key1;
    int partialKey = caseKey ^ literalKey;
    int key3 = (partialKey & 0xff) - key2 & 0xff;
    int key4 = (partialKey & 0xffff) >>> 8;
    key4 = (key4 - key2 & 0xff);
    for (int i = 0; i < chars.length; i++) {
      int is = i % 2;
      if (is == 0) {
        chars[i] ^= key3;
        key3 = ((key3 << 5 | key3 >>> 3) ^ chars[i]) & 0xff;
      }
      else {
        chars[i] ^= key4;
        key4 = ((key4 << 5 | key4 >>> 3) ^ chars[i]) & 0xff;
      }
    }
    internedStrings[index] = new String(chars).intern();
    return internedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
