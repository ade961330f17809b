/*
 * Builds the content of a consent banner: a styled HTML description, a component made from the
 * handler, a bold-titled group of check boxes with one per consent option, and a card holding a
 * footer and an action button, all stacked with GroupLayout. Nearly every step calls a Method or
 * Field that ReflectionBridge looks up by a numeric id and a long key, and each invocation unwraps
 * InvocationTargetException so the callee's own exception reaches the caller. Each call receives
 * its own key, made by XOR-ing the incoming key with a constant and sometimes split into its high
 * 48 and low 16 bits. Texts come from keys that decryptString recovers from a table the static
 * initializer fills. Listeners subscribed on the handler keep the card section and the button in
 * step with its state, and each check box reports its new selection back to the handler.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.licensing.CwmBridge;
import com.intellij.ide.remote.HyperlinkLabel;
import com.intellij.ide.remote.session.model.ConsentOption;
import com.intellij.ide.remote.session.CwmPermission;
import com.intellij.ide.remote.session.LocalHandler;
import com.intellij.ide.remote.session.model.SessionHandler;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Banner panel bound to a LocalHandler; the methods here reach that handler again and again
 * through one reflective field lookup on this, so each read sees the field's current value.
 */
class TelemetryConsentPanel extends BannerPanel<LocalHandler> {
  /**
   * Filled once by the static initializer with 18 masked entries, which decryptString decodes
   * further on demand.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings: a slot stays null until decryptString first decodes that
   * index, and afterwards holds the interned result.
   */
  private static final String[] strings;

  /**
   * The key is masked with a constant and split into a long of its upper 48 bits and a short of
   * its lower 16. For example, a masked value 0x123456789ABC gives 0x12345678 and the short
   * 0x9ABC, which reads as -25924.
   */
  TelemetryConsentPanel(@NotNull long key, @NotNull LocalHandler handler) {
    // requireHandler runs while the super arguments are evaluated, so a null handler is reported
    // before the superclass sees it. The last argument is the string CwmBridge.message returns for
    // a decrypted key, a second derived key and an empty argument array.
    super((key ^ 0x59536331226dL) >>> 16, (short) (int) ((key ^ 0x59536331226dL) << 48 >>> 48), requireHandler(handler),
        CwmBridge.message(decryptString(543416220 - 19056, -543416220 - -18181, (int) key), key ^ 0x126244f5f6a9L, new Object[0]));
  }

  // Reports a missing handler before it is passed to the superclass.
  private static LocalHandler requireHandler(LocalHandler handler) {
    // Code 0 is not in any named case of throwFormattedError, so with the feature flag clear it
    // takes every default branch and ends in an IllegalArgumentException.
    if (handler == null) {
      throwFormattedError(0);
    }
    // Only reached with a non-null handler, which is passed on unchanged.
    return handler;
  }

  /**
   * Creates the child components in a fixed order, wires the listeners, then lays everything out.
   * The order matters: cardPanel and button must exist before the lambdas that capture them are
   * built. Any Throwable, checked or not, leaves through rethrow unchanged.
   */
  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      // Each sub-call gets its own key, derived from the incoming key by XOR with a distinct
      // constant, so one incoming key drives all lookups below.
      long panelKey = key ^ 0xed79398fa07L;
      long messageKey = key ^ 0x3757c2f50f5dL;
      long monitorKey = key ^ 0x6462c3314197L;
      long optionsKey = key ^ 0x360c4e46ff09L;
      long buttonKey = key ^ 0x5de6c7c2a986L;
      long footerKey = key ^ 0x21aed396dedaL;
      // Split into high 48 bits and low 16 bits, the same shape the constructor uses, because the
      // footer call takes its key as a long and a short.
      long footerKeyHigh = footerKey >>> 16;
      int footerKeyLow = (int) (footerKey << 48 >>> 48);
      long cardKey = key ^ 0x6fb7e9aaadaL;
      long listenerKey = key ^ 0x2dbd52669d5bL;
      long listenerKeyHigh = listenerKey >>> 16;
      int listenerKeyLow = (int) (listenerKey << 48 >>> 48);
      long bindKey = key ^ 0xca1ff997f78L;
      long bindKeyHigh = bindKey >>> 16;
      int bindKeyLow = (int) (bindKey << 48 >>> 48);
      // The key is packed as the sole argument; the static method is then invoked with a null
      // receiver.
      Object[] panelArgs = ReflectionBridge.pack(panelKey);
      Method createPanel = ReflectionBridge.findMethod(-2485930024727251626L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Throwing the wrapped exception makes the caller see what the invoked method threw
        // instead of the reflection wrapper; every invoke below follows this pattern.
        throw e.getTargetException();
      }
      // One leading-aligned parallel group places every child against the left edge horizontally,
      // and one sequential group stacks them vertically.
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      JEditorPane htmlPane = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet defaultStyleSheet = StyleSheetUtil.getDefaultStyleSheet();
      // The editor kit is installed before setText because JEditorPane.setEditorKit replaces the
      // document, which would drop text set earlier.
      htmlPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(defaultStyleSheet).build());
      // This text, the button label, the card title and the link text all come from the same
      // method id with the same messageKey; only the decrypted key string differs among the four
      // calls.
      Object[] textArgs = ReflectionBridge.pack(decryptString(-1503372900 + -(char) -4925, 1503503970 - (char) -21950,
          (int) key), messageKey, new Object[0]);
      Method textMethod = ReflectionBridge.findMethod(-2414484002511464585L, key);
      String text;
      try {
        text = (String) textMethod.invoke(null, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      htmlPane.setText(text);
      // Reads the handler field from this and passes it with its own key to a static method whose
      // result is placed directly under the HTML text.
      Object[] monitorArgs = ReflectionBridge.pack(monitorKey,
          (LocalHandler) ReflectionBridge.findField(-2485210381530049993L, key).get(this));
      Method monitorMethod = ReflectionBridge.findMethod(-2471836627182837604L, key);
      JComponent monitorPanel;
      try {
        monitorPanel = (JComponent) monitorMethod.invoke(null, monitorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionsArgs = ReflectionBridge.pack(optionsKey);
      Method optionsMethod = ReflectionBridge.findMethod(-2471855628010183125L, key);
      JComponent optionsPanel;
      try {
        // Unlike the static calls around it, this one is invoked on this, so it can read this
        // panel's handler field.
        optionsPanel = (JComponent) optionsMethod.invoke(this, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonTextArgs = ReflectionBridge.pack(decryptString(-1503372900 + -(char) -4926,
          -1503372900 + -(char) -3086, (int) key), messageKey, new Object[0]);
      Method buttonTextMethod = ReflectionBridge.findMethod(-2414484002511464585L, key);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button gets the resolved label, its key and the value of a second field of this.
      Object[] buttonArgs = ReflectionBridge.pack(buttonText, buttonKey,
          ReflectionBridge.findField(-2485818155556745087L, key).get(this));
      Method buttonMethod = ReflectionBridge.findMethod(-2470035412280649508L, key);
      JButton button;
      try {
        button = (JButton) buttonMethod.invoke(null, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // footerKeyLow holds 0 to 65535; the cast to short keeps all 16 bits even where the value
      // turns negative, so the receiver can recombine the original key. The empty array means no
      // extra components are passed.
      Object[] footerArgs = ReflectionBridge.pack(footerKeyHigh, (short) footerKeyLow, new JComponent[]{});
      Method footerMethod = ReflectionBridge.findMethod(-2468646046628383275L, key);
      JComponent footer;
      try {
        footer = (JComponent) footerMethod.invoke(null, footerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Adds 18 pixels of empty space above the footer, scaled by JBUI.
      footer.setBorder(JBUI.Borders.emptyTop(18));
      // Same field id as the earlier handler read, here cast to SessionHandler for the card call.
      SessionHandler sessionHandler = (SessionHandler) ReflectionBridge.findField(-2485210381530049993L, key).get(this);
      Object[] titleArgs = ReflectionBridge.pack(decryptString(-1503372900 + -(char) -4927, 1503503970 - (char) -20374,
          (int) key), messageKey, new Object[0]);
      Method titleMethod = ReflectionBridge.findMethod(-2414484002511464585L, key);
      Object title;
      try {
        title = titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = ReflectionBridge.pack(decryptString(-1503372900 + -(char) -4928, 1503372900 + (char) -5851,
          (int) key), messageKey, new Object[0]);
      Method linkMethod = ReflectionBridge.findMethod(-2414484002511464585L, key);
      Object linkText;
      try {
        linkText = linkMethod.invoke(null, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The card call takes the session handler, the footer, its key, the title, the link text and
      // fixed flags in this order, and is invoked on this.
      Object[] cardArgs = ReflectionBridge.pack(sessionHandler, footer, cardKey, title, true, linkText, true, null, false);
      Method cardMethod = ReflectionBridge.findMethod(-2485460412429268748L, key);
      CardPanel cardPanel;
      try {
        cardPanel = (CardPanel) cardMethod.invoke(this, cardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The IllegalArgumentException catch goes through wrapException, which returns its argument,
      // so such an exception is rethrown as the same object.
      try {
        LocalHandler handler = (LocalHandler) ReflectionBridge.findField(-2485210381530049993L, key).get(this);
        // The subscription takes the split listener key around a static field's value and a
        // Boolean consumer; each value received switches the state of one section of the card
        // panel.
        Object[] visibilityArgs = ReflectionBridge.pack(listenerKeyHigh,
            ReflectionBridge.findField(-2468806770295056409L, key).get(null), (short) listenerKeyLow,
            (Consumer<Boolean>) visible -> {
          try {
            // The lambda uses its own fixed key instead of the method's key, since it runs later
            // with no access to that argument.
            long lambdaKey = 137018068680062L;
            Object[] sectionArgs = ReflectionBridge.pack(lambdaKey ^ 0x2657b7f6f2c0L);
            Method sectionMethod = ReflectionBridge.findMethod(-4619608116555036636L, lambdaKey);
            Object section;
            try {
              // Asks cardPanel for a section, then passes the received Boolean to a method on that
              // section.
              section = sectionMethod.invoke(cardPanel, sectionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            CardSection cardSection = (CardSection) section;
            Object[] stateArgs = ReflectionBridge.pack(visible.booleanValue());
            Method stateMethod = ReflectionBridge.findMethod(-4623168986026247930L, lambdaKey);
            try {
              stateMethod.invoke(cardSection, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            // rethrow lets a checked throwable escape Consumer.accept, which declares none.
            throw rethrow(t);
          }
        });
        // The same subscribe method id is used for both subscriptions; they differ only in the
        // static field passed as the second argument and in the consumer.
        Method subscribeVisibility = ReflectionBridge.findMethod(-2486764736842272046L, key);
        try {
          subscribeVisibility.invoke(handler, visibilityArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LocalHandler enabledHandler = (LocalHandler) ReflectionBridge.findField(-2485210381530049993L, key).get(this);
        Object[] enabledArgs = ReflectionBridge.pack(listenerKeyHigh,
            ReflectionBridge.findField(-2468689754324757453L, key).get(null), (short) listenerKeyLow,
            (Consumer<Boolean>) enabled -> button.setEnabled(enabled));
        Method subscribeEnabled = ReflectionBridge.findMethod(-2486764736842272046L, key);
        try {
          subscribeEnabled.invoke(enabledHandler, enabledArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // On each click the listener reads the handler field again, so it acts on the handler held
        // at click time, then calls a method on it with a key derived from the lambda's fixed key.
        button.addActionListener(event -> {
          try {
            long lambdaKey = 110729801087279L;
            long pressKey = lambdaKey ^ 0x5afeff265c53L;
            LocalHandler pressedHandler = (LocalHandler) ReflectionBridge.findField(-4920207936109628414L,
                lambdaKey).get(this);
            Object[] pressArgs = ReflectionBridge.pack(pressKey);
            Method pressMethod = ReflectionBridge.findMethod(-4934135610778456318L, lambdaKey);
            try {
              pressMethod.invoke(pressedHandler, pressArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable t) {
            throw rethrow(t);
          }
        });
        // A method on this receives the split bind key and the finished button, after both
        // listeners are attached.
        Object[] bindArgs = ReflectionBridge.pack(bindKeyHigh, (short) bindKeyLow, button);
        Method bindMethod = ReflectionBridge.findMethod(-2468571798249448802L, key);
        try {
          bindMethod.invoke(this, bindArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // All four components share the leading horizontal group, so they line up on the left and
        // take the width they request.
        horizontalGroup.addComponent(htmlPane).addComponent(monitorPanel).addComponent(optionsPanel).addComponent(cardPanel);
        // In GroupLayout -1 is DEFAULT_SIZE and -2 is PREFERRED_SIZE, so the HTML pane and the
        // card never grow past their preferred height. The gaps are a related gap, 26 and 8 scaled
        // pixels, and a final 0-to-32767 gap that takes any extra height and keeps the content at
        // the top.
        verticalGroup.addComponent(htmlPane, -1, -1, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(monitorPanel).addGap(JBUI.scale(26)).addComponent(optionsPanel).addGap(JBUI.scale(8))
            .addComponent(cardPanel, -1, -1, -2).addGap(0, 0, 32767);
        layout.setHorizontalGroup(horizontalGroup);
        layout.setVerticalGroup(verticalGroup);
        // The groups are complete before the layout is installed on the panel.
        panel.setLayout(layout);
        // A positive key with a null panel reports code 1 through the reflective error method
        // before the panel is returned.
        if (key > 0L && panel == null) {
          Object[] errorArgs = ReflectionBridge.pack(1);
          Method errorMethod = ReflectionBridge.findMethod(-2469024586012034854L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a bold label followed by a check box for each consent option the handler returns. Check
   * boxes are added horizontally in a first pass and vertically in a second, each preceded there
   * by a related gap.
   */
  @NotNull
  private JComponent createOptionsPanel(long key) {
    try {
      long panelKey = key ^ 0x38dbddde050eL;
      long messageKey = key ^ 0x15b8cb3f054L;
      long optionsKey = key ^ 0x7bcd7adf3fbL;
      Object[] panelArgs = ReflectionBridge.pack(panelKey);
      Method createPanel = ReflectionBridge.findMethod(2488526711782738527L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      // The flag is read once; both loops below stop after their first check box when it is set.
      boolean flag = FeatureFlags.isEnabled();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      Object[] titleArgs = ReflectionBridge.pack(decryptString(-400156710 + -(char) -31738, -400156710 - 30243,
          (int) key), messageKey, new Object[0]);
      Method titleMethod = ReflectionBridge.findMethod(2411450670830200958L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel label = new JLabel(title);
      label.setFont(JBFont.regular().asBold());
      // The handler field and a static field's value select which options are fetched for the
      // check boxes.
      LocalHandler handler = (LocalHandler) ReflectionBridge.findField(2489351908155665726L, key).get(this);
      Object[] optionsArgs = ReflectionBridge.pack(optionsKey,
          ReflectionBridge.findField(2501350556820494200L, key).get(null));
      Method optionsMethod = ReflectionBridge.findMethod(2483629034158196997L, key);
      Object options;
      try {
        options = optionsMethod.invoke(handler, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // ContainerUtil.map yields one check box per option, in the collection's iteration order;
      // each comes from a method invoked on this.
      List checkBoxes = ContainerUtil.map((Collection) options, option -> {
        try {
          long lambdaKey = 58584949531365L;
          long checkBoxKey = lambdaKey ^ 0x716f3a096f5dL;
          // The lambda's key is split into a long and a short because the invoked method takes its
          // key that way and recombines it, as createCheckBox does.
          Object[] checkBoxArgs = ReflectionBridge.pack((ConsentOption) option, checkBoxKey >>> 16,
              (short) (int) (checkBoxKey << 48 >>> 48));
          Method checkBoxMethod = ReflectionBridge.findMethod(2327383091450809583L, lambdaKey);
          try {
            return (JCheckBox) checkBoxMethod.invoke(this, checkBoxArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // The label is added to the horizontal group before any check box, so it sits in the same
      // left-aligned column.
      horizontalGroup.addComponent(label);
      Object[] iteratorArgs = ReflectionBridge.emptyArgs();
      Method iteratorMethod = ReflectionBridge.findMethod(2397587564101558922L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(checkBoxes, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object boxSource = null;
      boolean groupAsSource = false;
      // With a non-negative key and the flag clear, this loop adds every check box to the
      // horizontal group; when the iterator is exhausted the label becomes the first vertical
      // element.
      while (true) {
        Object[] hasNextArgs = ReflectionBridge.emptyArgs();
        Method hasNextMethod = ReflectionBridge.findMethod(2397795975922510168L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          verticalGroup.addComponent(label);
          break;
        }
        Object[] nextArgs = ReflectionBridge.emptyArgs();
        Method nextMethod = ReflectionBridge.findMethod(2397422705854190150L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        JCheckBox checkBox = (JCheckBox) next;
        boxSource = horizontalGroup.addComponent(checkBox);
        // A negative key ends the loop after the first check box and marks that no fresh iterator
        // is to be fetched.
        if (key < 0L) {
          groupAsSource = true;
          break;
        }
        if (flag) {
          break;
        }
      }
      // The first iterator is used up, so a second one is taken from the same list for the
      // vertical pass.
      if (!groupAsSource) {
        Object[] secondIteratorArgs = ReflectionBridge.emptyArgs();
        Method secondIteratorMethod = ReflectionBridge.findMethod(2397587564101558922L, key);
        try {
          boxSource = secondIteratorMethod.invoke(checkBoxes, secondIteratorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Iterator boxes = (Iterator) boxSource;
      while (true) {
        Object[] hasNextArgs = ReflectionBridge.emptyArgs();
        Method hasNextMethod = ReflectionBridge.findMethod(2397795975922510168L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(boxes, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Once every check box has been placed, both groups are installed and the layout is set on
        // the panel.
        if (!hasNext) {
          layout.setHorizontalGroup(horizontalGroup);
          layout.setVerticalGroup(verticalGroup);
          panel.setLayout(layout);
          break;
        }
        Object[] nextArgs = ReflectionBridge.emptyArgs();
        Method nextMethod = ReflectionBridge.findMethod(2397422705854190150L, key);
        Object next;
        try {
          next = nextMethod.invoke(boxes, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        JCheckBox checkBox = (JCheckBox) next;
        // The related gap puts standard spacing between the label and the first box and between
        // consecutive boxes.
        verticalGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        verticalGroup.addComponent(checkBox);
        // A key of zero or less, or a set flag, stops the vertical pass after one check box.
        if (key <= 0L || flag) {
          break;
        }
      }
      try {
        // A positive key with a null panel reports code 2 through the error method.
        if (key > 0L && panel == null) {
          Object[] errorArgs = ReflectionBridge.pack(2);
          Method errorMethod = ReflectionBridge.findMethod(2501034035334940627L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Makes the check box for one option: its text comes from the option, its initial selection from
   * the handler's set of allowed options, and each click is reported to the handler.
   */
  @NotNull
  private JCheckBox createCheckBox(@NotNull ConsentOption option, long key, short keyLow) {
    try {
      // Joins the two parts the caller split: the long shifted up 16 bits, ORed with the short's
      // 16 bits taken without sign. For example, 0x12345678 and the short -25924 (0x9ABC) give
      // 0x123456789ABC again.
      long combinedKey = key << 16 | (long) keyLow << 48 >>> 48;
      long textKey = combinedKey ^ 0x350de38d0abL;
      long allowedKey = combinedKey ^ 0x3b82a5659e50L;
      boolean flag = FeatureFlags.isEnabled();
      try {
        // With the flag clear, a null option is reported with code 3 before any method is called
        // on it.
        if (!flag && option == null) {
          Object[] errorArgs = ReflectionBridge.pack(3);
          Method errorMethod = ReflectionBridge.findMethod(5701074486896716408L, combinedKey);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
      Object[] nameArgs = ReflectionBridge.emptyArgs();
      Method nameMethod = ReflectionBridge.findMethod(5701190055171258720L, combinedKey);
      Object name;
      try {
        // A method invoked on the option returns the value used as the check box text.
        name = nameMethod.invoke(option, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkBoxArgs = ReflectionBridge.pack(name, textKey);
      Method checkBoxMethod = ReflectionBridge.findMethod(5701272290645874371L, combinedKey);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox) checkBoxMethod.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int state;
      try {
        // The handler is asked, with its own key and a static field's value, for a Set; the check
        // box starts selected only when that set contains this option.
        LocalHandler handler = (LocalHandler) ReflectionBridge.findField(5701777449273475221L, combinedKey).get(this);
        Object[] allowedArgs = ReflectionBridge.pack(allowedKey,
            ReflectionBridge.findField(5701056560908774790L, combinedKey).get(null));
        Method allowedMethod = ReflectionBridge.findMethod(5754653974646023342L, combinedKey);
        Object allowed;
        try {
          allowed = allowedMethod.invoke(handler, allowedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Set allowedOptions = (Set) allowed;
        Object[] containsArgs = ReflectionBridge.pack(option);
        Method containsMethod = ReflectionBridge.findMethod(5511105001510750044L, combinedKey);
        try {
          // state holds 1 when the option is in the set and 0 otherwise.
          state = ((Boolean) containsMethod.invoke(allowedOptions, containsArgs)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!flag) {
          checkBox.setSelected(state != 0);
          // Each action sends the option, its key and the check box's new selection to the
          // handler, so the handler's state follows the user's clicks.
          checkBox.addActionListener(event -> {
            try {
              long lambdaKey = 29360096470072L;
              long allowKey = lambdaKey ^ 0x32fb45761edcL;
              LocalHandler optionHandler = (LocalHandler) ReflectionBridge.findField(-1828295465552320235L,
                  lambdaKey).get(this);
              Object[] allowArgs = ReflectionBridge.pack(option, allowKey, checkBox.isSelected());
              Method allowMethod = ReflectionBridge.findMethod(-1832709840923026516L, lambdaKey);
              try {
                allowMethod.invoke(optionHandler, allowArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable t) {
              throw rethrow(t);
            }
          });
          // The usual return when the flag is clear; state becomes 4 only when the check box is
          // null.
          if (checkBox != null) {
            return checkBox;
          }
          state = 4;
        }
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
      // Reached when the flag is set, with state still 0 or 1 from the membership test, or after
      // state 4; the error method receives that value and the check box is returned without a
      // listener.
      Object[] errorArgs = ReflectionBridge.pack(state);
      Method errorMethod = ReflectionBridge.findMethod(5701074486896716408L, combinedKey);
      try {
        errorMethod.invoke(null, errorArgs);
        return checkBox;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Static: reports a null handler with code 5, asks the handler for a CwmPermission using a
   * derived key and a static field's value, and returns a HyperlinkLabel built from that
   * permission and a second key.
   */
  @NotNull
  private static JComponent wrapModel(@NotNull long key, @NotNull LocalHandler handler) {
    try {
      long permissionKey = key ^ 0x55d25ada4d65L;
      long labelKey = key ^ 0x35012ba25ff1L;
      try {
        if (handler == null) {
          Object[] errorArgs = ReflectionBridge.pack(5);
          Method errorMethod = ReflectionBridge.findMethod(-7193612709303502515L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
      Object[] permissionArgs = ReflectionBridge.pack(permissionKey,
          ReflectionBridge.findField(-7195166234496931904L, key).get(null));
      Method permissionMethod = ReflectionBridge.findMethod(-7139950213746182245L, key);
      Object permission;
      try {
        permission = permissionMethod.invoke(handler, permissionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return new HyperlinkLabel((CwmPermission) permission, labelKey);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Formats the error message for the given check code and throws it.
  private static void throwFormattedError(int code) {
    // Builds the message for an error code and throws: codes 1, 2 and 4 end in
    // IllegalStateException, any other code in IllegalArgumentException. The flag is read once and
    // changes how the argument array is sized and filled.
    long key = 19522422046149L;
    boolean flag = FeatureFlags.isEnabled();
    String message;
    try {
      // Codes 1, 2 and 4 share one format string; every other code uses the second.
      switch (code) {
        case 1:
        case 2:
        case 4:
          message = decryptString(-1795659000 - 7432, 1795659000 - 2846, (int) key);
          break;
        default:
          message = decryptString(-1795659000 - 7431, 1795659000 + 24705, (int) key);
          break;
      }
      // With the flag clear, codes 1, 2 and 4 get two format arguments and any other code gets
      // three; with the flag set, the code itself sets the array length.
      int size = code;
      if (!flag) {
        switch (size) {
          case 1:
          case 2:
          case 4:
            size = 2;
            break;
          default:
            size = 3;
            break;
        }
      }
      Object[] args = new Object[size];
      if (!flag) {
        // The first argument has three forms: one for codes 1, 2 and 4, one for code 3, and one
        // for any other code.
        switch (code) {
          case 1:
          case 2:
          case 4:
            args[0] = decryptString(-1795659000 - 7418, -1795659000 - 18102, (int) key);
            break;
          case 3:
            args[0] = decryptString(-1795659000 - 7419, -1795659000 - 10989, (int) key);
            break;
          default:
            args[0] = decryptString(-1795659000 - 7417, -1795659000 - -1714, (int) key);
            break;
        }
      }
      // With the flag set, each branch falls through to the following ones.
      switch (code) {
        default:
          args[1] = decryptString(-1795659000 - 7420, -1795659000 - 23501, (int) key);
          if (!flag) {
            break;
          }
        case 1:
          args[1] = decryptString(-1795659000 - 7421, 1795659000 + 17034, (int) key);
          if (!flag) {
            break;
          }
        case 2:
          args[1] = decryptString(-1795659000 - 7422, 1795659000 - 893, (int) key);
          if (!flag) {
            break;
          }
        case 4:
          args[1] = decryptString(-1795659000 - 7423, 1795659000 + 1737, (int) key);
      }
      // With the flag clear, codes 1, 2 and 4 break before any write, which fits their two-slot
      // array; code 3, code 5 and any other code each write their own third argument. For example,
      // code 3 gets a three-slot array, the code-3 first argument, the default second argument and
      // the code-3 third argument, then an IllegalArgumentException.
      switch (code) {
        default:
          args[2] = decryptString(-1795659000 - 7424, 1795659000 + 17589, (int) key);
          if (!flag) {
            break;
          }
        case 1:
        case 2:
        case 4:
          if (!flag) {
            break;
          }
        case 3:
          args[2] = decryptString(-1795659000 - 7409, -1795659000 - 22653, (int) key);
          if (!flag) {
            break;
          }
        case 5:
          args[2] = decryptString(-1795659000 - 7410, -1795659000 - 3840, (int) key);
      }
      // String.format accepts extra arguments, but a format that refers to more arguments than the
      // array holds throws.
      String format = String.format(message, args);
      switch (code) {
        case 1:
        case 2:
        case 4:
          throw new IllegalStateException(format);
        default:
          // This IllegalArgumentException is caught by the handler below and thrown again as the
          // same object.
          throw new IllegalArgumentException(format);
      }
    } catch (IllegalArgumentException e) {
      throw wrapException(e);
    }
  }

  /**
   * Returns its argument unchanged, so throw wrapException(e) rethrows the original exception with
   * its stack trace.
   */
  private static IllegalArgumentException wrapException(IllegalArgumentException illegalArgumentException) {
    return illegalArgumentException;
  }

  // Decrypts the table entry selected by the arguments once and caches it.
  private static String decryptString(int indexPart, int keyPart, int salt) {
    // The table index is the low 16 bits of the first argument XOR the salt and a fixed constant.
    // Because the result is cached per index, later calls with the same index return the cached
    // string whatever their other arguments.
    int index = (indexPart ^ salt ^ (-19518)) & 65535;
    if (strings[index] == null) {
      char[] charArray = encodedStrings[index].toCharArray();
      int byteValue;
      // The low byte of the entry's first character picks a byte from the fixed table; values
      // beyond the listed cases take the default.
      switch (charArray[0] & 255) {
        case 0:
          byteValue = 235;
          break;
        case 1:
          byteValue = 30;
          break;
        case 2:
          byteValue = 177;
          break;
        case 3:
          byteValue = 40;
          break;
        case 4:
          byteValue = 71;
          break;
        case 5:
          byteValue = 25;
          break;
        case 6:
          byteValue = 99;
          break;
        case 7:
          byteValue = 52;
          break;
        case 8:
          byteValue = 242;
          break;
        case 9:
          byteValue = 212;
          break;
        case 10:
          byteValue = 209;
          break;
        case 11:
          byteValue = 32;
          break;
        case 12:
          byteValue = 152;
          break;
        case 13:
          byteValue = 118;
          break;
        case 14:
          byteValue = 65;
          break;
        case 15:
          byteValue = 54;
          break;
        case 16:
          byteValue = 204;
          break;
        case 17:
          byteValue = 102;
          break;
        case 18:
          byteValue = 148;
          break;
        case 19:
          byteValue = 6;
          break;
        case 20:
          byteValue = 166;
          break;
        case 21:
          byteValue = 239;
          break;
        case 22:
          byteValue = 76;
          break;
        case 23:
          byteValue = 171;
          break;
        case 24:
          byteValue = 219;
          break;
        case 25:
          byteValue = 83;
          break;
        case 26:
          byteValue = 137;
          break;
        case 27:
          byteValue = 59;
          break;
        case 28:
          byteValue = 159;
          break;
        case 29:
          byteValue = 115;
          break;
        case 30:
          byteValue = 183;
          break;
        case 31:
          byteValue = 63;
          break;
        case 32:
          byteValue = 91;
          break;
        case 33:
          byteValue = 240;
          break;
        case 34:
          byteValue = 36;
          break;
        case 35:
          byteValue = 191;
          break;
        case 36:
          byteValue = 179;
          break;
        case 37:
          byteValue = 205;
          break;
        case 38:
          byteValue = 218;
          break;
        case 39:
          byteValue = 245;
          break;
        case 40:
          byteValue = 236;
          break;
        case 41:
          byteValue = 125;
          break;
        case 42:
          byteValue = 249;
          break;
        case 43:
          byteValue = 185;
          break;
        case 44:
          byteValue = 43;
          break;
        case 45:
          byteValue = 163;
          break;
        case 46:
          byteValue = 181;
          break;
        case 47:
          byteValue = 145;
          break;
        case 48:
          byteValue = 34;
          break;
        case 49:
          byteValue = 69;
          break;
        case 50:
          byteValue = 18;
          break;
        case 51:
          byteValue = 221;
          break;
        case 52:
          byteValue = 198;
          break;
        case 53:
          byteValue = 15;
          break;
        case 54:
          byteValue = 216;
          break;
        case 55:
          byteValue = 192;
          break;
        case 56:
          byteValue = 3;
          break;
        case 57:
          byteValue = 208;
          break;
        case 58:
          byteValue = 193;
          break;
        case 59:
          byteValue = 213;
          break;
        case 60:
          byteValue = 110;
          break;
        case 61:
          byteValue = 26;
          break;
        case 62:
          byteValue = 86;
          break;
        case 63:
          byteValue = 123;
          break;
        case 64:
          byteValue = 165;
          break;
        case 65:
          byteValue = 231;
          break;
        case 66:
          byteValue = 14;
          break;
        case 67:
          byteValue = 5;
          break;
        case 68:
          byteValue = 2;
          break;
        case 69:
          byteValue = 199;
          break;
        case 70:
          byteValue = 222;
          break;
        case 71:
          byteValue = 150;
          break;
        case 72:
          byteValue = 64;
          break;
        case 73:
          byteValue = 138;
          break;
        case 74:
          byteValue = 176;
          break;
        case 75:
          byteValue = 111;
          break;
        case 76:
          byteValue = 113;
          break;
        case 77:
          byteValue = 248;
          break;
        case 78:
          byteValue = 72;
          break;
        case 79:
          byteValue = 210;
          break;
        case 80:
          byteValue = 135;
          break;
        case 81:
          byteValue = 217;
          break;
        case 82:
          byteValue = 35;
          break;
        case 83:
          byteValue = 114;
          break;
        case 84:
          byteValue = 180;
          break;
        case 85:
          byteValue = 20;
          break;
        case 86:
          byteValue = 49;
          break;
        case 87:
          byteValue = 89;
          break;
        case 88:
          byteValue = 19;
          break;
        case 89:
          byteValue = 155;
          break;
        case 90:
          byteValue = 147;
          break;
        case 91:
          byteValue = 67;
          break;
        case 92:
          byteValue = 226;
          break;
        case 93:
          byteValue = 201;
          break;
        case 94:
          byteValue = 21;
          break;
        case 95:
          byteValue = 92;
          break;
        case 96:
          byteValue = 119;
          break;
        case 97:
          byteValue = 173;
          break;
        case 98:
          byteValue = 97;
          break;
        case 99:
          byteValue = 55;
          break;
        case 100:
          byteValue = 94;
          break;
        case 101:
          byteValue = 22;
          break;
        case 102:
          byteValue = 44;
          break;
        case 103:
          byteValue = 246;
          break;
        case 104:
          byteValue = 243;
          break;
        case 105:
          byteValue = 12;
          break;
        case 106:
          byteValue = 131;
          break;
        case 107:
          byteValue = 200;
          break;
        case 108:
          byteValue = 134;
          break;
        case 109:
          byteValue = 203;
          break;
        case 110:
          byteValue = 238;
          break;
        case 111:
          byteValue = 73;
          break;
        case 112:
          byteValue = 225;
          break;
        case 113:
          byteValue = 80;
          break;
        case 114:
          byteValue = 190;
          break;
        case 115:
          byteValue = 214;
          break;
        case 116:
          byteValue = 251;
          break;
        case 117:
          byteValue = 84;
          break;
        case 118:
          byteValue = 126;
          break;
        case 119:
          byteValue = 13;
          break;
        case 120:
          byteValue = 233;
          break;
        case 121:
          byteValue = 16;
          break;
        case 122:
          byteValue = 149;
          break;
        case 123:
          byteValue = 28;
          break;
        case 124:
          byteValue = 7;
          break;
        case 125:
          byteValue = 174;
          break;
        case 126:
          byteValue = 211;
          break;
        case 127:
          byteValue = 202;
          break;
        case 128:
          byteValue = 75;
          break;
        case 129:
          byteValue = 90;
          break;
        case 130:
          byteValue = 50;
          break;
        case 131:
          byteValue = 227;
          break;
        case 132:
          byteValue = 1;
          break;
        case 133:
          byteValue = 48;
          break;
        case 134:
          byteValue = 68;
          break;
        case 135:
          byteValue = 112;
          break;
        case 136:
          byteValue = 141;
          break;
        case 137:
          byteValue = 96;
          break;
        case 138:
          byteValue = 85;
          break;
        case 139:
          byteValue = 101;
          break;
        case 140:
          byteValue = 95;
          break;
        case 141:
          byteValue = 78;
          break;
        case 142:
          byteValue = 56;
          break;
        case 143:
          byteValue = 254;
          break;
        case 144:
          byteValue = 45;
          break;
        case 145:
          byteValue = 228;
          break;
        case 146:
          byteValue = 220;
          break;
        case 147:
          byteValue = 58;
          break;
        case 148:
          byteValue = 38;
          break;
        case 149:
          byteValue = 121;
          break;
        case 150:
          byteValue = 189;
          break;
        case 151:
          byteValue = 127;
          break;
        case 152:
          byteValue = 120;
          break;
        case 153:
          byteValue = 82;
          break;
        case 154:
          byteValue = 160;
          break;
        case 155:
          byteValue = 29;
          break;
        case 156:
          byteValue = 252;
          break;
        case 157:
          byteValue = 153;
          break;
        case 158:
          byteValue = 109;
          break;
        case 159:
          byteValue = 194;
          break;
        case 160:
          byteValue = 255;
          break;
        case 161:
          byteValue = 81;
          break;
        case 162:
          byteValue = 129;
          break;
        case 163:
          byteValue = 146;
          break;
        case 164:
          byteValue = 23;
          break;
        case 165:
          byteValue = 207;
          break;
        case 166:
          byteValue = 140;
          break;
        case 167:
          byteValue = 156;
          break;
        case 168:
          byteValue = 144;
          break;
        case 169:
          byteValue = 88;
          break;
        case 170:
          byteValue = 136;
          break;
        case 171:
          byteValue = 230;
          break;
        case 172:
          byteValue = 223;
          break;
        case 173:
          byteValue = 51;
          break;
        case 174:
          byteValue = 37;
          break;
        case 175:
          byteValue = 122;
          break;
        case 176:
          byteValue = 234;
          break;
        case 177:
          byteValue = 132;
          break;
        case 178:
          byteValue = 188;
          break;
        case 179:
          byteValue = 161;
          break;
        case 180:
          byteValue = 47;
          break;
        case 181:
          byteValue = 62;
          break;
        case 182:
          byteValue = 169;
          break;
        case 183:
          byteValue = 24;
          break;
        case 184:
          byteValue = 167;
          break;
        case 185:
          byteValue = 250;
          break;
        case 186:
          byteValue = 195;
          break;
        case 187:
          byteValue = 186;
          break;
        case 188:
          byteValue = 39;
          break;
        case 189:
          byteValue = 46;
          break;
        case 190:
          byteValue = 108;
          break;
        case 191:
          byteValue = 100;
          break;
        case 192:
          byteValue = 253;
          break;
        case 193:
          byteValue = 9;
          break;
        case 194:
          byteValue = 124;
          break;
        case 195:
          byteValue = 229;
          break;
        case 196:
          byteValue = 182;
          break;
        case 197:
          byteValue = 158;
          break;
        case 198:
          byteValue = 224;
          break;
        case 199:
          byteValue = 197;
          break;
        case 200:
          byteValue = 66;
          break;
        case 201:
          byteValue = 157;
          break;
        case 202:
          byteValue = 168;
          break;
        case 203:
          byteValue = 79;
          break;
        case 204:
          byteValue = 33;
          break;
        case 205:
          byteValue = 77;
          break;
        case 206:
          byteValue = 143;
          break;
        case 207:
          byteValue = 237;
          break;
        case 208:
          byteValue = 61;
          break;
        case 209:
          byteValue = 170;
          break;
        case 210:
          byteValue = 93;
          break;
        case 211:
          byteValue = 117;
          break;
        case 212:
          byteValue = 53;
          break;
        case 213:
          byteValue = 139;
          break;
        case 214:
          byteValue = 17;
          break;
        case 215:
          byteValue = 164;
          break;
        case 216:
          byteValue = 187;
          break;
        case 217:
          byteValue = 107;
          break;
        case 218:
          byteValue = 247;
          break;
        case 219:
          byteValue = 87;
          break;
        case 220:
          byteValue = 142;
          break;
        case 221:
          byteValue = 175;
          break;
        case 222:
          byteValue = 57;
          break;
        case 223:
          byteValue = 162;
          break;
        case 224:
          byteValue = 4;
          break;
        case 225:
          byteValue = 130;
          break;
        case 226:
          byteValue = 154;
          break;
        case 227:
          byteValue = 105;
          break;
        case 228:
          byteValue = 178;
          break;
        case 229:
          byteValue = 74;
          break;
        case 230:
          byteValue = 184;
          break;
        case 231:
          byteValue = 215;
          break;
        case 232:
          byteValue = 70;
          break;
        case 233:
          byteValue = 106;
          break;
        case 234:
          byteValue = 241;
          break;
        case 235:
          byteValue = 244;
          break;
        case 236:
          byteValue = 42;
          break;
        case 237:
          byteValue = 172;
          break;
        case 238:
          byteValue = 31;
          break;
        case 239:
          byteValue = 41;
          break;
        case 240:
          byteValue = 98;
          break;
        case 241:
          byteValue = 196;
          break;
        case 242:
          byteValue = 11;
          break;
        case 243:
          byteValue = 27;
          break;
        case 244:
          byteValue = 0;
          break;
        case 245:
          byteValue = 8;
          break;
        case 246:
          byteValue = 151;
          break;
        case 247:
          byteValue = 206;
          break;
        case 248:
          byteValue = 116;
          break;
        case 249:
          byteValue = 232;
          break;
        case 250:
          byteValue = 10;
          break;
        case 251:
          byteValue = 60;
          break;
        case 252:
          byteValue = 133;
          break;
        case 253:
          byteValue = 128;
          break;
        case 254:
          byteValue = 104;
          break;
        default:
          byteValue = 103;
          break;
      }
      // Two starting keys come from the low and the second byte of keyPart XOR salt, each minus
      // the table byte and wrapped into 0 to 255. For example, a low byte 10 with table byte 30
      // gives -20, which becomes 236.
      int mixed = keyPart ^ salt;
      int evenKey = (mixed & 255) - byteValue;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 65535) >>> 8) - byteValue;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions use oddKey, and the first character is
      // decoded as well. Each XOR changes only a character's low 8 bits.
      for (int position = 0; position < charArray.length; position++) {
        if (position % 2 == 0) {
          charArray[position] = ((char) (charArray[position] ^ evenKey));
          // (k >>> 3) | (k << 5) masked with 255 rotates the 8-bit key right by 3, so 1 becomes
          // 32; XOR with the decoded character then makes every later key depend on the output so
          // far.
          evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ charArray[position]) & 255;
        } else {
          charArray[position] = ((char) (charArray[position] ^ oddKey));
          oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ charArray[position]) & 255;
        }
      }
      // Interning means repeated lookups of one index share a single String instance.
      strings[index] = new String(charArray).intern();
    }
    return strings[index];
  }

  // Lets checked throwables pass through code that cannot declare them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so callers may pass any Throwable, checked or not, and it is
    // thrown as it is. The RuntimeException return type only lets callers write throw rethrow(t);
    // the method never returns normally.
    throw (T) thrown;
  }

  // Unpacks the length-prefixed string table; each chunk is masked with a running key.
  static {
    // Holds up to 18 entries, one per chunk read from the two data blocks.
    String[] decoded = new String[18];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Each chunk's length is stored in the character just before it; the first chunk's length is
    // given here, so position starts at -1 and is advanced before reading.
    char chunkLength = '\u001f';
    int position = -1;
    int mask = 96;
    boolean lastBlock = false;
    while (true) {
      position++;
      // Reads chunkLength characters starting one past the previous length character. For example,
      // with length 31 the first chunk covers indices 0 to 30, position ends at 31, and the
      // character there gives the next length.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt cycles through seven values by index, and each character is XORed with mask XOR
        // salt; with mask 96 and index 0 that is 96 ^ 71, which is 39.
        switch (index % 7) {
          case 0:
            salt = 71;
            break;
          case 1:
            salt = 33;
            break;
          case 2:
            salt = 44;
            break;
          case 3:
            salt = 96;
            break;
          case 4:
            salt = 60;
            break;
          case 5:
            salt = 50;
            break;
          default:
            salt = 2;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      // While characters remain, the one at position is the next chunk's length and the loop goes
      // on from the character after it.
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Once the second block is used up, reading stops; after the first, the second block is
      // loaded with its own starting length and mask.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0015';
      position = -1;
      mask = 11;
      lastBlock = true;
    }
    // Published only once every chunk is decoded; the cache gets the same 18 slots, all starting
    // null.
    encodedStrings = decoded;
    strings = new String[18];
  }
}
