/*
 * Builds a Swing options panel for a session object: an HTML message viewer, a host panel, a state
 * panel and a main panel whose footer holds a share button, a stop button and a hidden busy label,
 * plus checkbox rows kept in sync both ways with boolean settings on the session. Almost every
 * step goes through a Method returned by com.jetbrains.codeWithMe.model.d for a fixed id and a
 * long key. That Method is invoked with an argument array built by d.a, and any
 * InvocationTargetException is unwrapped. Long keys are XORed with constants and split into a high
 * part and a 16-bit low part as they pass between methods. Text comes from decodeString, which
 * lazily decodes and caches entries of a 31-slot table filled in the static initializer. Null
 * arguments and results lead to numbered reports, and failWithFormat turns such a code into an
 * IllegalStateException or an IllegalArgumentException.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.B.A.B.FG;
import com.intellij.ide.B.A.Fl;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Each panel-building method takes a key, or a high part plus a short low part, and passes derived
 * keys to the helpers it invokes, so every XOR constant is tied to the key its callee expects.
 */
class CodeWithMeOptionsPanel extends D<com.intellij.ide.B.A.B.j> {
  /**
   * Holds 31 masked strings, one per chunk read by the static initializer, indexed by the value
   * decodeString computes from its first and third arguments.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings: a slot stays null until decodeString first decodes that
   * index, and later calls return the cached interned string.
   */
  private static final String[] decodedStrings;

  static {
    // The two blobs together must yield exactly 31 chunks: a 32nd chunk makes strings[count++]
    // throw ArrayIndexOutOfBoundsException, and fewer leaves null slots that decodeString would
    // dereference.
    String[] strings = new String[31];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // Only the first chunk of each blob has a fixed length (31 here, 26 for the second blob);
    // every later chunk length is read from the char just before that chunk.
    int chunkLength = 31;
    // Starts at -1 so the increment at the top of the loop lands on 0 for the first chunk;
    // afterwards position points at a length char, and the same increment steps past it.
    int position = -1;
    // Each char is XORed with key ^ mask, where the mask depends on the char's index within its
    // chunk; for index 0 in the first blob that is 83 ^ 50 = 97.
    int key = 83;
    // Set when the loop switches to the second blob, so reaching the end of that blob ends the
    // loop instead of starting a third pass.
    boolean lastBlob = false;
    // Each blob holds masked chunks, every chunk after the first preceded by its length
    while (true) {
      position++;
      // If a stored length runs past the end of the blob, substring throws
      // StringIndexOutOfBoundsException during class initialization.
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // The do-while runs its body at least once, so a chunk of length 0 would index chars[0] in
      // an empty array and throw.
      do {
        int mask;
        // The mask cycles with period 7 and restarts at 0 for each chunk, so index 7 uses the same
        // mask as index 0.
        switch (index % 7) {
          case 0: mask = 50; break;
          case 1: mask = 79; break;
          case 2: mask = 96; break;
          case 3: mask = 118; break;
          case 4: mask = 8; break;
          case 5: mask = 22; break;
          default: mask = 48; break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interned so that equal chunks share one String instance.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk; if the blob continues, the char at this position is the next chunk's
      // length.
      position += chunkLength;
      if (position < blobLength) {
        // The length is the char's numeric value, so one chunk can be up to 65535 chars long.
        chunkLength = blob.charAt(position);
        continue;
      }
      // The end of the second blob stops the loop; the end of the first blob falls through to the
      // switch below.
      if (lastBlob) {
        break;
      }
      // Switches to the second blob with its own first-chunk length of 26 and key 123, and resets
      // position so the next increment lands on 0.
      blob = "";
      blobLength = blob.length();
      chunkLength = 26;
      position = -1;
      key = 123;
      lastBlob = true;
    }
    encodedStrings = strings;
    // Same size as encodedStrings so that both arrays share one index range, 0 to 30.
    decodedStrings = new String[31];
  }

  /**
   * The full key is rebuilt as key << 16 | (keyPart & 0xFFFF); the << 48 >>> 48 zero-extends the
   * short, so keyPart -1 gives 0xFFFF rather than all ones. That value is XORed with
   * 0x15fd3e5539b4 and split again, the high part by >>> 16 and the low 16 bits as a short, for
   * the superclass constructor.
   */
  CodeWithMeOptionsPanel(@NotNull long key, @NotNull com.intellij.ide.B.A.B.j clientSession, short keyPart) {
    // requireSession sits inside the first superclass argument because Java permits no statement
    // before super(...), so the null check runs before any superclass code does.
    super(requireSession(clientSession, (key << 16 | (long)keyPart << 48 >>> 48) ^ 0x15fd3e5539b4L) >>> 16,
          (short)(int)(((key << 16 | (long)keyPart << 48 >>> 48) ^ 0x15fd3e5539b4L) << 48 >>> 48),
          clientSession,
          com.intellij.ide.B.c.F(decodeString(2097644280 + 22022, 2097644280 + 23032, (int)(key << 16 | (long)keyPart << 48 >>> 48)),
                                 (key << 16 | (long)keyPart << 48 >>> 48) ^ 0x5ecc1991ed70L, new Object[0]));
  }

  // Runs the session null check before the superclass constructor
  private static long requireSession(com.intellij.ide.B.A.B.j clientSession, long key) {
    // Code 0 takes every default branch in failWithFormat, so a null session ends in an
    // IllegalArgumentException.
    if (clientSession == null) {
      failWithFormat(0);
    }
    // Returns the key unchanged, so the call can stand in for the key inside the superclass
    // argument list.
    return key;
  }

  /**
   * Builds the whole panel in a fixed order: grid panel, share button, viewer, host panel, busy
   * label with its listener, footer, permissions and state panels, and then the main panel that
   * wraps the footer. Each component must exist before the step that takes it as an argument, for
   * example shareButton before the permissions panel that toggles its enabled state.
   */
  @Override
  @NotNull
  JPanel F_5(long key) {
    try {
      // Each sub-key is the incoming key XORed with its own constant. The pairs below are split so
      // that a callee can rebuild the value with high << 16 | low: for 0x123456789ABC the high
      // part is 0x12345678 and the low part is 0x9ABC.
      long panelKey = key ^ 0x6ad1b31f2306L;
      long messageKey = key ^ 0x3757c2f50f5dL;
      long shareButtonKey = key ^ 0x7a39bec9ace4L;
      long hostPanelKey = key ^ 0x4b1ec6f38f3bL;
      long listenerKey = key ^ 0x2dbd52669d5bL;
      long listenerKeyHigh = listenerKey >>> 16;
      int listenerKeyLow = (int)(listenerKey << 48 >>> 48);
      long stopButtonKey = key ^ 0x295c4ec039ebL;
      long stopButtonKeyHigh = stopButtonKey >>> 16;
      int stopButtonKeyLow = (int)(stopButtonKey << 48 >>> 48);
      long buttonsKey = key ^ 0x21aed396dedaL;
      long buttonsKeyHigh = buttonsKey >>> 16;
      int buttonsKeyLow = (int)(buttonsKey << 48 >>> 48);
      long footerKey = key ^ 0x78a4615c1b52L;
      long permissionsKey = key ^ 0x5fd041037e5cL;
      long permissionsKeyHigh = permissionsKey >>> 16;
      int permissionsKeyLow = (int)(permissionsKey << 48 >>> 48);
      long revokedStateKey = key ^ 0x4ac3c3aef8c7L;
      long optionsKey = key ^ 0x6fb7e9aaadaL;

      // Members are resolved reflectively by key
      Object[] panelArgs = com.jetbrains.codeWithMe.model.d.a(panelKey, new GridBagLayout());
      Method panelMethod = com.jetbrains.codeWithMe.model.d.d(-2485280030396666898L, key);
      JBPanel gridPanel;
      try {
        gridPanel = (JBPanel)panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so that the exception thrown by the invoked code itself
        // reaches the outer catch and the caller; the same pattern follows every invoke in this
        // class.
        throw e.getTargetException();
      }
      // Defaults apply to every cell added below: fill BOTH, top-left anchor and weightx 1, so
      // each row stretches across the full width.
      GridBag gb = new GridBag().setDefaultFill(GridBagConstraints.BOTH).
        setDefaultAnchor(GridBagConstraints.NORTHWEST).
        setDefaultWeightX(1.0d);

      // All message texts in this method use the same method id, -2414484002511464585L, with
      // messageKey and an empty Object[] of format arguments; only the decoded string differs.
      Object[] shareTextArgs = com.jetbrains.codeWithMe.model.d.a(decodeString(-1503503970 - -(char)-7884, 1503372900 + (char)-2593,
                                                                               (int)key), messageKey, new Object[0]);
      Method shareTextMethod = com.jetbrains.codeWithMe.model.d.d(-2414484002511464585L, key);
      Object shareText;
      try {
        shareText = shareTextMethod.invoke(null, shareTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The session is read with get(this) from the handle returned for id -2485210381530049993L;
      // later reads for the listener, state, permissions and options steps use that same id.
      com.intellij.ide.B.A.B.j clientSession =
        (com.intellij.ide.B.A.B.j)com.jetbrains.codeWithMe.model.d.c(-2485210381530049993L, key).get(this);
      Object[] sessionArgs = com.jetbrains.codeWithMe.model.d.a(clientSession);
      Method sessionMethod = com.jetbrains.codeWithMe.model.d.d(-2478461974209764936L, key);
      try {
        // The result is discarded; the call is made only for its effect on the session argument,
        // and it runs before the share button is built.
        sessionMethod.invoke(null, sessionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The share button is made by an instance method from the text and a Runnable that calls k()
      // on the captured session each time it runs.
      Object[] shareButtonArgs = com.jetbrains.codeWithMe.model.d.a(shareText, (Runnable)() -> clientSession.k(), shareButtonKey);
      Method shareButtonMethod = com.jetbrains.codeWithMe.model.d.d(-2586641748222686570L, key);
      JButton shareButton;
      try {
        shareButton = (JButton)shareButtonMethod.invoke(this, shareButtonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The kit is set before setText because JEditorPane.setEditorKit installs a new document,
      // which would discard any text set earlier.
      JEditorPane viewer = new SwingHelper.HtmlViewerBuilder().create();
      // The default style sheet is extended with two loaded sheets, so rules from the added sheets
      // are merged with the defaults.
      StyleSheet ss = StyleSheetUtil.getDefaultStyleSheet();
      ss.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(-1503503970 - -(char)-7885, -1503503970 - -(char)-3718, (int)key)));
      ss.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(-1503503970 - -(char)-7886, 1503372900 + (char)-82, (int)key)));
      viewer.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(ss).build());
      Object[] viewerTextArgs = com.jetbrains.codeWithMe.model.d.a(decodeString(-1503503970 - -(char)-7879, 1503503970 - (char)-21759,
                                                                                (int)key), messageKey, new Object[0]);
      Method viewerTextMethod = com.jetbrains.codeWithMe.model.d.d(-2414484002511464585L, key);
      String viewerText;
      try {
        viewerText = (String)viewerTextMethod.invoke(null, viewerTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      viewer.setText(viewerText);
      // Hyperlink activations in the HTML text are opened in the system browser by
      // BrowserHyperlinkListener.
      viewer.addHyperlinkListener(new BrowserHyperlinkListener());

      // Built by an instance method from hostPanelKey alone, and later placed as the second
      // full-width row.
      Object[] hostPanelArgs = com.jetbrains.codeWithMe.model.d.a(hostPanelKey);
      Method hostPanelMethod = com.jetbrains.codeWithMe.model.d.d(-2657325794377655807L, key);
      JPanel devHostPanel;
      try {
        devHostPanel = (JPanel)hostPanelMethod.invoke(this, hostPanelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] labelTextArgs = com.jetbrains.codeWithMe.model.d.a(decodeString(-1503503970 - -(char)-7880, -1503503970 - -(char)-3843,
                                                                               (int)key), messageKey, new Object[0]);
      Method labelTextMethod = com.jetbrains.codeWithMe.model.d.d(-2414484002511464585L, key);
      String labelText;
      try {
        labelText = (String)labelTextMethod.invoke(null, labelTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Shown with an animated icon before the text, 14 pixels below the buttons; it starts
      // hidden, and only the state listener registered below makes it visible.
      JLabel hostDisconnectedLabel = new JLabel(labelText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      hostDisconnectedLabel.setBorder(JBUI.Borders.emptyTop(14));
      hostDisconnectedLabel.setVisible(false);

      com.intellij.ide.B.A.B.j listenerSession =
        (com.intellij.ide.B.A.B.j)com.jetbrains.codeWithMe.model.d.c(-2485210381530049993L, key).get(this);
      // The listener is registered on the session with the split key around a static value and a
      // Consumer that sets the label's visibility from each reported state.
      Object[] listenerArgs = com.jetbrains.codeWithMe.model.d.a(
        listenerKeyHigh,
        com.jetbrains.codeWithMe.model.d.c(-2488904595868451097L, key).get(null),
        (short)listenerKeyLow,
        (Consumer<com.intellij.ide.B.A.B.Fg>)state -> {
          try {
            // The lambda derives its key from its own constant rather than from the outer key, so
            // its lookup does not depend on how F_5 was called.
            long lambdaKey = 82454721369676L;
            long visibleKey = lambdaKey ^ 0x329226c34d3L;
            // When m.F() is true, a null state hides the label without any reflective call;
            // otherwise a boolean is read from the state object.
            boolean checkNull = m.F();
            boolean visible;
            if (checkNull && state == null) {
              visible = false;
            }
            else {
              Object[] visibleArgs = com.jetbrains.codeWithMe.model.d.a(visibleKey);
              Method visibleMethod = com.jetbrains.codeWithMe.model.d.d(-7764843677334326774L, lambdaKey);
              try {
                visible = (Boolean)visibleMethod.invoke(state, visibleArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Visibility is set from the latest state on each call, so a later false hides a label
            // that an earlier true had shown.
            hostDisconnectedLabel.setVisible(visible);
          }
          catch (Throwable t) {
            // Consumer.accept cannot throw checked exceptions, so rethrow passes any caught
            // Throwable up unchanged.
            throw rethrow(t);
          }
        });
      Method listenerMethod = com.jetbrains.codeWithMe.model.d.d(-2486764736842272046L, key);
      try {
        listenerMethod.invoke(listenerSession, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Index 0 holds the share button and index 1 the stop button; the array is handed as one
      // argument to the static method that builds the button row.
      JComponent[] buttons = new JComponent[2];
      buttons[0] = shareButton;
      Object[] stopButtonArgs = com.jetbrains.codeWithMe.model.d.a(stopButtonKeyHigh, (short)stopButtonKeyLow);
      Method stopButtonMethod = com.jetbrains.codeWithMe.model.d.d(-2458462382388767854L, key);
      JButton stopButton;
      try {
        stopButton = (JButton)stopButtonMethod.invoke(this, stopButtonArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons[1] = stopButton;
      // The button row is built from the split buttonsKey and the two-button array.
      Object[] buttonsArgs = com.jetbrains.codeWithMe.model.d.a(buttonsKeyHigh, (short)buttonsKeyLow, buttons);
      Method buttonsMethod = com.jetbrains.codeWithMe.model.d.d(-2468646046628383275L, key);
      Object buttonsPanel;
      try {
        buttonsPanel = buttonsMethod.invoke(null, buttonsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The footer joins the button row and the busy label, so the label appears and disappears
      // inside the footer.
      Object[] footerArgs = com.jetbrains.codeWithMe.model.d.a(footerKey, buttonsPanel, hostDisconnectedLabel);
      Method footerMethod = com.jetbrains.codeWithMe.model.d.d(-2657379824395067290L, key);
      JPanel footerPanel;
      try {
        footerPanel = (JPanel)footerMethod.invoke(null, footerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Read from a different instance handle than the session; it is passed first to the state
      // panel method below.
      Object cardHost = com.jetbrains.codeWithMe.model.d.c(-2485818155556745087L, key).get(this);
      com.intellij.ide.B.A.B.e stateSession =
        (com.intellij.ide.B.A.B.e)com.jetbrains.codeWithMe.model.d.c(-2485210381530049993L, key).get(this);
      JBPanel centerPanel = new JBPanel();
      // The argument shape (session, JButton, long, short) matches the instance method
      // addCheckboxRow, which makes the share button's enabled state follow the session.
      Object[] permissionsArgs = com.jetbrains.codeWithMe.model.d.a(
        (com.intellij.ide.B.A.B.j)com.jetbrains.codeWithMe.model.d.c(-2485210381530049993L, key).get(this),
        shareButton, permissionsKeyHigh, (short)permissionsKeyLow);
      Method permissionsMethod = com.jetbrains.codeWithMe.model.d.d(-2657141116643461668L, key);
      Object permissionsPanel;
      try {
        permissionsPanel = permissionsMethod.invoke(this, permissionsArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The static state panel method receives the card host, the session, a fresh empty JBPanel,
      // the permissions panel and revokedStateKey, then null, null and false.
      Object[] state1Args = com.jetbrains.codeWithMe.model.d.a(cardHost, stateSession, centerPanel, permissionsPanel, revokedStateKey,
                                                               null, null, false);
      Method state1Method = com.jetbrains.codeWithMe.model.d.d(-2529932576445579908L, key);
      v state1Panel;
      try {
        state1Panel = (v)state1Method.invoke(null, state1Args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      try {
        // The viewer and host panel each fill a whole row; the state panel takes one cell of its
        // row without coverLine.
        gridPanel.add(viewer, gb.nextLine().next().coverLine());
        gridPanel.add(devHostPanel, gb.nextLine().next().coverLine());
        gridPanel.add(state1Panel, gb.nextLine().next());
        com.intellij.ide.B.A.B.e optionsSession =
          (com.intellij.ide.B.A.B.e)com.jetbrains.codeWithMe.model.d.c(-2485210381530049993L, key).get(this);
        Object[] optionTextArgs = com.jetbrains.codeWithMe.model.d.a(decodeString(-1503503970 - -(char)-7881, -1503372900 + -(char)-7672,
                                                                                  (int)key), messageKey, new Object[0]);
        Method optionTextMethod = com.jetbrains.codeWithMe.model.d.d(-2414484002511464585L, key);
        Object optionText;
        try {
          optionText = optionTextMethod.invoke(null, optionTextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] notifyTextArgs = com.jetbrains.codeWithMe.model.d.a(decodeString(-1503503970 - -(char)-7882, -1503503970 - -(char)-18082,
                                                                                  (int)key), messageKey, new Object[0]);
        Method notifyTextMethod = com.jetbrains.codeWithMe.model.d.d(-2414484002511464585L, key);
        Object notifyText;
        try {
          notifyText = notifyTextMethod.invoke(null, notifyTextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The options panel wraps the footer with two texts, each followed by true, and ends with
        // null and false; its result is cast to v.
        Object[] mainArgs = com.jetbrains.codeWithMe.model.d.a(optionsSession, footerPanel, optionsKey, optionText, true, notifyText, true,
                                                               null, false);
        Method mainMethod = com.jetbrains.codeWithMe.model.d.d(-2485460412429268748L, key);
        v mainPanel;
        try {
          mainPanel = (v)mainMethod.invoke(this, mainArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The main panel spans the row with a 16-pixel top inset and weighty 1, so it takes all
        // leftover vertical space while the rows above keep their preferred heights.
        gridPanel.add(mainPanel, gb.nextLine().next().coverLine().insetTop(16).weighty(1.0d));
        if (key >= 0L && gridPanel == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(1);
          Method reportMethod = com.jetbrains.codeWithMe.model.d.d(-2657263028519286675L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return gridPanel;
      }
      catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    }
    catch (Throwable t) {
      // Any other Throwable, checked ones included, leaves through rethrow without wrapping.
      throw rethrow(t);
    }
  }

  /**
   * Returns a JBPanel with an empty GroupLayout whose horizontal group is sequential and whose
   * vertical group aligns on baseline, so components added later sit side by side on one baseline.
   * Both groups are installed before the layout is set on the panel.
   */
  @NotNull
  private JPanel createLayoutPanel(long key) {
    try {
      Object[] panelArgs = com.jetbrains.codeWithMe.model.d.a(key ^ 0x45c9556b753cL);
      Method panelMethod = com.jetbrains.codeWithMe.model.d.d(5961491360150518381L, key);
      JBPanel panel;
      try {
        panel = (JBPanel)panelMethod.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // GroupLayout is bound to the container it lays out, so it is built with the same panel that
      // receives it through setLayout.
      GroupLayout layout = new GroupLayout(panel);
      GroupLayout.SequentialGroup group = layout.createSequentialGroup();
      GroupLayout.ParallelGroup group2 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      try {
        layout.setHorizontalGroup(group);
        layout.setVerticalGroup(group2);
        panel.setLayout(layout);
        if (key >= 0L && panel == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(2);
          Method reportMethod = com.jetbrains.codeWithMe.model.d.d(6063193393644160854L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      }
      catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Stacks two components in one column on a fresh panel: the horizontal group aligns both on
   * their leading edge, and the vertical group places component2 below component1, then a flexible
   * gap. Null checks use report codes 3, 4 and 5.
   */
  @NotNull
  private static JPanel layoutComponentPair(@NotNull long layoutNum,
                                            @NotNull JComponent component1,
                                            @NotNull JComponent component2) {
    try {
      long panelKey = layoutNum ^ 0x7673f2c4e155L;
      // When m.A() is true, the first check is skipped and value keeps component1 for the check
      // that follows; otherwise component1 is checked with code 3 and value moves to component2.
      boolean skipCheck = m.A();
      Object value = component1;
      if (!skipCheck) {
        if (component1 == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(3);
          Method reportMethod = com.jetbrains.codeWithMe.model.d.d(-4589737572296010945L, layoutNum);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        value = component2;
      }
      // For a non-negative layoutNum, value is checked with code 4 and then replaced by the panel
      // obtained with panelKey.
      if (layoutNum >= 0L) {
        if (value == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(4);
          Method reportMethod = com.jetbrains.codeWithMe.model.d.d(-4589737572296010945L, layoutNum);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] panelArgs = com.jetbrains.codeWithMe.model.d.a(panelKey);
        Method panelMethod = com.jetbrains.codeWithMe.model.d.d(-4120147746915389948L, layoutNum);
        try {
          value = panelMethod.invoke(null, panelArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel panel = (JBPanel)value;
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup pg = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup sg = layout.createSequentialGroup();
      try {
        layout.setHorizontalGroup(pg);
        layout.setVerticalGroup(sg);
        // GroupLayout requires every component to be in both a horizontal and a vertical group,
        // otherwise layout fails with IllegalStateException, so both components are added to pg
        // and to sg.
        pg.addComponent(component1).
          addComponent(component2);
        sg.addComponent(component1).
          addComponent(component2).
          addGap(0, 0, Short.MAX_VALUE);
        if (layoutNum >= 0L && panel == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(5);
          Method reportMethod = com.jetbrains.codeWithMe.model.d.d(-4589737572296010945L, layoutNum);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      }
      catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a column of checkbox rows whose layout groups are passed on to addPermissionRow and,
   * when the session holds a value of type FG, to the static addCheckboxRow. It also makes the
   * share button's enabled state follow a boolean reported by the session.
   */
  @NotNull
  private JComponent addCheckboxRow(@NotNull com.intellij.ide.B.A.B.j clientSession,
                                    @NotNull JButton shareButton,
                                    long coupon, short paramNum) {
    try {
      // Example: coupon 0x1234 and paramNum (short)0x8001. The cast to long sign-extends, and <<
      // 48 >>> 48 keeps 0x8001, so fullKey is 0x12340000 | 0x8001, which is 0x12348001.
      long fullKey = coupon << 16 | (long)paramNum << 48 >>> 48;
      long panelKey = fullKey ^ 0x5107d29b845bL;
      long listenerKey = fullKey ^ 0x726d1365e307L;
      long listenerKeyHigh = listenerKey >>> 16;
      int listenerKeyLow = (int)(listenerKey << 48 >>> 48);
      long permissionKey = fullKey ^ 0x1eeb0bade193L;
      long optionKey = fullKey ^ 0x6e60d8e872aeL;
      long checkBoxKey = fullKey ^ 0x34250e21b2dfL;
      // The report codes here are 6 for the session, 7 for the button and 8 for the returned
      // panel.
      if (clientSession == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(6);
        Method reportMethod = com.jetbrains.codeWithMe.model.d.d(-6538137545575287247L, fullKey);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object value = shareButton;
      // Only a negative paramNum checks the button and then fetches the panel reflectively with
      // panelKey.
      if (paramNum < 0) {
        if (value == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(7);
          Method reportMethod = com.jetbrains.codeWithMe.model.d.d(-6538137545575287247L, fullKey);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] panelArgs = com.jetbrains.codeWithMe.model.d.a(panelKey);
        Method panelMethod = com.jetbrains.codeWithMe.model.d.d(-6639313003350848758L, fullKey);
        try {
          value = panelMethod.invoke(null, panelArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      JBPanel panel = (JBPanel)value;
      GroupLayout layout = new GroupLayout(panel);
      // The horizontal group is parallel and the vertical group sequential, so each row added
      // later is placed below the previous one, and all rows share the leading edge.
      GroupLayout.ParallelGroup group = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup group2 = layout.createSequentialGroup();
      layout.setHorizontalGroup(group);
      layout.setVerticalGroup(group2);
      panel.setLayout(layout);

      // The Consumer enables or disables the share button from each boolean the session reports.
      Object[] listenerArgs = com.jetbrains.codeWithMe.model.d.a(listenerKeyHigh,
                                                                 com.jetbrains.codeWithMe.model.d.c(-6727874175209194109L, fullKey).get(null),
                                                                 (short)listenerKeyLow,
                                                                 (Consumer<Boolean>)enabled -> shareButton.setEnabled(enabled));
      Method listenerMethod = com.jetbrains.codeWithMe.model.d.d(-6691958213013730162L, fullKey);
      try {
        listenerMethod.invoke(clientSession, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The argument shape (session, long, layout, parallel group, sequential group) matches
      // addPermissionRow, so its row is appended to this panel's groups before the optional row
      // below.
      Object[] permissionArgs = com.jetbrains.codeWithMe.model.d.a(clientSession, permissionKey, layout, group, group2);
      Method permissionMethod = com.jetbrains.codeWithMe.model.d.d(-6539211031860314739L, fullKey);
      try {
        permissionMethod.invoke(this, permissionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] optionArgs = com.jetbrains.codeWithMe.model.d.a(optionKey,
                                                               com.jetbrains.codeWithMe.model.d.c(-6724167929633357184L, fullKey).get(null));
      Method optionMethod = com.jetbrains.codeWithMe.model.d.d(-6691514866691405744L, fullKey);
      Object option;
      try {
        option = optionMethod.invoke(clientSession, optionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      FG permission = (FG)option;
      // The extra row is added only when coupon is non-negative and the session returned a
      // non-null value; otherwise the panel holds only the rows added above.
      if (coupon >= 0L && permission != null) {
        Object[] checkBoxArgs = com.jetbrains.codeWithMe.model.d.a(clientSession, layout, group, group2, checkBoxKey, permission);
        Method checkBoxMethod = com.jetbrains.codeWithMe.model.d.d(-6539093476460075207L, fullKey);
        try {
          checkBoxMethod.invoke(null, checkBoxArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        if (paramNum < 0 && panel == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(8);
          Method reportMethod = com.jetbrains.codeWithMe.model.d.d(-6538137545575287247L, fullKey);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return panel;
      }
      catch (IllegalArgumentException e) {
        throw wrapException(e);
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Appends one row to a shared GroupLayout: a checkbox and a label built from a session value of
   * type FG. The checkbox is kept in sync both ways, since session updates set it and clicks write
   * back. Null parameters lead to report codes 9 to 12, depending on the sign of coupon.
   */
  private void addPermissionRow(@NotNull com.intellij.ide.B.A.B.j clientSession,
                                @NotNull long coupon,
                                @NotNull GroupLayout layout,
                                @NotNull GroupLayout.ParallelGroup outerGroup,
                                @NotNull GroupLayout.SequentialGroup innerGroup) {
    try {
      long messageKey = coupon ^ 0x766c885b9092L;
      long checkBoxKey = coupon ^ 0x4859a818ddc6L;
      long listenerKey = coupon ^ 0x6c8618c80294L;
      long listenerKeyHigh = listenerKey >>> 16;
      int listenerKeyLow = (int)(listenerKey << 48 >>> 48);
      long registerKey = coupon ^ 0x10a06ece20fbL;
      long registerKeyHigh = registerKey >>> 16;
      int registerKeyLow = (int)(registerKey << 48 >>> 48);
      long optionKey = coupon ^ 0x708bd345933dL;
      long linkKey = coupon ^ 0x1058a23d81a9L;
      if (clientSession == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(9);
        Method reportMethod = com.jetbrains.codeWithMe.model.d.d(4958674716823574434L, coupon);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (coupon >= 0L && layout == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(10);
        Method reportMethod = com.jetbrains.codeWithMe.model.d.d(4958674716823574434L, coupon);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (coupon > 0L && outerGroup == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(11);
        Method reportMethod = com.jetbrains.codeWithMe.model.d.d(4958674716823574434L, coupon);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object value = innerGroup;
      if (coupon >= 0L) {
        if (value == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(12);
          Method reportMethod = com.jetbrains.codeWithMe.model.d.d(4958674716823574434L, coupon);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The label text comes from the shared message method with messageKey and no format
        // arguments, and is used as the checkbox caption.
        Object[] textArgs = com.jetbrains.codeWithMe.model.d.a(decodeString(-322038990 - 28190, 322038990 + 5132, (int)coupon), messageKey,
                                                               new Object[0]);
        Method textMethod = com.jetbrains.codeWithMe.model.d.d(4733642391395649720L, coupon);
        try {
          value = textMethod.invoke(null, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String)value;

      // String concatenation turns a null text into the four characters null instead of passing
      // null on.
      Object[] checkBoxArgs = com.jetbrains.codeWithMe.model.d.a(text + "", checkBoxKey);
      Method checkBoxMethod = com.jetbrains.codeWithMe.model.d.d(4788373106309307310L, coupon);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox)checkBoxMethod.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Session updates drive setSelected, which fires no ActionEvent, so the action listener
      // below does not write the value back and there is no update loop.
      Object[] listenerArgs = com.jetbrains.codeWithMe.model.d.a(listenerKeyHigh,
                                                                 com.jetbrains.codeWithMe.model.d.c(4842166738215525392L, coupon).get(null),
                                                                 (short)listenerKeyLow,
                                                                 (Consumer<Boolean>)selected -> checkBox.setSelected(selected));
      Method listenerMethod = com.jetbrains.codeWithMe.model.d.d(4806041874179747101L, coupon);
      try {
        listenerMethod.invoke(clientSession, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Fires only on user action and sends the new isSelected value to the session, which keeps
      // the session in step with the checkbox.
      checkBox.addActionListener(event -> {
        try {
          // The fixed lambda key keeps the write-back lookup independent of coupon.
          long lambdaKey = 42801075886260L;
          Object[] selectedArgs = com.jetbrains.codeWithMe.model.d.a(lambdaKey ^ 0xaf0842a3cd4L,
                                                                     com.jetbrains.codeWithMe.model.d.c(-7254176135736294287L, lambdaKey).get(null),
                                                                     Boolean.valueOf(checkBox.isSelected()));
          Method selectedMethod = com.jetbrains.codeWithMe.model.d.d(-7287681086937042841L, lambdaKey);
          try {
            selectedMethod.invoke(clientSession, selectedArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // The checkbox is also passed to an instance method on this with the split registerKey,
      // after both listeners are attached.
      Object[] registerArgs = com.jetbrains.codeWithMe.model.d.a(registerKeyHigh, checkBox, (short)registerKeyLow);
      Method registerMethod = com.jetbrains.codeWithMe.model.d.d(4767881521844073491L, coupon);
      try {
        registerMethod.invoke(this, registerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = com.jetbrains.codeWithMe.model.d.a(optionKey,
                                                               com.jetbrains.codeWithMe.model.d.c(4845133320335677170L, coupon).get(null));
      Method optionMethod = com.jetbrains.codeWithMe.model.d.d(4805877663018314179L, coupon);
      Object option;
      try {
        option = optionMethod.invoke(clientSession, optionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label is built from the session value and linkKey; the value is cast to FG without a
      // null check.
      Fl permissionLabel = new Fl((FG)option, linkKey);

      // Horizontally the checkbox and label sit side by side within the shared parallel group, so
      // every row starts at the same left edge.
      outerGroup.addGroup(layout.createSequentialGroup().
        addComponent(checkBox).
        addComponent(permissionLabel));

      // Vertically each row gets 14 scaled pixels above it (28 at 200% scale), and the checkbox
      // and label align on their baseline; two calls add gap, row, gap, row.
      innerGroup.addGap(JBUI.scale(14)).
        addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
          addComponent(checkBox).
          addComponent(permissionLabel));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Static variant of addPermissionRow that takes the value of type FG directly instead of reading
   * it from the session, registers nothing on this, and uses a 3-pixel gap. Its report codes are
   * 13 to 17.
   */
  private static void addCheckboxRow(@NotNull com.intellij.ide.B.A.B.j session,
                                     @NotNull GroupLayout layout,
                                     @NotNull GroupLayout.ParallelGroup parent,
                                     @NotNull GroupLayout.SequentialGroup child,
                                     @NotNull long k,
                                     @NotNull FG permission) {
    try {
      long messageKey = k ^ 0x5ca28dd7c3deL;
      long checkBoxKey = k ^ 0x6297ad948e8aL;
      long listenerKey = k ^ 0x46481d4451d8L;
      long listenerKeyHigh = listenerKey >>> 16;
      int listenerKeyLow = (int)(listenerKey << 48 >>> 48);
      long linkKey = k ^ 0x3a96a7b1d2e5L;
      if (session == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(13);
        Method reportMethod = com.jetbrains.codeWithMe.model.d.d(1701492800764675310L, k);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (k >= 0L && layout == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(14);
        Method reportMethod = com.jetbrains.codeWithMe.model.d.d(1701492800764675310L, k);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (k > 0L && parent == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(15);
        Method reportMethod = com.jetbrains.codeWithMe.model.d.d(1701492800764675310L, k);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (k >= 0L && child == null) {
        Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(16);
        Method reportMethod = com.jetbrains.codeWithMe.model.d.d(1701492800764675310L, k);
        try {
          reportMethod.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object value = permission;
      // For a non-negative k the permission is checked with code 17, and value is then replaced by
      // the caption text.
      if (k >= 0L) {
        if (value == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.d.a(17);
          Method reportMethod = com.jetbrains.codeWithMe.model.d.d(1701492800764675310L, k);
          try {
            reportMethod.invoke(null, reportArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] textArgs = com.jetbrains.codeWithMe.model.d.a(decodeString(-381544770 - 8293, -381544770 - 25393, (int)k), messageKey,
                                                               new Object[0]);
        Method textMethod = com.jetbrains.codeWithMe.model.d.d(1368369033532021748L, k);
        try {
          value = textMethod.invoke(null, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String throughHost = (String)value;

      // As in addPermissionRow, concatenation yields a non-null caption even when the text is
      // null.
      Object[] checkBoxArgs = com.jetbrains.codeWithMe.model.d.a(throughHost + "", checkBoxKey);
      Method checkBoxMethod = com.jetbrains.codeWithMe.model.d.d(1242884879043381474L, k);
      JCheckBox checkBox;
      try {
        checkBox = (JCheckBox)checkBoxMethod.invoke(null, checkBoxArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The session listener sets the checkbox from reported booleans, and the action listener
      // below sends user clicks back, so the two stay in step.
      Object[] listenerArgs = com.jetbrains.codeWithMe.model.d.a(listenerKeyHigh,
                                                                 com.jetbrains.codeWithMe.model.d.c(1184932630394886822L, k).get(null),
                                                                 (short)listenerKeyLow,
                                                                 (Consumer<Boolean>)selected -> checkBox.setSelected(selected));
      Method listenerMethod = com.jetbrains.codeWithMe.model.d.d(1296569748060814929L, k);
      try {
        listenerMethod.invoke(session, listenerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      checkBox.addActionListener(event -> {
        try {
          long lambdaKey = 67446812146938L;
          Object[] selectedArgs = com.jetbrains.codeWithMe.model.d.a(lambdaKey ^ 0x114a4d81d89aL,
                                                                     com.jetbrains.codeWithMe.model.d.c(9156558308990891461L, lambdaKey).get(null),
                                                                     Boolean.valueOf(checkBox.isSelected()));
          Method selectedMethod = com.jetbrains.codeWithMe.model.d.d(9120615060285363241L, lambdaKey);
          try {
            selectedMethod.invoke(session, selectedArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });

      // Uses the permission passed in, so the caller decides which value the label shows.
      Fl permissionLabel = new Fl(permission, linkKey);

      parent.addGroup(layout.createSequentialGroup().
        addComponent(checkBox).
        addComponent(permissionLabel));

      // The 3-pixel gap (scaled) is smaller than the 14 used by addPermissionRow, so these rows
      // sit closer to the row above.
      child.addGap(JBUI.scale(3)).
        addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
          addComponent(checkBox).
          addComponent(permissionLabel));
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Throws for a value that must not be null; the code selects the message parts
  private static void failWithFormat(int code) {
    // With m.A() false, codes 1, 2, 5 and 8 get the first format and a two-element argument array,
    // and all other codes get the second format and three elements. These are the codes the panel
    // methods pass after checking a returned panel; the other codes follow parameter checks.
    long key = 44530206780487L;
    boolean flag = m.A();
    String format;
    switch (code) {
      case 1:
      case 2:
      case 5:
      case 8:
        format = decodeString(14155560 - 13731, 14155560 - 11608, (int)key);
        break;
      default:
        format = decodeString(14155560 - 13732, -14155560 - -5868, (int)key);
    }

    int size;
    // With the flag set, the array length equals the code itself, and the switch that fills
    // args[0] is skipped.
    if (flag) {
      size = code;
    }
    else {
      switch (code) {
        case 1:
        case 2:
        case 5:
        case 8:
          size = 2;
          break;
        default:
          size = 3;
      }
    }

    Object[] args = new Object[size];
    // args[0] differs by code: codes that check the same kind of parameter share a string, for
    // example 10 and 14, or 12 and 16.
    if (!flag) {
      switch (code) {
        case 1:
        case 2:
        case 5:
        case 8:
          args[0] = decodeString(14155560 - 13733, -14155560 - -12790, (int)key);
          break;
        case 3:
          args[0] = decodeString(14155560 - 13736, 14155560 - 18273, (int)key);
          break;
        case 4:
          args[0] = decodeString(14155560 - 13735, 14155560 - 14233, (int)key);
          break;
        case 7:
          args[0] = decodeString(14155560 - 13706, -14155560 - -3012, (int)key);
          break;
        case 10:
        case 14:
          args[0] = decodeString(14155560 - 13705, -14155560 - -634, (int)key);
          break;
        case 11:
        case 15:
          args[0] = decodeString(14155560 - 13708, -14155560 - -23383, (int)key);
          break;
        case 12:
        case 16:
          args[0] = decodeString(14155560 - 13707, 14155560 - 32320, (int)key);
          break;
        case 17:
          args[0] = decodeString(14155560 - 13710, 14155560 - 20625, (int)key);
          break;
        default:
          args[0] = decodeString(14155560 - 13734, 14155560 - 32107, (int)key);
      }
    }

    // With the flag set, each case falls through to the next one
    switch (code) {
      default:
        args[1] = decodeString(14155560 - 13709, -14155560 - -14242, (int)key);
        if (!flag) break;
      case 1:
        args[1] = decodeString(14155560 - 13712, -14155560 - -15558, (int)key);
        if (!flag) break;
      case 2:
        args[1] = decodeString(14155560 - 13711, 14155560 - 21837, (int)key);
        if (!flag) break;
      case 5:
        args[1] = decodeString(14155560 - 13714, -14155560 - -16047, (int)key);
        if (!flag) break;
      case 8:
        args[1] = decodeString(14155560 - 13713, 14155560 - 1666, (int)key);
    }

    // For codes 1, 2, 5 and 8 with the flag clear, this switch breaks before any write, which
    // matches their two-element array; every other code fills args[2] from its group.
    switch (code) {
      default:
        args[2] = decodeString(14155560 - 13716, 14155560 - 14088, (int)key);
        if (!flag) break;
      case 1:
      case 2:
      case 5:
      case 8:
        if (!flag) break;
      case 3:
      case 4:
        args[2] = decodeString(14155560 - 13715, -14155560 - -8095, (int)key);
        if (!flag) break;
      case 6:
      case 7:
        args[2] = decodeString(14155560 - 13718, 14155560 - 28492, (int)key);
        if (!flag) break;
      case 9:
      case 10:
      case 11:
      case 12:
        args[2] = decodeString(14155560 - 13717, 14155560 - 29439, (int)key);
        if (!flag) break;
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
        args[2] = decodeString(14155560 - 13720, -14155560 - -21656, (int)key);
    }

    // The format string receives the array as its varargs, so each element fills one specifier in
    // order.
    String message = String.format(format, args);
    // The same grouping decides the exception type: IllegalStateException for 1, 2, 5 and 8, and
    // IllegalArgumentException for every other code, including 0 from requireSession.
    switch (code) {
      case 1:
      case 2:
      case 5:
      case 8:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  /**
   * Returns the exception unchanged, so every catch site throws the original instance with its own
   * stack trace.
   */
  private static IllegalArgumentException wrapException(IllegalArgumentException exception) {
    return exception;
  }

  /**
   * Picks a slot from the first and third arguments, decodes it on first use with a key taken from
   * the second and third arguments, and caches the result. The computed index must lie between 0
   * and 30, or the array access throws ArrayIndexOutOfBoundsException.
   */
  private static String decodeString(int offset, int address, int offset2) {
    // Example: if offset ^ offset2 equals 0xffffe5cc, XOR with 0xffffe5c9 leaves 5, and & 0xffff
    // keeps 5.
    int index = (offset ^ offset2 ^ 0xffffe5c9) & 0xffff;
    // The check is not synchronized, so concurrent first calls may each decode the entry; each
    // produces the same interned string.
    if (decodedStrings[index] == null) {
      char[] array = encodedStrings[index].toCharArray();
      // initialize first decode key
      int mask;
      // The low 8 bits of the first encoded char select one byte value from this 256-case table,
      // with 255 covered by default; that byte is subtracted from both starting keys below.
      switch (array[0] & 0xff) {
        case 0: mask = 18; break;
        case 1: mask = 231; break;
        case 2: mask = 172; break;
        case 3: mask = 108; break;
        case 4: mask = 112; break;
        case 5: mask = 214; break;
        case 6: mask = 248; break;
        case 7: mask = 100; break;
        case 8: mask = 58; break;
        case 9: mask = 163; break;
        case 10: mask = 136; break;
        case 11: mask = 212; break;
        case 12: mask = 171; break;
        case 13: mask = 194; break;
        case 14: mask = 4; break;
        case 15: mask = 17; break;
        case 16: mask = 140; break;
        case 17: mask = 158; break;
        case 18: mask = 228; break;
        case 19: mask = 35; break;
        case 20: mask = 23; break;
        case 21: mask = 93; break;
        case 22: mask = 165; break;
        case 23: mask = 6; break;
        case 24: mask = 26; break;
        case 25: mask = 33; break;
        case 26: mask = 251; break;
        case 27: mask = 77; break;
        case 28: mask = 246; break;
        case 29: mask = 229; break;
        case 30: mask = 215; break;
        case 31: mask = 123; break;
        case 32: mask = 43; break;
        case 33: mask = 13; break;
        case 34: mask = 32; break;
        case 35: mask = 76; break;
        case 36: mask = 188; break;
        case 37: mask = 175; break;
        case 38: mask = 0; break;
        case 39: mask = 106; break;
        case 40: mask = 107; break;
        case 41: mask = 142; break;
        case 42: mask = 129; break;
        case 43: mask = 241; break;
        case 44: mask = 44; break;
        case 45: mask = 236; break;
        case 46: mask = 200; break;
        case 47: mask = 245; break;
        case 48: mask = 67; break;
        case 49: mask = 150; break;
        case 50: mask = 66; break;
        case 51: mask = 128; break;
        case 52: mask = 101; break;
        case 53: mask = 182; break;
        case 54: mask = 161; break;
        case 55: mask = 222; break;
        case 56: mask = 192; break;
        case 57: mask = 87; break;
        case 58: mask = 19; break;
        case 59: mask = 86; break;
        case 60: mask = 109; break;
        case 61: mask = 120; break;
        case 62: mask = 90; break;
        case 63: mask = 47; break;
        case 64: mask = 11; break;
        case 65: mask = 243; break;
        case 66: mask = 247; break;
        case 67: mask = 5; break;
        case 68: mask = 174; break;
        case 69: mask = 46; break;
        case 70: mask = 170; break;
        case 71: mask = 38; break;
        case 72: mask = 143; break;
        case 73: mask = 218; break;
        case 74: mask = 237; break;
        case 75: mask = 196; break;
        case 76: mask = 84; break;
        case 77: mask = 75; break;
        case 78: mask = 159; break;
        case 79: mask = 207; break;
        case 80: mask = 49; break;
        case 81: mask = 139; break;
        case 82: mask = 7; break;
        case 83: mask = 216; break;
        case 84: mask = 115; break;
        case 85: mask = 91; break;
        case 86: mask = 153; break;
        case 87: mask = 210; break;
        case 88: mask = 164; break;
        case 89: mask = 95; break;
        case 90: mask = 144; break;
        case 91: mask = 209; break;
        case 92: mask = 249; break;
        case 93: mask = 2; break;
        case 94: mask = 54; break;
        case 95: mask = 36; break;
        case 96: mask = 127; break;
        case 97: mask = 83; break;
        case 98: mask = 180; break;
        case 99: mask = 169; break;
        case 100: mask = 157; break;
        case 101: mask = 22; break;
        case 102: mask = 202; break;
        case 103: mask = 205; break;
        case 104: mask = 45; break;
        case 105: mask = 78; break;
        case 106: mask = 48; break;
        case 107: mask = 113; break;
        case 108: mask = 235; break;
        case 109: mask = 162; break;
        case 110: mask = 99; break;
        case 111: mask = 147; break;
        case 112: mask = 213; break;
        case 113: mask = 220; break;
        case 114: mask = 81; break;
        case 115: mask = 102; break;
        case 116: mask = 141; break;
        case 117: mask = 134; break;
        case 118: mask = 117; break;
        case 119: mask = 250; break;
        case 120: mask = 204; break;
        case 121: mask = 199; break;
        case 122: mask = 30; break;
        case 123: mask = 29; break;
        case 124: mask = 119; break;
        case 125: mask = 223; break;
        case 126: mask = 73; break;
        case 127: mask = 149; break;
        case 128: mask = 211; break;
        case 129: mask = 31; break;
        case 130: mask = 69; break;
        case 131: mask = 176; break;
        case 132: mask = 12; break;
        case 133: mask = 111; break;
        case 134: mask = 15; break;
        case 135: mask = 104; break;
        case 136: mask = 126; break;
        case 137: mask = 65; break;
        case 138: mask = 254; break;
        case 139: mask = 62; break;
        case 140: mask = 232; break;
        case 141: mask = 8; break;
        case 142: mask = 156; break;
        case 143: mask = 89; break;
        case 144: mask = 227; break;
        case 145: mask = 51; break;
        case 146: mask = 118; break;
        case 147: mask = 55; break;
        case 148: mask = 42; break;
        case 149: mask = 116; break;
        case 150: mask = 177; break;
        case 151: mask = 187; break;
        case 152: mask = 85; break;
        case 153: mask = 80; break;
        case 154: mask = 225; break;
        case 155: mask = 103; break;
        case 156: mask = 252; break;
        case 157: mask = 59; break;
        case 158: mask = 184; break;
        case 159: mask = 181; break;
        case 160: mask = 88; break;
        case 161: mask = 135; break;
        case 162: mask = 3; break;
        case 163: mask = 25; break;
        case 164: mask = 238; break;
        case 165: mask = 195; break;
        case 166: mask = 114; break;
        case 167: mask = 253; break;
        case 168: mask = 57; break;
        case 169: mask = 21; break;
        case 170: mask = 219; break;
        case 171: mask = 110; break;
        case 172: mask = 92; break;
        case 173: mask = 20; break;
        case 174: mask = 124; break;
        case 175: mask = 166; break;
        case 176: mask = 53; break;
        case 177: mask = 240; break;
        case 178: mask = 71; break;
        case 179: mask = 133; break;
        case 180: mask = 178; break;
        case 181: mask = 137; break;
        case 182: mask = 63; break;
        case 183: mask = 24; break;
        case 184: mask = 56; break;
        case 185: mask = 151; break;
        case 186: mask = 97; break;
        case 187: mask = 179; break;
        case 188: mask = 37; break;
        case 189: mask = 203; break;
        case 190: mask = 10; break;
        case 191: mask = 244; break;
        case 192: mask = 234; break;
        case 193: mask = 160; break;
        case 194: mask = 96; break;
        case 195: mask = 61; break;
        case 196: mask = 14; break;
        case 197: mask = 190; break;
        case 198: mask = 40; break;
        case 199: mask = 145; break;
        case 200: mask = 224; break;
        case 201: mask = 221; break;
        case 202: mask = 239; break;
        case 203: mask = 148; break;
        case 204: mask = 34; break;
        case 205: mask = 16; break;
        case 206: mask = 9; break;
        case 207: mask = 125; break;
        case 208: mask = 28; break;
        case 209: mask = 193; break;
        case 210: mask = 74; break;
        case 211: mask = 233; break;
        case 212: mask = 198; break;
        case 213: mask = 70; break;
        case 214: mask = 82; break;
        case 215: mask = 167; break;
        case 216: mask = 121; break;
        case 217: mask = 168; break;
        case 218: mask = 191; break;
        case 219: mask = 131; break;
        case 220: mask = 94; break;
        case 221: mask = 1; break;
        case 222: mask = 68; break;
        case 223: mask = 185; break;
        case 224: mask = 186; break;
        case 225: mask = 197; break;
        case 226: mask = 27; break;
        case 227: mask = 206; break;
        case 228: mask = 173; break;
        case 229: mask = 79; break;
        case 230: mask = 155; break;
        case 231: mask = 138; break;
        case 232: mask = 255; break;
        case 233: mask = 146; break;
        case 234: mask = 201; break;
        case 235: mask = 105; break;
        case 236: mask = 217; break;
        case 237: mask = 230; break;
        case 238: mask = 122; break;
        case 239: mask = 72; break;
        case 240: mask = 208; break;
        case 241: mask = 183; break;
        case 242: mask = 132; break;
        case 243: mask = 154; break;
        case 244: mask = 98; break;
        case 245: mask = 226; break;
        case 246: mask = 52; break;
        case 247: mask = 189; break;
        case 248: mask = 152; break;
        case 249: mask = 242; break;
        case 250: mask = 50; break;
        case 251: mask = 41; break;
        case 252: mask = 64; break;
        case 253: mask = 130; break;
        case 254: mask = 60; break;
        default: mask = 39; break;
      }
      // The second and third arguments together give the seed; its low byte starts the
      // even-position key, and its second byte starts the odd-position key.
      int seed = address ^ offset2;
      // The subtraction is wrapped into 0 to 255: a seed byte of 16 with mask 32 gives -16, which
      // becomes 240.
      int evenKey = (seed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys fed back from the decoded chars
      for (int position = 0; position < array.length; position++) {
        if (position % 2 == 0) {
          array[position] = (char)(array[position] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and XORed with the char just decoded: key
          // 0x01 rotates to 0x20, and decoded char 0x41 makes the next key 0x61. Each key depends
          // on every earlier decoded char at its parity, so decoding must run from position 0
          // upward.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ array[position]) & 0xff;
        }
        else {
          // Keys stay in 0 to 255, so only the low byte of each char changes; higher bits pass
          // through as stored.
          array[position] = (char)(array[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ array[position]) & 0xff;
        }
      }
      // Interning lets later calls and equal strings share one instance, and the cached value is
      // returned directly from then on.
      decodedStrings[index] = new String(array).intern();
    }
    return decodedStrings[index];
  }

  /**
   * T is inferred as RuntimeException at each call site, and the cast is unchecked after erasure,
   * so any Throwable, checked ones included, is thrown unchanged without being declared. The
   * RuntimeException return type lets callers write throw rethrow(t) so the compiler treats that
   * path as ended; the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
    throw (T)cause;
  }
}
