package com.intellij.ide.license.ui;

import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.remote.ClientContext;
import com.intellij.ide.remote.LabelProvider;
import com.intellij.ide.remote.Provider;
import com.intellij.ide.remote.session.ClientCallback;
import com.intellij.ide.remote.session.LicenseGroup;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.d;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseListPanel extends AbstractLicensePanel<LicenseGroup> implements LicenseListener {

  @NotNull
  private final LabelProvider labelProvider;
  @NotNull
  private final DefaultListModel<ActionTarget> listModel = new DefaultListModel<>();
  @NotNull
  private final LicenseList list;
  @NotNull
  private final JPanel panel;
  @NotNull
  private final Disposable disposable;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; the entries are decoded lazily by decode().
  static {
    final String[] strings = new String[9];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '"';
    int offset = -1;
    int salt = 39;
    boolean secondPart = false;
    while (true) {
      offset++;
      final char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0: {
            mask = 26;
            break;
          }
          case 1: {
            mask = 16;
            break;
          }
          case 2: {
            mask = 116;
            break;
          }
          case 3: {
            mask = 49;
            break;
          }
          case 4: {
            mask = 91;
            break;
          }
          case 5: {
            mask = 46;
            break;
          }
          default: {
            mask = 5;
            break;
          }
        }
        chunk[pos] = (char)(chunk[pos] ^ (salt ^ mask));
        pos++;
      } while (pos < chunk.length);
      strings[count++] = new String(chunk).intern();
      offset += chunkLength;
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      salt = 35;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[9];
  }

  // Members are resolved by id and key through the reflection cache.
  LicenseListPanel(@NotNull LicenseGroup value, @NotNull ClientContext clientContext, @NotNull LabelProvider labelProvider, long key)
      throws IllegalAccessException {
    super((Provider)d.c(-5606910058501194832L, key).get(null), key ^ 0x6ab47bdba99dL, value);
    final long panelKey = key ^ 0x2212e7fc95a5L;
    final long listKey = key ^ 0x54c56bf13231L;
    final long listKeyHigh = listKey >>> 16;
    final int listKeyLow = (int)(listKey << 48 >>> 48);
    final long installKey = key ^ 0x5cc428eaabcdL;
    final long nameKey = key ^ 0x1b92b69160ffL;
    final long scrollKey = key ^ 0x553667f64cefL;
    final long subscribeKey = key ^ 0x1782602f2f9L;
    final long subscribeKeyHigh = subscribeKey >>> 16;
    final int subscribeKeyLow = (int)(subscribeKey << 48 >>> 48);
    try {
      final Object[] panelArgs = d.a(panelKey);
      final Method createPanel = d.d(-5610888009759909132L, key);
      JBPanel detailsPanel;
      try {
        detailsPanel = (JBPanel)createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.panel = detailsPanel;
      this.disposable = Disposer.newDisposable();
      this.labelProvider = labelProvider;
      this.list = new LicenseList(listKeyHigh, this.listModel, clientContext, (short)listKeyLow);
      final Object[] installArgs = d.a(installKey, this.list);
      final Method install = d.d(-5610248467333103187L, key);
      try {
        install.invoke(null, installArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.list.setExpandableItemsEnabled(true);
      final AccessibleContext accessibleContext = this.list.getAccessibleContext();
      final Object[] nameArgs = d.a(LicenseListPanel.decode(-771215880 + -(char)-3305, -771346950 - -(char)-4693, (int)key), nameKey, new Object[0]);
      final Method message = d.d(-5630577798938314539L, key);
      String accessibleName;
      try {
        accessibleName = (String)message.invoke(null, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(accessibleName);
      final Object[] scrollArgs = d.a(this.list, scrollKey);
      final Method createScrollPane = d.d(-5601600192953415278L, key);
      JScrollPane scrollPane;
      try {
        scrollPane = (JScrollPane)createScrollPane.invoke(null, scrollArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      scrollPane.setHorizontalScrollBarPolicy(31);
      scrollPane.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), JBUI.Borders.emptyTop(4)));
      this.panel.setBorder(JBUI.Borders.compound(JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), JBUI.Borders.emptyRight(20)));
      final GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      final GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      final GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(scrollPane, -2, -2, -2).addComponent(this.panel);
      verticalGroup.addComponent(scrollPane).addComponent(this.panel);
      this.list.getSelectionModel().addListSelectionListener(event -> {
        try {
          final long selectionKey = 80550110326420L;
          final Object[] selectArgs = d.a(selectionKey ^ 0x655f6a70caf4L, d.c(7902864081470374887L, selectionKey).get(null),
                                          (ActionTarget)this.list.getSelectedValue());
          final Method select = d.d(7853322300946515527L, selectionKey);
          try {
            select.invoke(value, selectArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      final Object[] targetsArgs = d.a(subscribeKeyHigh, d.c(-5512079927762613652L, key).get(null), (short)subscribeKeyLow,
                                       (Consumer<List>)items -> {
        try {
          final long callbackKey = 22774042555138L;
          final long itemsKey = callbackKey ^ 0x56031e022b05L;
          final long itemsKeyHigh = itemsKey >>> 16;
          final int itemsKeyLow = (int)(itemsKey << 48 >>> 48);
          final boolean flag = LicenseDetailsPanel.check();
          List received;
          if (flag || items != null) {
            received = items;
          }
          else {
            final Object[] emptyArgs = d.d();
            final Method emptyList = d.d(8255991207671812746L, callbackKey);
            try {
              received = (List)emptyList.invoke(null, emptyArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          this.updateItems(itemsKeyHigh, received, (short)itemsKeyLow);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      final Method subscribeTargets = d.d(-5557705407412560528L, key);
      try {
        subscribeTargets.invoke(value, targetsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] selectionArgs = d.a(subscribeKeyHigh, d.c(-5512205212540822069L, key).get(null), (short)subscribeKeyLow,
                                         (Consumer<ActionTarget>)target -> {
        final long callbackKey = 99015805617251L;
        final long selectKey = callbackKey ^ 0x2bbf7a8e42acL;
        this.selectItem(target, selectKey >>> 16, (short)(int)(selectKey << 48 >>> 48));
      });
      final Method subscribeSelection = d.d(-5557705407412560528L, key);
      try {
        subscribeSelection.invoke(value, selectionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] detailsArgs = d.a(subscribeKeyHigh, d.c(-5512187154467341411L, key).get(null), (short)subscribeKeyLow,
                                       (Consumer<ClientCallback>)callback -> {
        final long callbackKey = 97034199169797L;
        this.rebuildDetails(callbackKey ^ 0x4e545fc22e75L, callback);
      });
      final Method subscribeDetails = d.d(-5557705407412560528L, key);
      try {
        subscribeDetails.invoke(value, detailsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  void onSetup(final long key) {}

  @Override
  public void removeNotify() {
    Disposer.dispose(this.disposable);
    super.removeNotify();
  }

  @Override
  public void applyLicense(final long keyHigh, final short keyLow) {
    try {
      final long key = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      final long applyKey = key ^ 0x62389e1e0576L;
      final LicenseGroup group = (LicenseGroup)d.c(3019258982996321875L, key).get(this);
      final Object[] args = d.a(applyKey);
      final Method method = d.d(2941168588214128547L, key);
      try {
        method.invoke(group, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void updateItems(@NotNull final long keyHigh, @NotNull final List list, final short keyLow) {
    try {
      final long key = keyHigh << 16 | (long)keyLow << 48 >>> 48;
      final long targetKey = key ^ 0x3d10a0c28befL;
      final long refreshKey = key ^ 0x22076ac55bb8L;
      final boolean flag = LicenseDetailsPanel.verify();
      Object selected = list;
      if (flag) {
        if (selected == null) {
          throwInvalidArgument(3);
        }
        final LicenseGroup group = (LicenseGroup)d.c(6530165529827628330L, key).get(this);
        final Object[] targetArgs = d.a(targetKey, d.c(6575139960603506036L, key).get(null));
        final Method activeTarget = d.d(6513231862930338065L, key);
        try {
          selected = activeTarget.invoke(group, targetArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final ActionTarget target = (ActionTarget)selected;
      this.listModel.clear();
      this.listModel.addAll(list);
      final Object[] refreshArgs = d.a(refreshKey);
      final Method refresh = d.d(6604876844834871175L, key);
      try {
        refresh.invoke(this.list, refreshArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean found;
      Object result = target;
      if (keyLow >= 0) {
        if (result != null) {
          final Object[] containsArgs = d.a(target);
          final Method contains = d.d(6489021215654187620L, key);
          try {
            found = (Boolean)contains.invoke(list, containsArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!flag || keyLow <= 0) {
            if (!found) {
              this.list.setSelectedIndex(0);
            }
            return;
          }
          if (found) {
            this.list.setSelectedValue(target, true);
            if (flag) {
              return;
            }
          }
        }
        final Object[] emptyArgs = d.d();
        final Method isEmpty = d.d(6456929102702010027L, key);
        try {
          result = isEmpty.invoke(list, emptyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      found = (Boolean)result;
      if (!found) {
        this.list.setSelectedIndex(0);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void selectItem(@Nullable final ActionTarget selectedValue, final long keyHigh, final short keyLow) {
    if (selectedValue != null) {
      this.list.setSelectedValue(selectedValue, true);
    }
  }

  private void rebuildDetails(@Nullable final long key, @Nullable final ClientCallback clientCallback) {
    try {
      final long factoryKey = key ^ 0x10082db0038aL;
      final boolean flag = LicenseDetailsPanel.verify();
      this.panel.removeAll();
      final GroupLayout layout = new GroupLayout(this.panel);
      this.panel.setLayout(layout);
      final GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addGap(JBUI.scale(20));
      verticalGroup.addGap(JBUI.scale(20));
      if (!flag) {
        return;
      }
      Object toRepaint = clientCallback;
      if (key > 0L) {
        if (toRepaint != null) {
          final Object[] args = d.a(clientCallback, d.c(-2963482691097584966L, key).get(this), factoryKey,
                                    d.c(-2963549534921219145L, key).get(this));
          final Method create = d.d(-3016653904307139315L, key);
          LicenseDetailsPanel componentPanel;
          try {
            componentPanel = (LicenseDetailsPanel)create.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          horizontalGroup.addComponent(componentPanel);
          verticalGroup.addComponent(componentPanel);
        }
        verticalGroup.addGap(JBUI.scale(8));
        this.panel.revalidate();
        toRepaint = this.panel;
      }
      ((JPanel)toRepaint).repaint();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void throwInvalidArgument(int n) {
    final long l = 109814435320061L;
    final boolean b = LicenseDetailsPanel.check();
    final String format = LicenseListPanel.decode(-711579030 - -(char)-4037, 711579030 - (char)-2704, (int)l);
    final Object[] args = new Object[3];
    if (!b) {
      switch (n) {
        case 1: {
          args[0] = LicenseListPanel.decode(-711579030 - -(char)-4035, 711579030 - (char)-9716, (int)l);
          break;
        }
        case 2: {
          args[0] = LicenseListPanel.decode(-711579030 - -(char)-4042, 711447960 + (char)-5394, (int)l);
          break;
        }
        case 3: {
          args[0] = LicenseListPanel.decode(-711579030 - -(char)-4041, -711579030 - -(char)-6930, (int)l);
          break;
        }
        default: {
          args[0] = LicenseListPanel.decode(-711579030 - -(char)-4036, -711447960 + -(char)-20291, (int)l);
          break;
        }
      }
    }
    args[1] = LicenseListPanel.decode(-711579030 - -(char)-4040, -711447960 + -(char)-5071, (int)l);
    if (!b) {
      if (n == 3) {
        args[2] = LicenseListPanel.decode(-711579030 - -(char)-4030, -711447960 + -(char)-1582, (int)l);
      }
      else {
        args[2] = LicenseListPanel.decode(-711579030 - -(char)-4039, 711579030 - (char)-3679, (int)l);
      }
    }
    throw new IllegalArgumentException(String.format(format, args));
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(final int id, final int seed, final int key) {
    final int index = (key ^ id ^ 0xFFFF8A59) & 0xFFFF;
    if (LicenseListPanel.decodedStrings[index] == null) {
      final char[] array = LicenseListPanel.encodedStrings[index].toCharArray();
      int n2 = 0;
      switch (array[0] & '\u00ff') {
        case 0: {
          n2 = 88;
          break;
        }
        case 1: {
          n2 = 176;
          break;
        }
        case 2: {
          n2 = 166;
          break;
        }
        case 3: {
          n2 = 172;
          break;
        }
        case 4: {
          n2 = 55;
          break;
        }
        case 5: {
          n2 = 236;
          break;
        }
        case 6: {
          n2 = 235;
          break;
        }
        case 7: {
          n2 = 59;
          break;
        }
        case 8: {
          n2 = 4;
          break;
        }
        case 9: {
          n2 = 205;
          break;
        }
        case 10: {
          n2 = 78;
          break;
        }
        case 11: {
          n2 = 48;
          break;
        }
        case 12: {
          n2 = 85;
          break;
        }
        case 13: {
          n2 = 17;
          break;
        }
        case 14: {
          n2 = 107;
          break;
        }
        case 15: {
          n2 = 201;
          break;
        }
        case 16: {
          n2 = 51;
          break;
        }
        case 17: {
          n2 = 252;
          break;
        }
        case 18: {
          n2 = 150;
          break;
        }
        case 19: {
          n2 = 58;
          break;
        }
        case 20: {
          n2 = 162;
          break;
        }
        case 21: {
          n2 = 72;
          break;
        }
        case 22: {
          n2 = 171;
          break;
        }
        case 23: {
          n2 = 133;
          break;
        }
        case 24: {
          n2 = 207;
          break;
        }
        case 25: {
          n2 = 161;
          break;
        }
        case 26: {
          n2 = 160;
          break;
        }
        case 27: {
          n2 = 169;
          break;
        }
        case 28: {
          n2 = 117;
          break;
        }
        case 29: {
          n2 = 188;
          break;
        }
        case 30: {
          n2 = 10;
          break;
        }
        case 31: {
          n2 = 61;
          break;
        }
        case 32: {
          n2 = 125;
          break;
        }
        case 33: {
          n2 = 155;
          break;
        }
        case 34: {
          n2 = 47;
          break;
        }
        case 35: {
          n2 = 182;
          break;
        }
        case 36: {
          n2 = 32;
          break;
        }
        case 37: {
          n2 = 34;
          break;
        }
        case 38: {
          n2 = 7;
          break;
        }
        case 39: {
          n2 = 152;
          break;
        }
        case 40: {
          n2 = 46;
          break;
        }
        case 41: {
          n2 = 186;
          break;
        }
        case 42: {
          n2 = 45;
          break;
        }
        case 43: {
          n2 = 126;
          break;
        }
        case 44: {
          n2 = 151;
          break;
        }
        case 45: {
          n2 = 191;
          break;
        }
        case 46: {
          n2 = 144;
          break;
        }
        case 47: {
          n2 = 202;
          break;
        }
        case 48: {
          n2 = 220;
          break;
        }
        case 49: {
          n2 = 15;
          break;
        }
        case 50: {
          n2 = 221;
          break;
        }
        case 51: {
          n2 = 212;
          break;
        }
        case 52: {
          n2 = 103;
          break;
        }
        case 53: {
          n2 = 215;
          break;
        }
        case 54: {
          n2 = 0;
          break;
        }
        case 55: {
          n2 = 195;
          break;
        }
        case 56: {
          n2 = 86;
          break;
        }
        case 57: {
          n2 = 116;
          break;
        }
        case 58: {
          n2 = 217;
          break;
        }
        case 59: {
          n2 = 128;
          break;
        }
        case 60: {
          n2 = 110;
          break;
        }
        case 61: {
          n2 = 56;
          break;
        }
        case 62: {
          n2 = 178;
          break;
        }
        case 63: {
          n2 = 243;
          break;
        }
        case 64: {
          n2 = 69;
          break;
        }
        case 65: {
          n2 = 129;
          break;
        }
        case 66: {
          n2 = 93;
          break;
        }
        case 67: {
          n2 = 74;
          break;
        }
        case 68: {
          n2 = 95;
          break;
        }
        case 69: {
          n2 = 68;
          break;
        }
        case 70: {
          n2 = 121;
          break;
        }
        case 71: {
          n2 = 214;
          break;
        }
        case 72: {
          n2 = 136;
          break;
        }
        case 73: {
          n2 = 219;
          break;
        }
        case 74: {
          n2 = 245;
          break;
        }
        case 75: {
          n2 = 2;
          break;
        }
        case 76: {
          n2 = 249;
          break;
        }
        case 77: {
          n2 = 225;
          break;
        }
        case 78: {
          n2 = 142;
          break;
        }
        case 79: {
          n2 = 1;
          break;
        }
        case 80: {
          n2 = 246;
          break;
        }
        case 81: {
          n2 = 211;
          break;
        }
        case 82: {
          n2 = 153;
          break;
        }
        case 83: {
          n2 = 119;
          break;
        }
        case 84: {
          n2 = 135;
          break;
        }
        case 85: {
          n2 = 94;
          break;
        }
        case 86: {
          n2 = 19;
          break;
        }
        case 87: {
          n2 = 237;
          break;
        }
        case 88: {
          n2 = 240;
          break;
        }
        case 89: {
          n2 = 189;
          break;
        }
        case 90: {
          n2 = 100;
          break;
        }
        case 91: {
          n2 = 197;
          break;
        }
        case 92: {
          n2 = 118;
          break;
        }
        case 93: {
          n2 = 63;
          break;
        }
        case 94: {
          n2 = 226;
          break;
        }
        case 95: {
          n2 = 80;
          break;
        }
        case 96: {
          n2 = 234;
          break;
        }
        case 97: {
          n2 = 228;
          break;
        }
        case 98: {
          n2 = 183;
          break;
        }
        case 99: {
          n2 = 27;
          break;
        }
        case 100: {
          n2 = 148;
          break;
        }
        case 101: {
          n2 = 115;
          break;
        }
        case 102: {
          n2 = 185;
          break;
        }
        case 103: {
          n2 = 106;
          break;
        }
        case 104: {
          n2 = 209;
          break;
        }
        case 105: {
          n2 = 92;
          break;
        }
        case 106: {
          n2 = 22;
          break;
        }
        case 107: {
          n2 = 244;
          break;
        }
        case 108: {
          n2 = 16;
          break;
        }
        case 109: {
          n2 = 177;
          break;
        }
        case 110: {
          n2 = 229;
          break;
        }
        case 111: {
          n2 = 114;
          break;
        }
        case 112: {
          n2 = 52;
          break;
        }
        case 113: {
          n2 = 111;
          break;
        }
        case 114: {
          n2 = 158;
          break;
        }
        case 115: {
          n2 = 29;
          break;
        }
        case 116: {
          n2 = 163;
          break;
        }
        case 117: {
          n2 = 190;
          break;
        }
        case 118: {
          n2 = 73;
          break;
        }
        case 119: {
          n2 = 134;
          break;
        }
        case 120: {
          n2 = 53;
          break;
        }
        case 121: {
          n2 = 168;
          break;
        }
        case 122: {
          n2 = 147;
          break;
        }
        case 123: {
          n2 = 154;
          break;
        }
        case 124: {
          n2 = 71;
          break;
        }
        case 125: {
          n2 = 104;
          break;
        }
        case 126: {
          n2 = 89;
          break;
        }
        case 127: {
          n2 = 76;
          break;
        }
        case 128: {
          n2 = 194;
          break;
        }
        case 129: {
          n2 = 28;
          break;
        }
        case 130: {
          n2 = 149;
          break;
        }
        case 131: {
          n2 = 14;
          break;
        }
        case 132: {
          n2 = 38;
          break;
        }
        case 133: {
          n2 = 204;
          break;
        }
        case 134: {
          n2 = 87;
          break;
        }
        case 135: {
          n2 = 84;
          break;
        }
        case 136: {
          n2 = 250;
          break;
        }
        case 137: {
          n2 = 97;
          break;
        }
        case 138: {
          n2 = 253;
          break;
        }
        case 139: {
          n2 = 96;
          break;
        }
        case 140: {
          n2 = 43;
          break;
        }
        case 141: {
          n2 = 31;
          break;
        }
        case 142: {
          n2 = 20;
          break;
        }
        case 143: {
          n2 = 50;
          break;
        }
        case 144: {
          n2 = 242;
          break;
        }
        case 145: {
          n2 = 35;
          break;
        }
        case 146: {
          n2 = 187;
          break;
        }
        case 147: {
          n2 = 230;
          break;
        }
        case 148: {
          n2 = 6;
          break;
        }
        case 149: {
          n2 = 60;
          break;
        }
        case 150: {
          n2 = 24;
          break;
        }
        case 151: {
          n2 = 164;
          break;
        }
        case 152: {
          n2 = 203;
          break;
        }
        case 153: {
          n2 = 208;
          break;
        }
        case 154: {
          n2 = 123;
          break;
        }
        case 155: {
          n2 = 167;
          break;
        }
        case 156: {
          n2 = 180;
          break;
        }
        case 157: {
          n2 = 175;
          break;
        }
        case 158: {
          n2 = 141;
          break;
        }
        case 159: {
          n2 = 130;
          break;
        }
        case 160: {
          n2 = 75;
          break;
        }
        case 161: {
          n2 = 199;
          break;
        }
        case 162: {
          n2 = 124;
          break;
        }
        case 163: {
          n2 = 139;
          break;
        }
        case 164: {
          n2 = 238;
          break;
        }
        case 165: {
          n2 = 37;
          break;
        }
        case 166: {
          n2 = 65;
          break;
        }
        case 167: {
          n2 = 112;
          break;
        }
        case 168: {
          n2 = 77;
          break;
        }
        case 169: {
          n2 = 232;
          break;
        }
        case 170: {
          n2 = 62;
          break;
        }
        case 171: {
          n2 = 206;
          break;
        }
        case 172: {
          n2 = 11;
          break;
        }
        case 173: {
          n2 = 181;
          break;
        }
        case 174: {
          n2 = 57;
          break;
        }
        case 175: {
          n2 = 39;
          break;
        }
        case 176: {
          n2 = 99;
          break;
        }
        case 177: {
          n2 = 174;
          break;
        }
        case 178: {
          n2 = 40;
          break;
        }
        case 179: {
          n2 = 198;
          break;
        }
        case 180: {
          n2 = 36;
          break;
        }
        case 181: {
          n2 = 13;
          break;
        }
        case 182: {
          n2 = 213;
          break;
        }
        case 183: {
          n2 = 233;
          break;
        }
        case 184: {
          n2 = 33;
          break;
        }
        case 185: {
          n2 = 82;
          break;
        }
        case 186: {
          n2 = 179;
          break;
        }
        case 187: {
          n2 = 159;
          break;
        }
        case 188: {
          n2 = 145;
          break;
        }
        case 189: {
          n2 = 140;
          break;
        }
        case 190: {
          n2 = 64;
          break;
        }
        case 191: {
          n2 = 120;
          break;
        }
        case 192: {
          n2 = 184;
          break;
        }
        case 193: {
          n2 = 210;
          break;
        }
        case 194: {
          n2 = 132;
          break;
        }
        case 195: {
          n2 = 101;
          break;
        }
        case 196: {
          n2 = 143;
          break;
        }
        case 197: {
          n2 = 157;
          break;
        }
        case 198: {
          n2 = 113;
          break;
        }
        case 199: {
          n2 = 248;
          break;
        }
        case 200: {
          n2 = 137;
          break;
        }
        case 201: {
          n2 = 108;
          break;
        }
        case 202: {
          n2 = 223;
          break;
        }
        case 203: {
          n2 = 173;
          break;
        }
        case 204: {
          n2 = 165;
          break;
        }
        case 205: {
          n2 = 23;
          break;
        }
        case 206: {
          n2 = 146;
          break;
        }
        case 207: {
          n2 = 25;
          break;
        }
        case 208: {
          n2 = 98;
          break;
        }
        case 209: {
          n2 = 66;
          break;
        }
        case 210: {
          n2 = 83;
          break;
        }
        case 211: {
          n2 = 67;
          break;
        }
        case 212: {
          n2 = 170;
          break;
        }
        case 213: {
          n2 = 18;
          break;
        }
        case 214: {
          n2 = 241;
          break;
        }
        case 215: {
          n2 = 91;
          break;
        }
        case 216: {
          n2 = 216;
          break;
        }
        case 217: {
          n2 = 227;
          break;
        }
        case 218: {
          n2 = 90;
          break;
        }
        case 219: {
          n2 = 49;
          break;
        }
        case 220: {
          n2 = 41;
          break;
        }
        case 221: {
          n2 = 42;
          break;
        }
        case 222: {
          n2 = 12;
          break;
        }
        case 223: {
          n2 = 255;
          break;
        }
        case 224: {
          n2 = 196;
          break;
        }
        case 225: {
          n2 = 200;
          break;
        }
        case 226: {
          n2 = 30;
          break;
        }
        case 227: {
          n2 = 254;
          break;
        }
        case 228: {
          n2 = 222;
          break;
        }
        case 229: {
          n2 = 3;
          break;
        }
        case 230: {
          n2 = 192;
          break;
        }
        case 231: {
          n2 = 44;
          break;
        }
        case 232: {
          n2 = 131;
          break;
        }
        case 233: {
          n2 = 218;
          break;
        }
        case 234: {
          n2 = 156;
          break;
        }
        case 235: {
          n2 = 247;
          break;
        }
        case 236: {
          n2 = 5;
          break;
        }
        case 237: {
          n2 = 193;
          break;
        }
        case 238: {
          n2 = 122;
          break;
        }
        case 239: {
          n2 = 21;
          break;
        }
        case 240: {
          n2 = 102;
          break;
        }
        case 241: {
          n2 = 138;
          break;
        }
        case 242: {
          n2 = 70;
          break;
        }
        case 243: {
          n2 = 9;
          break;
        }
        case 244: {
          n2 = 109;
          break;
        }
        case 245: {
          n2 = 231;
          break;
        }
        case 246: {
          n2 = 105;
          break;
        }
        case 247: {
          n2 = 8;
          break;
        }
        case 248: {
          n2 = 79;
          break;
        }
        case 249: {
          n2 = 54;
          break;
        }
        case 250: {
          n2 = 239;
          break;
        }
        case 251: {
          n2 = 224;
          break;
        }
        case 252: {
          n2 = 251;
          break;
        }
        case 253: {
          n2 = 26;
          break;
        }
        case 254: {
          n2 = 127;
          break;
        }
        default: {
          n2 = 81;
          break;
        }
      }
      final int shift = n2;
      final int mix = seed ^ key;
      int evenKey = (mix & 0xFF) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < array.length; ++i) {
        final char c = array[i];
        if (i % 2 == 0) {
          array[i] = (char)(c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ array[i]) & 0xFF;
        }
        else {
          array[i] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ array[i]) & 0xFF;
        }
      }
      LicenseListPanel.decodedStrings[index] = new String(array).intern();
    }
    return LicenseListPanel.decodedStrings[index];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
