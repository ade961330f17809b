package com.intellij.ide.remote;

import com.intellij.account.license.ComponentHolder;
import com.intellij.icons.AllIcons;
import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.licensing.TargetEntry;
import com.intellij.ide.remote2.BuildRecord;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconsByProductCode;
  private final ClientContext host;
  private boolean initialized;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  private static void loadEnabledPlugins(Consumer consumer, long key) {
    try {
      int state = NotificationUtil.getState();
      if (key > 0L && state == 0) {
        if (PluginManagerCore.arePluginsInitialized()) {
          Object[] pluginArgs = ReflectionBridge.args(PluginManagerCore.getPlugins());
          Method listMethod = ReflectionBridge.method(3400712668994352665L, key);
          Object plugins;
          try {
            plugins = listMethod.invoke(null, pluginArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          consumer.accept(plugins);
          return;
        }
      } else if (state == 0) {
        return;
      }
      // plugins are not loaded yet: deliver them on the UI thread once available
      CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
      enabledPluginRawList.thenAcceptAsync(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public PluginListCellRenderer(long key, ClientContext clientcontext) {
    iconsByProductCode = new HashMap<String, Icon>();
    initialized = true;
    loadEnabledPlugins(
            (Consumer<List>) list -> {
              int state = NotificationUtil.stateCode();
              Iterator iterator = list.iterator();
              do {
                if (!iterator.hasNext())
                  return;
                IdeaPluginDescriptor pluginDescriptor = (IdeaPluginDescriptor) iterator.next();
                if (state != 0)
                  if (pluginDescriptor.getProductCode() == null)
                    continue;
                Icon icon = PluginLogoApi.getIcon(pluginDescriptor, 40, 40, null);
                iconsByProductCode.put(pluginDescriptor.getProductCode(), icon);
              } while (state != 0);
            },
            key ^ 0x1fae1a0f660fL);
    host = clientcontext;
  }

  public void setInitialized(long key, boolean value) {
    this.initialized = value;
  }

  public Component renderComponent(JList list, long key, ActionTarget target, int index, boolean selected, boolean hasFocus) {
    try {
      long entryKey = key ^ 0x65a75f426e82L;
      long holderKey = key ^ 0x1135db4d2b8bL;
      long excludedKey = key ^ 0x6f8fe811aa36L;
      long disabledKey = key ^ 0x78b00a81739dL;
      long iconKey = key ^ 0x567ca043c057L;
      long textKey = key ^ 0x220c72ba7593L;
      long dateKey = key ^ 0x15c86652837aL;
      long dateKeyHigh = dateKey >>> 16;
      int dateKeyLow = (int) (dateKey << 48 >>> 48);
      long colorKey = key ^ 0x2e311fd379cdL;
      long sameKey = key ^ 0x6df69c427ddeL;
      long captionKey = key ^ 0x67e717fabf8L;
      long groupKey = key ^ 0xb6586899ac5L;
      long groupKeyHigh = groupKey >>> 16;
      int groupKeyLow = (int) (groupKey << 48 >>> 48);
      int state = NotificationUtil.getState();
      JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);
      Color foreground = UIUtil.getListForeground(selected, true);

      Object[] entryArgs = ReflectionBridge.args(entryKey, target);
      Method entryMethod = ReflectionBridge.method(8765474850887141908L, key);
      TargetEntry entry;
      try {
        entry = (TargetEntry) entryMethod.invoke(host, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ComponentHolder holder;
      if (key <= 0L) {
        holder = (ComponentHolder) (Object) entry;
      } else if (state != 0 || entry != null) {
        Object[] holderArgs = ReflectionBridge.args(holderKey);
        Method holderMethod = ReflectionBridge.method(8846556565835600695L, key);
        try {
          holder = (ComponentHolder) holderMethod.invoke(entry, holderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        holder = null;
      }

      Object[] excludedArgs = ReflectionBridge.args(excludedKey, target);
      Method excludedMethod = ReflectionBridge.method(8820335278403542777L, key);
      boolean excluded;
      try {
        excluded = (Boolean) excludedMethod.invoke(null, excludedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean disabled;
      if (excluded) {
        disabled = false;
      } else if (key < 0L) {
        disabled = (Boolean) (Object) holder;
      } else if (state == 0 && holder == null) {
        disabled = true;
      } else {
        Object[] disabledArgs = ReflectionBridge.args(disabledKey);
        Method disabledMethod = ReflectionBridge.method(8846312130797977950L, key);
        try {
          disabled = (Boolean) disabledMethod.invoke(holder, disabledArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      JLabel jLabel1 = new JLabel(getPluginIcon(target, disabled, iconKey));
      jLabel1.setBorder(JBUI.Borders.empty(6, 10));
      panel.add(jLabel1, decryptString(-367651350 - -24978, -367651350 - -1988, (int) key));
      Box jBBox = new JBBox(1);
      jBBox.add(Box.createVerticalGlue());
      jBBox.setBorder(JBUI.Borders.emptyRight(10));
      JLabel jLabel2 = new JLabel(getPluginText(textKey, target));
      jLabel2.setFont(jLabel2.getFont().deriveFont(13.0F).deriveFont(1));
      jLabel2.setForeground(foreground);
      jBBox.add(jLabel2);
      jBBox.add(Box.createVerticalStrut(JBUI.scale(3)));
      JLabel jLabel3 = new JLabel(getDateLabel(dateKeyHigh, target, (short) dateKeyLow));

      Color color;
      if (key > 0L && state == 0 && holder == null) {
        color = foreground;
      } else {
        boolean highlighted;
        if (key <= 0L) {
          highlighted = (Boolean) (Object) holder;
        } else {
          Object[] disabledArgs = ReflectionBridge.args(disabledKey);
          Method disabledMethod = ReflectionBridge.method(8846312130797977950L, key);
          try {
            highlighted = (Boolean) disabledMethod.invoke(holder, disabledArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (state == 0 && !highlighted) {
          color = foreground;
        } else {
          if (state == 0)
            highlighted = selected;
          color = highlighted ? getPinkColor() : getNamedColor(colorKey);
        }
      }
      jLabel3.setForeground(color);
      if (key <= 0L || state == 0) {
        // the date line is drawn one point smaller except on Windows
        if (key > 0L ? !SystemInfo.isWindows : state == 0) {
          Font font = jLabel3.getFont();
          jLabel3.setFont(font.deriveFont(font.getSize() - 1.0F));
        }
        jBBox.add(jLabel3);
        jBBox.add(Box.createVerticalGlue());
        panel.add(jBBox, decryptString(-367651350 - -24979, -367651350 - -16993, (int) key));
      }

      SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
      int vertical;
      if (key > 0L && state == 0) {
        if (!initialized)
          selectablePanel.setOpaque(false);
        vertical = selected ? 1 : 0;
      } else {
        vertical = initialized ? 1 : 0;
      }
      int horizontal = state;
      if (key > 0L) {
        if (state == 0) {
          if (vertical != 0)
            selectablePanel.setSelectionColor(UIUtil.getListBackground(selected, true));
          selectablePanel.setBackground(UIUtil.getListBackground());
          selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
          vertical = 0;
        }
        horizontal = JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get();
      }
      JBInsets jBInsets = JBUI.insets(vertical, horizontal);
      selectablePanel.setSelectionInsets(jBInsets);
      selectablePanel.setBorder(JBUI.Borders.empty(jBInsets));

      // a caption is added above the first item of each group
      Component component = selectablePanel;
      boolean flag = isSameItem(target, sameKey);
      boolean accessible = false;
      if (state == 0) {
        boolean othersCaption = false;
        boolean recheck = !flag;
        if (flag) {
          if (key < 0L) {
            flag = index != 0;
            accessible = flag;
          } else if (index == 0) {
            othersCaption = true;
          } else if (key > 0L && !isSameItem((ActionTarget) list.getModel().getElementAt(index - 1), sameKey)) {
            othersCaption = true;
          } else {
            recheck = true;
          }
        }
        if (recheck) {
          flag = isSameItem(target, sameKey);
          if (flag) {
            accessible = true;
          } else {
            flag = index != 0;
            if (key > 0L) {
              if (index == 0) {
                Object[] captionArgs = ReflectionBridge.args(
                        decryptString(-367651350 - -24981, -367651350 - -7976, (int) key), captionKey, new Object[0]);
                Method captionMethod = ReflectionBridge.method(8852729682902807506L, key);
                Object caption;
                try {
                  caption = captionMethod.invoke(null, captionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                component = createGroupPanel(list, selectablePanel, (String) caption, groupKeyHigh, (short) groupKeyLow, true);
              }
              accessible = true;
            }
          }
        }
        if (othersCaption) {
          Object[] captionArgs = ReflectionBridge.args(
                  decryptString(-367651350 - -24980, -367651350 - -20053, (int) key), captionKey, new Object[0]);
          Method captionMethod = ReflectionBridge.method(8852729682902807506L, key);
          Object caption;
          try {
            caption = captionMethod.invoke(null, captionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          component = createGroupPanel(list, selectablePanel, (String) caption, groupKeyHigh, (short) groupKeyLow, false);
          accessible = true;
        }
      }
      if (!accessible || (key >= 0L && state == 0)) {
        if (accessible) {
          ((JPanel) component).getAccessibleContext()
            .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(jLabel2.getText(),
              decryptString(-367651350 - -24974, 367651350 - 24281, (int) key), jLabel3.getText()));
          flag = initialized;
        }
        if (!flag)
          ((JPanel) component).setOpaque(false);
      }
      if (key >= 0L && ArrayClearer.current() != null) {
        state++;
        NotificationUtil.setState(state);
      }
      return component;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nls
  private String getPluginText(long key, ActionTarget target) {
    try {
      long messageKey = key ^ 0x247203c5de6bL;
      if (target == (ActionTarget) ReflectionBridge.field(878541834571713965L, key).get(null)) {
        Object[] messageArgs = ReflectionBridge.args(
                decryptString(-1733531820 - 25706, -1733531820 - 9484, (int) key), messageKey, new Object[0]);
        Method messageMethod = ReflectionBridge.method(1101152865159743041L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] nameArgs = ReflectionBridge.args(target);
      Method nameMethod = ReflectionBridge.method(873154622357086136L, key);
      try {
        return (String) nameMethod.invoke(host, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private JPanel createGroupPanel(JList list, SelectablePanel selectablePanel, @Nls String caption, long key, short keyLow, boolean hideLine) {
    long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
    Box jBBox = new JBBox(0);
    jBBox.setOpaque(initialized);
    jBBox.setBackground(list.getBackground());
    GroupHeaderSeparator groupHeaderSeparator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
    groupHeaderSeparator.setCaption(caption);
    groupHeaderSeparator.setHideLine(hideLine);
    groupHeaderSeparator.setCaptionCentered(false);
    jBBox.add(groupHeaderSeparator);
    JPanel jPanel = new GroupPanel(this, new BorderLayout());
    jPanel.add(selectablePanel, decryptString(1822397280 + 23135, 1822397280 + 22646, (int) fullKey));
    jPanel.add(jBBox, decryptString(1822397280 + 23134, -1822397280 - 6375, (int) fullKey));
    return jPanel;
  }

  private boolean isSameItem(ActionTarget target, long key) {
    try {
      long currentKey = key ^ 0x65d695fb378aL;
      long currentKeyHigh = currentKey >>> 16;
      int currentKeyLow = (int) (currentKey << 48 >>> 48);
      int state = NotificationUtil.getState();
      Object[] currentArgs = ReflectionBridge.args(currentKeyHigh, (short) currentKeyLow);
      Method currentMethod = ReflectionBridge.method(322060561696851130L, key);
      ActionTarget current;
      try {
        current = (ActionTarget) currentMethod.invoke(host, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean equals = target.equals(current);
      if (state == 0)
        equals = !equals;
      return equals;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NlsContexts.Label
  private String getDateLabel(long key, ActionTarget target, short keyLow) {
    try {
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      long excludedKey = fullKey ^ 0x7a478e43294cL;
      long entryKey = fullKey ^ 0x706f3910edf8L;
      long holderKey = fullKey ^ 0x4fdbd1fa8f1L;
      long sameKey = fullKey ^ 0x783efa10fea4L;
      long messageKey = fullKey ^ 0x13b6172d2882L;
      long enabledKey = fullKey ^ 0x6d786cd3f0e7L;
      long dateKey = fullKey ^ 0x520526ba5617L;
      int state = NotificationUtil.getState();
      if (state == 0 && target == (ActionTarget) ReflectionBridge.field(-371543804854961340L, fullKey).get(null))
        return " ";
      Object[] excludedArgs = ReflectionBridge.args(excludedKey, target);
      Method excludedMethod = ReflectionBridge.method(-499277250168595069L, fullKey);
      boolean excluded;
      try {
        excluded = (Boolean) excludedMethod.invoke(null, excludedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (excluded)
        return " ";

      Object[] entryArgs = ReflectionBridge.args(entryKey, target);
      Method entryMethod = ReflectionBridge.method(-369526998610146962L, fullKey);
      TargetEntry entry;
      try {
        entry = (TargetEntry) entryMethod.invoke(host, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ComponentHolder componentHolder;
      if (keyLow >= 0) {
        componentHolder = (ComponentHolder) (Object) entry;
      } else if (state != 0 || entry != null) {
        Object[] holderArgs = ReflectionBridge.args(holderKey);
        Method holderMethod = ReflectionBridge.method(-450538516366667699L, fullKey);
        try {
          componentHolder = (ComponentHolder) holderMethod.invoke(entry, holderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        componentHolder = null;
      }

      if (keyLow <= 0 && state == 0 && componentHolder == null) {
        Object[] messageArgs;
        if (isSameItem(target, sameKey)) {
          messageArgs = ReflectionBridge.args(
                  decryptString(-1941670980 - -(char) -32686, -1941670980 - -8610, (int) fullKey), messageKey, new Object[0]);
        } else {
          messageArgs = ReflectionBridge.args(
                  decryptString(-1941670980 - -(char) -32685, -1941670980 - -16407, (int) fullKey), messageKey, new Object[0]);
        }
        Method messageMethod = ReflectionBridge.method(-459046695965495128L, fullKey);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Date date;
      if (keyLow <= 0 && key <= 0L) {
        date = (Date) (Object) componentHolder;
      } else {
        if (state == 0) {
          Object[] enabledArgs = ReflectionBridge.args(enabledKey);
          Method enabledMethod = ReflectionBridge.method(-450782402732375516L, fullKey);
          boolean enabled;
          try {
            enabled = (Boolean) enabledMethod.invoke(componentHolder, enabledArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (enabled) {
            Object[] messageArgs = ReflectionBridge.args(
                    decryptString(-1941670980 - -(char) -32688, -1941670980 - -18771, (int) fullKey), messageKey, new Object[0]);
            Method messageMethod = ReflectionBridge.method(-459046695965495128L, fullKey);
            try {
              return (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        Object[] dateArgs = ReflectionBridge.args(dateKey);
        Method dateMethod = ReflectionBridge.method(-375931056878459602L, fullKey);
        try {
          date = (Date) dateMethod.invoke(componentHolder, dateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (keyLow > 0)
        return (String) (Object) date;
      boolean noDate = date == null;
      int messageId = 0;
      if (!noDate) {
        messageId = componentHolder instanceof BuildRecord ? 1 : 0;
        if (keyLow <= 0) {
          if (messageId != 0) {
            noDate = true;
          } else {
            messageId = -1941670980 - -(char) -32690;
          }
        }
      }
      Object[] messageArgs;
      if (noDate) {
        messageArgs = ReflectionBridge.args(
                decryptString(-1941670980 - -(char) -32687, 1941670980 - 3699, (int) fullKey), messageKey, new Object[0]);
      } else {
        messageArgs = ReflectionBridge.args(
                decryptString(messageId, 1941670980 - 23993, (int) fullKey), messageKey, new Object[]{});
      }
      Method messageMethod = ReflectionBridge.method(-459046695965495128L, fullKey);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private Icon getPluginIcon(ActionTarget target, boolean disabled, long key) {
    try {
      long sameKey = key ^ 0x3b8a3c01bd89L;
      long codeKey = key ^ 0x2a7e0bb69cfeL;
      long codeKeyHigh = codeKey >>> 16;
      int codeKeyLow = (int) (codeKey << 48 >>> 48);
      int state = NotificationUtil.getState();
      Icon icon;
      if (state != 0) {
        icon = (Icon) (Object) this;
      } else if (isSameItem(target, sameKey)) {
        Object[] codeArgs = ReflectionBridge.args(codeKeyHigh, (short) codeKeyLow);
        Method codeMethod = ReflectionBridge.method(-4999978793034409393L, key);
        Object productCode;
        try {
          productCode = codeMethod.invoke(target, codeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        icon = iconsByProductCode.get(productCode);
      } else {
        icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
      }
      Icon object = icon;
      if (key > 0L && target == (ActionTarget) ReflectionBridge.field(-5047055978314450839L, key).get(null)) {
        object = AllIcons.Plugins.PluginLogo;
      }
      if (state != 0 || object == null) {
        object = AllIcons.Plugins.PluginLogo;
      }
      if (disabled) {
        LayeredIcon layeredIcon = new LayeredIcon(2);
        layeredIcon.setIcon(object, 0, 0);
        layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
        object = layeredIcon;
      }
      return object;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JBColor getNamedColor(long key) {
    JBColor jBColor = JBColor.namedColor(decryptString(-171570630 + -(char) -1154, -171570630 + -(char) -28002, (int) key),
            new JBColor(new Color(13050413), DarculaColors.RED));
    return jBColor;
  }

  private static JBColor getPinkColor() {
    JBColor jBColor = JBColor.PINK;
    return jBColor;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
    long key = 87411877541773L;
    return renderComponent(
        list, key ^ 0x30bcc3fe8c32L, (ActionTarget) value, index, selected, hasFocus);
  }

  // decodes one entry of the string table on first use and caches it
  private static String decryptString(int id, int seed, int key) {
    int slot = (id ^ key ^ 0xcc3) & 0xFFFF;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xFF) {
        case 0:
          shift = 158;
          break;
        case 1:
          shift = 187;
          break;
        case 2:
          shift = 216;
          break;
        case 3:
          shift = 0;
          break;
        case 4:
          shift = 122;
          break;
        case 5:
          shift = 5;
          break;
        case 6:
          shift = 155;
          break;
        case 7:
          shift = 132;
          break;
        case 8:
          shift = 200;
          break;
        case 9:
          shift = 42;
          break;
        case 10:
          shift = 156;
          break;
        case 11:
          shift = 49;
          break;
        case 12:
          shift = 54;
          break;
        case 13:
          shift = 184;
          break;
        case 14:
          shift = 235;
          break;
        case 15:
          shift = 230;
          break;
        case 16:
          shift = 219;
          break;
        case 17:
          shift = 12;
          break;
        case 18:
          shift = 224;
          break;
        case 19:
          shift = 169;
          break;
        case 20:
          shift = 105;
          break;
        case 21:
          shift = 109;
          break;
        case 22:
          shift = 165;
          break;
        case 23:
          shift = 74;
          break;
        case 24:
          shift = 66;
          break;
        case 25:
          shift = 100;
          break;
        case 26:
          shift = 44;
          break;
        case 27:
          shift = 64;
          break;
        case 28:
          shift = 82;
          break;
        case 29:
          shift = 84;
          break;
        case 30:
          shift = 32;
          break;
        case 31:
          shift = 126;
          break;
        case 32:
          shift = 78;
          break;
        case 33:
          shift = 151;
          break;
        case 34:
          shift = 15;
          break;
        case 35:
          shift = 110;
          break;
        case 36:
          shift = 119;
          break;
        case 37:
          shift = 70;
          break;
        case 38:
          shift = 51;
          break;
        case 39:
          shift = 76;
          break;
        case 40:
          shift = 162;
          break;
        case 41:
          shift = 157;
          break;
        case 42:
          shift = 120;
          break;
        case 43:
          shift = 21;
          break;
        case 44:
          shift = 30;
          break;
        case 45:
          shift = 75;
          break;
        case 46:
          shift = 251;
          break;
        case 47:
          shift = 234;
          break;
        case 48:
          shift = 83;
          break;
        case 49:
          shift = 24;
          break;
        case 50:
          shift = 203;
          break;
        case 51:
          shift = 252;
          break;
        case 52:
          shift = 41;
          break;
        case 53:
          shift = 196;
          break;
        case 54:
          shift = 72;
          break;
        case 55:
          shift = 108;
          break;
        case 56:
          shift = 22;
          break;
        case 57:
          shift = 33;
          break;
        case 58:
          shift = 6;
          break;
        case 59:
          shift = 210;
          break;
        case 60:
          shift = 65;
          break;
        case 61:
          shift = 181;
          break;
        case 62:
          shift = 189;
          break;
        case 63:
          shift = 58;
          break;
        case 64:
          shift = 197;
          break;
        case 65:
          shift = 36;
          break;
        case 66:
          shift = 85;
          break;
        case 67:
          shift = 225;
          break;
        case 68:
          shift = 164;
          break;
        case 69:
          shift = 9;
          break;
        case 70:
          shift = 183;
          break;
        case 71:
          shift = 142;
          break;
        case 72:
          shift = 45;
          break;
        case 73:
          shift = 53;
          break;
        case 74:
          shift = 86;
          break;
        case 75:
          shift = 113;
          break;
        case 76:
          shift = 62;
          break;
        case 77:
          shift = 193;
          break;
        case 78:
          shift = 233;
          break;
        case 79:
          shift = 133;
          break;
        case 80:
          shift = 228;
          break;
        case 81:
          shift = 57;
          break;
        case 82:
          shift = 18;
          break;
        case 83:
          shift = 88;
          break;
        case 84:
          shift = 136;
          break;
        case 85:
          shift = 174;
          break;
        case 86:
          shift = 59;
          break;
        case 87:
          shift = 63;
          break;
        case 88:
          shift = 112;
          break;
        case 89:
          shift = 97;
          break;
        case 90:
          shift = 67;
          break;
        case 91:
          shift = 212;
          break;
        case 92:
          shift = 77;
          break;
        case 93:
          shift = 160;
          break;
        case 94:
          shift = 223;
          break;
        case 95:
          shift = 159;
          break;
        case 96:
          shift = 55;
          break;
        case 97:
          shift = 13;
          break;
        case 98:
          shift = 140;
          break;
        case 99:
          shift = 185;
          break;
        case 100:
          shift = 147;
          break;
        case 101:
          shift = 190;
          break;
        case 102:
          shift = 244;
          break;
        case 103:
          shift = 245;
          break;
        case 104:
          shift = 43;
          break;
        case 105:
          shift = 153;
          break;
        case 106:
          shift = 243;
          break;
        case 107:
          shift = 145;
          break;
        case 108:
          shift = 163;
          break;
        case 109:
          shift = 182;
          break;
        case 110:
          shift = 60;
          break;
        case 111:
          shift = 91;
          break;
        case 112:
          shift = 11;
          break;
        case 113:
          shift = 143;
          break;
        case 114:
          shift = 202;
          break;
        case 115:
          shift = 166;
          break;
        case 116:
          shift = 178;
          break;
        case 117:
          shift = 161;
          break;
        case 118:
          shift = 186;
          break;
        case 119:
          shift = 180;
          break;
        case 120:
          shift = 137;
          break;
        case 121:
          shift = 209;
          break;
        case 122:
          shift = 128;
          break;
        case 123:
          shift = 99;
          break;
        case 124:
          shift = 31;
          break;
        case 125:
          shift = 192;
          break;
        case 126:
          shift = 89;
          break;
        case 127:
          shift = 138;
          break;
        case 128:
          shift = 222;
          break;
        case 129:
          shift = 46;
          break;
        case 130:
          shift = 96;
          break;
        case 131:
          shift = 37;
          break;
        case 132:
          shift = 10;
          break;
        case 133:
          shift = 118;
          break;
        case 134:
          shift = 98;
          break;
        case 135:
          shift = 249;
          break;
        case 136:
          shift = 149;
          break;
        case 137:
          shift = 1;
          break;
        case 138:
          shift = 7;
          break;
        case 139:
          shift = 232;
          break;
        case 140:
          shift = 115;
          break;
        case 141:
          shift = 125;
          break;
        case 142:
          shift = 106;
          break;
        case 143:
          shift = 215;
          break;
        case 144:
          shift = 104;
          break;
        case 145:
          shift = 2;
          break;
        case 146:
          shift = 204;
          break;
        case 147:
          shift = 127;
          break;
        case 148:
          shift = 103;
          break;
        case 149:
          shift = 29;
          break;
        case 150:
          shift = 4;
          break;
        case 151:
          shift = 175;
          break;
        case 152:
          shift = 241;
          break;
        case 153:
          shift = 220;
          break;
        case 154:
          shift = 27;
          break;
        case 155:
          shift = 239;
          break;
        case 156:
          shift = 255;
          break;
        case 157:
          shift = 148;
          break;
        case 158:
          shift = 208;
          break;
        case 159:
          shift = 17;
          break;
        case 160:
          shift = 92;
          break;
        case 161:
          shift = 242;
          break;
        case 162:
          shift = 217;
          break;
        case 163:
          shift = 207;
          break;
        case 164:
          shift = 231;
          break;
        case 165:
          shift = 167;
          break;
        case 166:
          shift = 171;
          break;
        case 167:
          shift = 150;
          break;
        case 168:
          shift = 236;
          break;
        case 169:
          shift = 20;
          break;
        case 170:
          shift = 191;
          break;
        case 171:
          shift = 254;
          break;
        case 172:
          shift = 135;
          break;
        case 173:
          shift = 101;
          break;
        case 174:
          shift = 194;
          break;
        case 175:
          shift = 52;
          break;
        case 176:
          shift = 238;
          break;
        case 177:
          shift = 34;
          break;
        case 178:
          shift = 214;
          break;
        case 179:
          shift = 226;
          break;
        case 180:
          shift = 152;
          break;
        case 181:
          shift = 134;
          break;
        case 182:
          shift = 246;
          break;
        case 183:
          shift = 173;
          break;
        case 184:
          shift = 250;
          break;
        case 185:
          shift = 90;
          break;
        case 186:
          shift = 48;
          break;
        case 187:
          shift = 111;
          break;
        case 188:
          shift = 198;
          break;
        case 189:
          shift = 38;
          break;
        case 190:
          shift = 94;
          break;
        case 191:
          shift = 117;
          break;
        case 192:
          shift = 87;
          break;
        case 193:
          shift = 16;
          break;
        case 194:
          shift = 176;
          break;
        case 195:
          shift = 195;
          break;
        case 196:
          shift = 114;
          break;
        case 197:
          shift = 68;
          break;
        case 198:
          shift = 39;
          break;
        case 199:
          shift = 248;
          break;
        case 200:
          shift = 131;
          break;
        case 201:
          shift = 61;
          break;
        case 202:
          shift = 8;
          break;
        case 203:
          shift = 229;
          break;
        case 204:
          shift = 227;
          break;
        case 205:
          shift = 218;
          break;
        case 206:
          shift = 102;
          break;
        case 207:
          shift = 107;
          break;
        case 208:
          shift = 69;
          break;
        case 209:
          shift = 206;
          break;
        case 210:
          shift = 121;
          break;
        case 211:
          shift = 211;
          break;
        case 212:
          shift = 71;
          break;
        case 213:
          shift = 50;
          break;
        case 214:
          shift = 146;
          break;
        case 215:
          shift = 3;
          break;
        case 216:
          shift = 172;
          break;
        case 217:
          shift = 177;
          break;
        case 218:
          shift = 124;
          break;
        case 219:
          shift = 79;
          break;
        case 220:
          shift = 168;
          break;
        case 221:
          shift = 23;
          break;
        case 222:
          shift = 188;
          break;
        case 223:
          shift = 205;
          break;
        case 224:
          shift = 28;
          break;
        case 225:
          shift = 237;
          break;
        case 226:
          shift = 19;
          break;
        case 227:
          shift = 154;
          break;
        case 228:
          shift = 199;
          break;
        case 229:
          shift = 73;
          break;
        case 230:
          shift = 93;
          break;
        case 231:
          shift = 144;
          break;
        case 232:
          shift = 26;
          break;
        case 233:
          shift = 130;
          break;
        case 234:
          shift = 141;
          break;
        case 235:
          shift = 95;
          break;
        case 236:
          shift = 129;
          break;
        case 237:
          shift = 47;
          break;
        case 238:
          shift = 116;
          break;
        case 239:
          shift = 179;
          break;
        case 240:
          shift = 139;
          break;
        case 241:
          shift = 123;
          break;
        case 242:
          shift = 170;
          break;
        case 243:
          shift = 253;
          break;
        case 244:
          shift = 247;
          break;
        case 245:
          shift = 201;
          break;
        case 246:
          shift = 35;
          break;
        case 247:
          shift = 240;
          break;
        case 248:
          shift = 213;
          break;
        case 249:
          shift = 56;
          break;
        case 250:
          shift = 25;
          break;
        case 251:
          shift = 14;
          break;
        case 252:
          shift = 80;
          break;
        case 253:
          shift = 40;
          break;
        case 254:
          shift = 81;
          break;
        default:
          shift = 221;
          break;
      }
      int mixed = seed ^ key;
      int even = (mixed & 0xFF) - shift;
      if (even < 0)
        even += 256;
      int odd = ((mixed & 0xFFFF) >>> 8) - shift;
      if (odd < 0)
        odd += 256;
      for (int position = 0; position < chars.length; position++) {
        switch (position % 2) {
          case 0:
            chars[position] = (char) (chars[position] ^ even);
            even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xFF;
            break;
          case 1:
            chars[position] = (char) (chars[position] ^ odd);
            odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xFF;
            break;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // builds the encoded string table from two length-prefixed blobs
  static {
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = ""
            .length();
    char partLength = '\u0004';
    int mask = 123;
    boolean secondPass = false;
    int position = -1;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int offset = 0;
      do {
        int salt;
        switch (offset % 7) {
          case 0:
            salt = 101;
            break;
          case 1:
            salt = 67;
            break;
          case 2:
            salt = 117;
            break;
          case 3:
            salt = 9;
            break;
          case 4:
            salt = 30;
            break;
          case 5:
            salt = 97;
            break;
          default:
            salt = 120;
            break;
        }
        chars[offset] = (char) (chars[offset] ^ (mask ^ salt));
        offset++;
      } while (offset < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      if (secondPass)
        break;
      secondPass = true;
      data = "";
      dataLength = ""
              .length();
      partLength = '\u0011';
      mask = 48;
      position = -1;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[18];
  }
}
