package com.intellij.ide.license.ui;

import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.remote.Provider;
import com.intellij.ide.remote.ServerHelper;
import com.intellij.ide.remote.session.LicenseModel;
import com.intellij.ide.licensing.remote.session.ServerItem;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Parameterised on LicenseModel: the constructor passes the model and a derived key to
 * SecurityFlags, and the methods here branch on SecurityFlags' static primaryFlag and
 * secondaryFlag results. Each private method takes a long key rather than plain arguments, because
 * the ReflectionBridge lookups it makes need that key.
 */
class ServerConfigPanel extends SecurityFlags<LicenseModel> {

    @NotNull private final ServerHelper helper;
    @NotNull private final JButton actionButton;
    @Nullable private final JButton optionalButton;
    @NotNull private final JButton editButton;
    @NotNull private final JButton deleteButton;
    /**
     * Created with 30 columns, which sets its preferred width. The constructor afterwards reaches
     * text-field values through ReflectionBridge lookups, not through this name.
     */
    @NotNull private final JBTextField serverField;
    @NotNull private final JButton infoButton;
    /**
     * Wraps the centre panel and draws the loading overlay over it. The decorator's component, not
     * the centre panel, is the one child added to this panel, so adding other children here would
     * bypass the overlay.
     */
    @NotNull private final LoadingDecorator loadingDecorator;

    /**
     * This class never reads or writes these seven flags by name. Every access in it goes through
     * a ReflectionBridge field lookup followed by getBoolean or setBoolean, and those throw
     * IllegalArgumentException if the field a lookup resolves to is not a boolean.
     */
    private boolean loading;
    private boolean connecting;
    private boolean dirty;
    private boolean updating;
    private boolean syncing;
    private boolean locked;
    private boolean visible;

    /**
     * Holds sixteen encoded entries and is assigned exactly once, at the end of the static
     * initialiser. decodeString indexes it by slot and never changes an entry.
     */
    private static final String[] encryptedStrings;
    /**
     * A lazy cache that runs parallel to encryptedStrings and has the same sixteen slots. A null
     * entry means its slot has not been decoded yet. Once a slot is filled it is never recomputed.
     */
    private static final String[] decryptedStrings;

    // Builds the encrypted string table from two packed data blocks (first block keyed with 76, second with 38).
    static {
        // Holds up to sixteen decoded chunks. count goes up once per chunk across both data
        // blocks, so together the blocks must yield at most sixteen chunks or the store overruns
        // the array.
        String[] strings = new String[16];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first chunk of each block has a fixed length of 24 chars. Every later chunk takes
        // its length from the single char just before it in the data.
        char chunkLength = '\u0018';
        // Starts at -1 because each pass increments offset before cutting a chunk. The same
        // increment later steps over the length char in front of each following chunk.
        int offset = -1;
        // The label lets the first-block case in the switch restart the outer loop, and lets the
        // final case leave both loops at once.
        decoding:
        while (true) {
            // Reset each time the outer loop starts, so every first-block chunk is decoded with
            // this key, even after second-block chunks have used the other key inside the inner
            // loop.
            int xorKey = 76;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // -1 marks a chunk from the first block. The inner loop sets it to 0 for the second
            // block, and the switch below uses it to decide what happens when a block runs out.
            int mode = -1;
            while (true) {
                // Works on a char copy of the chunk. Each char is XORed with xorKey combined with
                // a mask chosen by the char's position.
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    // The mask cycles every seven positions: index 0, 7, 14 use 112, index 1, 8,
                    // 15 use 69, and so on, while positions 6, 13, 20 fall to the default 65. For
                    // example, with xorKey 76, char 0 is XORed with 76 ^ 112 = 60 and char 1 with
                    // 76 ^ 69 = 9.
                    switch (index % 7) {
                        case 0: {
                            mask = 112;
                            break;
                        }
                        case 1: {
                            mask = 69;
                            break;
                        }
                        case 2: {
                            mask = 113;
                            break;
                        }
                        case 3: {
                            mask = 78;
                            break;
                        }
                        case 4: {
                            mask = 12;
                            break;
                        }
                        case 5: {
                            mask = 38;
                            break;
                        }
                        default: {
                            mask = 65;
                            break;
                        }
                    }
                    // XOR is its own inverse, so running the same xorKey ^ mask stream over the
                    // result again would give back the chunk as it was.
                    chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                    index++;
                } while (index < chars.length);
                // Interned, so equal decoded values share one String instance across the whole
                // JVM.
                String value = new String(chars).intern();
                // Chooses what happens after a chunk by block. Both cases store the value first,
                // then move offset past the chunk, so that it points at the next length char if
                // one exists.
                switch (mode) {
                    // Second-block case: if more data follows, read the next length and break out
                    // of the switch to decode the next chunk with key 38. If the block is used up,
                    // publish the table and leave both loops.
                    case 0:
                        strings[count++] = value;
                        // After the addition, offset points just past the decoded chunk. An offset
                        // below dataLength means a length char and another chunk follow.
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            break;
                        }
                        // Both static finals are assigned only here, on the one path that leaves
                        // the labelled loop normally. The cache starts empty, with the same
                        // sixteen slots as the encoded table.
                        encryptedStrings = strings;
                        decryptedStrings = new String[16];
                        break decoding;
                    // First-block case: if more data follows, the continue restarts the outer
                    // loop, which resets xorKey to 76 before the next chunk. When the block runs
                    // out, the second block is loaded with length 24 and offset -1, and control
                    // falls through to the second-block setup below.
                    default:
                        strings[count++] = value;
                        if ((offset += chunkLength) < dataLength) {
                            chunkLength = data.charAt(offset);
                            continue decoding;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\u0018';
                        offset = -1;
                        break;
                }
                // Reached after a second-block chunk that has more data behind it, or right after
                // switching to the second block. The offset++ steps over the length char, or moves
                // from -1 to 0 at the start of the new block.
                xorKey = 38;
                offset++;
                chunk = data.substring(offset, offset + chunkLength);
                mode = 0;
            }
        }
    }

    /**
     * Builds every component, lays them out and registers all listeners in one try block. The
     * catch rethrows any failure through sneakyThrow, so a failure at any step aborts construction
     * with the original throwable and leaves no partly wired panel behind. Every key used below is
     * the caller's key XORed with a fixed constant, so all of them change whenever the key
     * argument changes.
     */
    ServerConfigPanel(@NotNull Provider provider, @NotNull long key, @NotNull LicenseModel model,
            @NotNull Disposable parentDisposable) {
        // The superclass receives the model together with a key that differs from the caller's by
        // a fixed XOR constant, not the raw key.
        super(model, key ^ 0x3e88e1181672L);
        this.helper = new ServerHelper();
        long layoutKey = key ^ 0x1b6e395d3f5cL;
        long messageKey = key ^ 0x46e848b71307L;
        long fieldKey = key ^ 0x1bed6ccd835L;
        long actionKey = key ^ 0xb86348bb0beL;
        long optionalKey = key ^ 0x58e3c48225b1L;
        // Splits the derived key in two: the bits above the low sixteen, and the low sixteen bits
        // alone. The pair travels as (long, short), and the callee rebuilds the value as
        // applyServerState does with key << 16 | low. For example, 0x123456789ABC splits into
        // 0x12345678 and 0x9ABC.
        long optionalHigh = optionalKey >>> 16;
        // Shifting left by 48 and then unsigned right by 48 keeps only bits 0 to 15, so this int
        // lies in 0 to 65535. The later short cast may turn it negative, for example 0x9ABC
        // becomes -25924, but the sixteen bits stay the same.
        int optionalLow = (int) (optionalKey << 48 >>> 48);
        long buttonKey = key ^ 0xaaec7ec5b2cL;
        long infoKey = key ^ 0x596108e189b2L;
        long separatorKey = key ^ 0x501159d4c280L;
        long separatorHigh = separatorKey >>> 16;
        int separatorLow = (int) (separatorKey << 48 >>> 48);
        long registerKey = key ^ 0x2024ae22a36eL;
        long registerHigh = registerKey >>> 16;
        int registerLow = (int) (registerKey << 48 >>> 48);
        long selectionKey = key ^ 0x5c02d8248101L;
        long selectionHigh = selectionKey >>> 16;
        int selectionLow = (int) (selectionKey << 48 >>> 48);
        long stateKey = key ^ 0xe4416560c70L;
        // Read once as 1 or 0. It is used only at the very end, to size the array handed to
        // ArrayClearer.
        int flagState = SecurityFlags.primaryFlag() ? 1 : 0;
        try {
            // The centre panel comes from a static factory reached through ReflectionBridge, which
            // is given a GridBagLayout. That layout is replaced further down by a GroupLayout.
            Object[] panelArgs = ReflectionBridge.packArgs(layoutKey, new GridBagLayout());
            Method panelMethod = ReflectionBridge.lookupMethod(-4478562350288881740L, key);
            JBPanel centerPanel;
            try {
                // Each reflective call here and below unwraps InvocationTargetException, so the
                // exception the target method itself threw, not the reflection wrapper, reaches
                // the outer catch and sneakyThrow.
                centerPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A 1×1 GridLayout makes the single child added below, the decorator's component, fill
            // the whole panel.
            this.setLayout(new GridLayout(1, 1));
            // The decorator is tied to parentDisposable for its lifetime, and 300 is its start
            // delay in milliseconds. This has to be assigned before the next line reads a
            // LoadingDecorator field back through ReflectionBridge.
            this.loadingDecorator = new LoadingDecorator(centerPanel, parentDisposable, 300);
            LoadingDecorator decorator = (LoadingDecorator) ReflectionBridge.lookupField(-4557954731510333073L, key)
                    .get(this);
            // The loading text takes two steps. decodeString returns an entry from the string
            // table, then a static method is given that entry, messageKey and an empty argument
            // array, and returns the text that is shown. The label, empty-field text and button
            // captions below follow the same pattern.
            Object[] loadingTextArgs = ReflectionBridge.packArgs(decodeString(-740414430 - -(char) -15560,
                    740414430 - (char) -16733, (int) key), messageKey, new Object[0]);
            Method loadingTextMethod = ReflectionBridge.lookupMethod(-4457307816747414739L, key);
            String loadingText;
            try {
                loadingText = (String) loadingTextMethod.invoke(null, loadingTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            decorator.setLoadingText(loadingText);
            // Adds the decorator's wrapping component, which contains the centre panel, as this
            // panel's only child.
            this.add(((LoadingDecorator) ReflectionBridge.lookupField(-4557954731510333073L, key).get(this))
                    .getComponent());
            // A GroupLayout on the centre panel replaces the layout the factory set. The
            // horizontal and vertical sequential groups are registered now and filled in once
            // every component exists.
            final GroupLayout layout = new GroupLayout(centerPanel);
            centerPanel.setLayout(layout);
            final GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
            final GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            Object[] labelTextArgs = ReflectionBridge.packArgs(decodeString(-740414430 - -(char) -15559,
                    -740414430 - -(char) -22902, (int) key), messageKey, new Object[0]);
            Method labelTextMethod = ReflectionBridge.lookupMethod(-4457307816747414739L, key);
            String labelText;
            try {
                labelText = (String) labelTextMethod.invoke(null, labelTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final JLabel serverLabel = new JLabel(labelText);
            this.serverField = new JBTextField(30);
            // A static method is given fieldKey and a text-field value read back from this panel
            // through ReflectionBridge. Its return value is thrown away, so it matters here only
            // for its effect on that field.
            Object[] fieldArgs = ReflectionBridge.packArgs(fieldKey,
                    ReflectionBridge.lookupField(-4557915464959801134L, key).get(this));
            Method fieldMethod = ReflectionBridge.lookupMethod(-4477640412503723435L, key);
            try {
                fieldMethod.invoke(null, fieldArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // getEmptyText returns the StatusText the field paints while it holds no text. Its
            // message comes from the same decode-then-resolve pattern as the other strings.
            StatusText emptyText = ((JBTextField) ReflectionBridge.lookupField(-4557915464959801134L, key).get(this))
                    .getEmptyText();
            Object[] emptyTextArgs = ReflectionBridge.packArgs(decodeString(-740414430 - -(char) -15562,
                    -740414430 - -29191, (int) key), messageKey, new Object[0]);
            Method emptyTextMethod = ReflectionBridge.lookupMethod(-4457307816747414739L, key);
            String emptyTextValue;
            try {
                emptyTextValue = (String) emptyTextMethod.invoke(null, emptyTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            emptyText.setText(emptyTextValue);
            // setLabelFor links the label to the field, so the label's mnemonic moves focus to the
            // field and accessibility tools report the label as the field's name.
            serverLabel.setLabelFor((JBTextField) ReflectionBridge.lookupField(-4557915464959801134L, key).get(this));
            // Kept as Object and not cast to String, because the button factory below takes the
            // caption exactly as the resolver returns it.
            Object[] actionTextArgs = ReflectionBridge.packArgs(decodeString(-740414430 - -(char) -15561,
                    740414430 - (char) -19389, (int) key), messageKey, new Object[0]);
            Method actionTextMethod = ReflectionBridge.lookupMethod(-4457307816747414739L, key);
            Object actionText;
            try {
                actionText = actionTextMethod.invoke(null, actionTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A static method receives the model alone, before any button exists. Nothing is read
            // back from this call.
            Object[] modelArgs = ReflectionBridge.packArgs(model);
            Method modelMethod = ReflectionBridge.lookupMethod(-4485362814790402590L, key);
            try {
                modelMethod.invoke(null, modelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The action button comes from an instance factory that takes the caption, a Runnable
            // and actionKey. The Runnable calls model.runAction directly, with no ReflectionBridge
            // step in between.
            Object[] actionButtonArgs = ReflectionBridge.packArgs(actionText, (Runnable) () -> model.runAction(),
                    actionKey);
            Method actionButtonMethod = ReflectionBridge.lookupMethod(-4593646643311552820L, key);
            JButton createdActionButton;
            try {
                createdActionButton = (JButton) actionButtonMethod.invoke(this, actionButtonArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Right after this assignment, a button field read back by id is disabled, before any
            // listener is attached to a button.
            this.actionButton = createdActionButton;
            ((JButton) ReflectionBridge.lookupField(-4557831909384114996L, key).get(this)).setEnabled(false);
            // The optional button's factory takes only the split key, with no caption, and is
            // called on this panel. Its result may be null, which matches the field's @Nullable
            // mark.
            Object[] optionalArgs = ReflectionBridge.packArgs(optionalHigh, (short) optionalLow);
            Method optionalMethod = ReflectionBridge.lookupMethod(-4486789457859801144L, key);
            JButton createdOptionalButton;
            try {
                createdOptionalButton = (JButton) optionalMethod.invoke(this, optionalArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.optionalButton = createdOptionalButton;
            Object[] editTextArgs = ReflectionBridge.packArgs(decodeString(-740414430 - -(char) -15556,
                    740414430 - (char) -23135, (int) key), messageKey, new Object[0]);
            Method editTextMethod = ReflectionBridge.lookupMethod(-4457307816747414739L, key);
            Object editText;
            try {
                editText = editTextMethod.invoke(null, editTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The edit and delete buttons come from the same factory id, called with the same
            // buttonKey. They differ only in the caption passed in.
            Object[] editArgs = ReflectionBridge.packArgs(editText, buttonKey);
            Method editMethod = ReflectionBridge.lookupMethod(-4576283556054614488L, key);
            JButton createdEditButton;
            try {
                createdEditButton = (JButton) editMethod.invoke(this, editArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.editButton = createdEditButton;
            Object[] deleteTextArgs = ReflectionBridge.packArgs(decodeString(-740414430 - -(char) -15555,
                    -740414430 - -(char) -15833, (int) key), messageKey, new Object[0]);
            Method deleteTextMethod = ReflectionBridge.lookupMethod(-4457307816747414739L, key);
            Object deleteText;
            try {
                deleteText = deleteTextMethod.invoke(null, deleteTextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] deleteArgs = ReflectionBridge.packArgs(deleteText, buttonKey);
            Method deleteMethod = ReflectionBridge.lookupMethod(-4576283556054614488L, key);
            JButton createdDeleteButton;
            try {
                createdDeleteButton = (JButton) deleteMethod.invoke(this, deleteArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // As with the action button, a button field read back by id is disabled straight after
            // creation.
            this.deleteButton = createdDeleteButton;
            ((JButton) ReflectionBridge.lookupField(-4557730125270482383L, key).get(this)).setEnabled(false);
            // The info button comes from a static factory given infoKey alone. No caption is
            // decoded for it here.
            Object[] infoArgs = ReflectionBridge.packArgs(infoKey);
            Method infoMethod = ReflectionBridge.lookupMethod(-4557663592729893469L, key);
            JButton createdInfoButton;
            try {
                createdInfoButton = (JButton) infoMethod.invoke(null, infoArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.infoButton = createdInfoButton;
            // The same static factory is called twice with the same split key and an empty
            // component array. The two results are placed directly above and directly below the
            // separator.
            Object[] topPanelArgs = ReflectionBridge.packArgs(separatorHigh, (short) separatorLow, new JComponent[]{});
            Method topPanelMethod = ReflectionBridge.lookupMethod(-4474350146170590833L, key);
            JComponent sepPanel;
            try {
                sepPanel = (JComponent) topPanelMethod.invoke(null, topPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // 0 is SwingConstants.HORIZONTAL, so the separator draws a horizontal line. Its colour
            // comes from the current theme and is not fixed.
            final JSeparator sep = new JSeparator(0);
            sep.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
            Object[] bottomPanelArgs = ReflectionBridge.packArgs(separatorHigh, (short) separatorLow,
                    new JComponent[]{});
            Method bottomPanelMethod = ReflectionBridge.lookupMethod(-4474350146170590833L, key);
            JComponent sepPanel2;
            try {
                sepPanel2 = (JComponent) bottomPanelMethod.invoke(null, bottomPanelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Horizontally, the label comes first, then a 4-pixel gap scaled for the screen's DPI,
            // then one leading-aligned column. That column holds the text field, the upper panel,
            // the separator and the lower panel, so all four share a left edge.
            horizontal.addComponent(serverLabel).addGap(JBUI.scale(4))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent((JBTextField) ReflectionBridge.lookupField(-4557915464959801134L, key).get(this))
                    .addComponent(sepPanel).addComponent(sep).addComponent(sepPanel2));
            // Vertically, the first row aligns the label and the field on their text baseline. In
            // each addComponent(c, -1, -1, -2) call, -1 is GroupLayout.DEFAULT_SIZE for the
            // minimum and preferred sizes, and -2 is PREFERRED_SIZE for the maximum, so no row
            // grows taller than its preferred height. Scaled gaps of 8 separate the rows.
            vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(serverLabel, -1, -1, -2)
                    .addComponent((JBTextField) ReflectionBridge.lookupField(-4557915464959801134L, key).get(this),
                    -1, -1, -2)).addGap(JBUI.scale(8)).addComponent(sepPanel, -1, -1, -2).addGap(JBUI.scale(8))
                    .addComponent(sep, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(sepPanel2, -1, -1, -2);
            // 0 is SwingConstants.HORIZONTAL, so linkSize gives the two panels and the separator
            // one common width, the largest of their preferred widths.
            layout.linkSize(0, new Component[] { sepPanel, sep, sepPanel2 });
            // A method on this panel is given the split registerKey and a text-field value. After
            // it, a ServerTextListener holding this panel is added to that field's document, and
            // action listeners are attached to two button fields read back by id.
            Object[] registerArgs = ReflectionBridge.packArgs(registerHigh,
                    ReflectionBridge.lookupField(-4557915464959801134L, key).get(this), (short) registerLow);
            Method registerMethod = ReflectionBridge.lookupMethod(-4485626463360993402L, key);
            try {
                registerMethod.invoke(this, registerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((JBTextField) ReflectionBridge.lookupField(-4557915464959801134L, key).get(this)).getDocument()
                    .addDocumentListener(new ServerTextListener(this));
            ((JButton) ReflectionBridge.lookupField(-4089195969261104211L, key).get(this)).addActionListener(event -> {
                // Each listener carries its own fixed key literal instead of the constructor's key
                // argument. ActionListener.actionPerformed declares no checked exceptions, so any
                // failure leaves the listener through sneakyThrow.
                try {
                    long listenerKey = 21611641782865L;
                    Object[] listenerArgs = ReflectionBridge.packArgs(listenerKey ^ 0x35537e7b88e9L);
                    Method listenerMethod = ReflectionBridge.lookupMethod(5067279145208583148L, listenerKey);
                    try {
                        // This listener calls a method on the model. The listener below calls a
                        // method on this panel instead.
                        listenerMethod.invoke(model, listenerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            ((JButton) ReflectionBridge.lookupField(-4557730125270482383L, key).get(this)).addActionListener(event -> {
                try {
                    long listenerKey = 82802932058668L;
                    Object[] listenerArgs = ReflectionBridge.packArgs(listenerKey ^ 0x51c41f453007L);
                    Method listenerMethod = ReflectionBridge.lookupMethod(1020225192523729611L, listenerKey);
                    try {
                        listenerMethod.invoke(this, listenerArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            // The model receives a Consumer<ServerItem> through a reflective call, together with
            // the split selectionKey and a static field value. When the consumer runs, it derives
            // a text from the item, stores a match result, then refreshes and passes the text on.
            Object[] selectionArgs = ReflectionBridge.packArgs(selectionHigh,
                    ReflectionBridge.lookupField(-4524483044321256611L, key).get(null), (short) selectionLow,
                    (Consumer<ServerItem>) item -> {
                // Like the listeners, the consumer uses its own key literal and rethrows failures
                // through sneakyThrow, because Consumer.accept cannot declare checked exceptions.
                try {
                    long itemKey = 113767424307793L;
                    long nameKey = itemKey ^ 0x7ba56d39717bL;
                    long nameHigh = nameKey >>> 16;
                    int nameLow = (int) (nameKey << 48 >>> 48);
                    long matchKey = itemKey ^ 0x198bed242288L;
                    long updateKey = itemKey ^ 0x58953045cfbcL;
                    long textKey = itemKey ^ 0x5aad677c91f6L;
                    boolean itemFlag = SecurityFlags.primaryFlag();
                    // Defaults to the empty string, so a null item, or an item whose name call
                    // returns null, still produces a non-null text to match and pass on.
                    String text = "";
                    // When primaryFlag is true, the consumer returns here, before it reads the
                    // item or touches any field.
                    if (itemFlag) {
                        return;
                    }
                    // Only a non-null item is asked for its name. The name method is given the
                    // split nameKey on the item itself.
                    if (item != null) {
                        Object[] nameArgs = ReflectionBridge.packArgs(nameHigh, (short) nameLow);
                        Method nameMethod = ReflectionBridge.lookupMethod(-5755239679997674943L, itemKey);
                        Object name;
                        try {
                            name = nameMethod.invoke(item, nameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String itemName = (String) name;
                        if (itemFlag) {
                            return;
                        }
                        if (itemName != null) {
                            text = itemName;
                        }
                    }
                    // A matcher object read from a field is asked whether the text matches. The
                    // boolean result is stored in a field of this panel, then an update method
                    // runs, and last of all the text is passed to a method on this panel. The
                    // stored flag is therefore set before both later calls.
                    Object matcher = ReflectionBridge.lookupField(-5308778329720597003L, itemKey).get(this);
                    Object[] matchArgs = ReflectionBridge.packArgs(matchKey, text);
                    Method matchMethod = ReflectionBridge.lookupMethod(-5308881938916414973L, itemKey);
                    boolean matches;
                    try {
                        matches = (Boolean) matchMethod.invoke(matcher, matchArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    ReflectionBridge.lookupField(-5309538528500002378L, itemKey).setBoolean(this, matches);
                    Object[] updateArgs = ReflectionBridge.packArgs(updateKey);
                    Method updateMethod = ReflectionBridge.lookupMethod(-5309510405549891944L, itemKey);
                    try {
                        updateMethod.invoke(this, updateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] textArgs = ReflectionBridge.packArgs(textKey, text);
                    Method textMethod = ReflectionBridge.lookupMethod(-5308652146665645075L, itemKey);
                    try {
                        textMethod.invoke(this, textArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method selectionMethod = ReflectionBridge.lookupMethod(-4528566125179539832L, key);
            try {
                selectionMethod.invoke(model, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The model receives a second consumer through a reflective call, this one taking a
            // Pair, together with two static field values and stateKey.
            Object[] stateArgs = ReflectionBridge.packArgs(ReflectionBridge.lookupField(-4526166229619154243L, key)
                    .get(null), ReflectionBridge.lookupField(-4524483044321256611L, key).get(null),
                    (Consumer<Pair>) pair -> {
                // Each half of the pair is cast to ServerItem, asked for a boolean through the
                // same method id, and the answer is stored in its own field. The refresh method
                // runs only once, after both fields are written, so it runs with both new values
                // in place.
                try {
                    long pairKey = 6227579670998L;
                    long enabledKey = pairKey ^ 0x4c7d26a03349L;
                    long refreshKey = pairKey ^ 0x5a8c8494ebf6L;
                    boolean pairFlag = SecurityFlags.secondaryFlag();
                    ServerItem first = (ServerItem) pair.first;
                    ServerItem second = (ServerItem) pair.second;
                    boolean firstEnabled;
                    // When secondaryFlag is true, a null half counts as false without any call
                    // being made. For example, a pair of (null, item) stores false for the first
                    // half and whatever item answers for the second.
                    if (pairFlag && first == null) {
                        firstEnabled = false;
                    } else {
                        Object[] firstArgs = ReflectionBridge.packArgs(enabledKey);
                        Method firstMethod = ReflectionBridge.lookupMethod(-7807002578150967920L, pairKey);
                        try {
                            firstEnabled = (Boolean) firstMethod.invoke(first, firstArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    ReflectionBridge.lookupField(-7650190751147660221L, pairKey).setBoolean(this, firstEnabled);
                    boolean secondEnabled;
                    if (pairFlag && second == null) {
                        secondEnabled = false;
                    } else {
                        Object[] secondArgs = ReflectionBridge.packArgs(enabledKey);
                        Method secondMethod = ReflectionBridge.lookupMethod(-7807002578150967920L, pairKey);
                        try {
                            secondEnabled = (Boolean) secondMethod.invoke(second, secondArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    ReflectionBridge.lookupField(-7650079350609487436L, pairKey).setBoolean(this, secondEnabled);
                    Object[] refreshArgs = ReflectionBridge.packArgs(refreshKey);
                    Method refreshMethod = ReflectionBridge.lookupMethod(-7650256032367223567L, pairKey);
                    try {
                        refreshMethod.invoke(this, refreshArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, stateKey);
            Method stateMethod = ReflectionBridge.lookupMethod(-4478226049815089549L, key);
            try {
                stateMethod.invoke(model, stateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // For a positive key, a flagState of 0 returns here and nothing is cleared, while a
            // flagState of 1 clears a one-element array. For a key of 0 or below, the array length
            // is flagState itself, so 0 or 1.
            int arrayLength = flagState;
            if (key > 0L) {
                if (arrayLength == 0) {
                    return;
                }
                arrayLength = 1;
            }
            ArrayClearer.clear(new String[arrayLength]);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sets a boolean field to true and runs a refresh before asking the model for a request
     * object. It then registers a callback on that object, which sets a field to false and runs a
     * reset method. The callback ignores both its result and its error, so the same reset runs
     * whether the request succeeds or fails.
     */
    private void startServer(final long key) {
        try {
            long refreshKey = key ^ 0x45ae6c27400bL;
            long requestKey = key ^ 0x698ad3da8950L;
            ReflectionBridge.lookupField(4480804071269886967L, key).setBoolean(this, true);
            Object[] refreshArgs = ReflectionBridge.packArgs(refreshKey);
            Method refreshMethod = ReflectionBridge.lookupMethod(4479335094561404684L, key);
            try {
                refreshMethod.invoke(this, refreshArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            LicenseModel currentModel = (LicenseModel) ReflectionBridge.lookupField(4085775094323492614L, key)
                    .get(this);
            // The model call returns the object that the callback is registered on. It is typed
            // only as Object here, and it is used only through the reflective registration call.
            Object[] requestArgs = ReflectionBridge.packArgs(requestKey);
            Method requestMethod = ReflectionBridge.lookupMethod(4479100657812670002L, key);
            Object future;
            try {
                future = requestMethod.invoke(currentModel, requestArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The callback uses its own fixed key literal, not this method's key. Because
            // BiConsumer cannot declare checked exceptions, failures inside it leave through
            // sneakyThrow.
            Object[] callbackArgs = ReflectionBridge.packArgs((BiConsumer<Void, Throwable>) (result, error) -> {
                try {
                    long callbackKey = 97212713630215L;
                    long resetKey = callbackKey ^ 0x74f657b0027L;
                    ReflectionBridge.lookupField(9080173227454901211L, callbackKey).setBoolean(this, false);
                    Object[] resetArgs = ReflectionBridge.packArgs(resetKey);
                    Method resetMethod = ReflectionBridge.lookupMethod(9080815304440395552L, callbackKey);
                    try {
                        resetMethod.invoke(this, resetArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method callbackMethod = ReflectionBridge.lookupMethod(4117017144844507227L, key);
            try {
                callbackMethod.invoke(future, callbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Combines one or more busy flags into a single value, stores it in a loading flag, and shows
     * or hides the decorator's overlay to match. Example with a positive key and secondaryFlag
     * true: if the flag is false and busy is true, the flag becomes true, a refresh runs and
     * startLoading is called. If the flag is true and busy is false, the flag becomes false, a
     * refresh runs and stopLoading is called.
     */
    private void updateLoadingState(final long key) {
        try {
            long refreshKey = key ^ 0x60c8c69407cdL;
            boolean flag = SecurityFlags.secondaryFlag();
            // With secondaryFlag true, busy is the OR of three boolean fields. Otherwise only the
            // first field counts.
            boolean busy = ReflectionBridge.lookupField(9089190420156090293L, key).getBoolean(this);
            if (flag) {
                busy = busy || ReflectionBridge.lookupField(9089161044702147138L, key).getBoolean(this)
                        || ReflectionBridge.lookupField(9089467181855222780L, key).getBoolean(this);
            }
            boolean loadingNow = ReflectionBridge.lookupField(9089605966634620936L, key).getBoolean(this);
            if (key >= 0L && flag) {
                // An unchanged value returns early, so the refresh and the overlay call both run
                // only when the busy state really changes.
                if (loadingNow == busy) {
                    return;
                }
                ReflectionBridge.lookupField(9089605966634620936L, key).setBoolean(this, busy);
                if (key <= 0L) {
                    ((LoadingDecorator) (Object) this).stopLoading();
                    return;
                }
                Object[] refreshArgs = ReflectionBridge.packArgs(refreshKey);
                Method refreshMethod = ReflectionBridge.lookupMethod(9088805245037090537L, key);
                try {
                    refreshMethod.invoke(this, refreshArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                loadingNow = busy;
            }
            // Passing false to startLoading asks the decorator not to take a snapshot of the
            // content. Afterwards loadingNow takes the flag's value, so with the flag true the
            // method returns before it reaches stopLoading.
            if (key >= 0L && loadingNow) {
                ((LoadingDecorator) ReflectionBridge.lookupField(8781602411126110223L, key).get(this))
                        .startLoading(false);
                loadingNow = flag;
            }
            if (loadingNow) {
                return;
            }
            ((LoadingDecorator) ReflectionBridge.lookupField(8781602411126110223L, key).get(this)).stopLoading();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Sets the enabled state of several controls from two boolean fields, called A and B here.
     * With primaryFlag false and a non-negative key, the two buttons computed as A && !B, open and
     * delete, are enabled only when A is true and B is false. The sign-in, cancel, save and
     * text-field controls are enabled exactly when B is false. Example: A true, B true disables
     * every control. A true, B false enables every control.
     */
    private void updateButtonStates(final long key) {
        try {
            boolean flag = SecurityFlags.primaryFlag();
            final JButton openButton = (JButton) ReflectionBridge.lookupField(9084416039567659617L, key).get(this);
            boolean openEnabled = ReflectionBridge.lookupField(8785645754103635466L, key).getBoolean(this);
            if (!flag) {
                if (key < 0L) {
                    openEnabled = !openEnabled;
                } else {
                    openEnabled = openEnabled
                            && !ReflectionBridge.lookupField(8784733688460156869L, key).getBoolean(this);
                }
            }
            openButton.setEnabled(openEnabled);
            final JButton signInButton = (JButton) ReflectionBridge.lookupField(8785750642615987456L, key).get(this);
            boolean signInEnabled = ReflectionBridge.lookupField(8784733688460156869L, key).getBoolean(this);
            if (!flag) {
                signInEnabled = !signInEnabled;
            }
            signInButton.setEnabled(signInEnabled);
            final JBTextField field;
            if (key < 0L) {
                field = (JBTextField) (Object) this;
            } else {
                // The cancel button is looked up again and null-checked first, because the field
                // it resolves to may hold no button.
                if (!flag && ReflectionBridge.lookupField(8785681846825383364L, key).get(this) != null) {
                    final JButton cancelButton = (JButton) ReflectionBridge.lookupField(8785681846825383364L, key)
                            .get(this);
                    boolean cancelEnabled = ReflectionBridge.lookupField(8784733688460156869L, key).getBoolean(this);
                    if (!flag) {
                        cancelEnabled = !cancelEnabled;
                    }
                    cancelButton.setEnabled(cancelEnabled);
                }
                field = (JBTextField) ReflectionBridge.lookupField(9084332537978648191L, key).get(this);
            }
            boolean hasSelection = ReflectionBridge.lookupField(8784733688460156869L, key).getBoolean(this);
            if (!flag) {
                hasSelection = !hasSelection;
            }
            field.setEnabled(hasSelection);
            final JButton deleteButton = (JButton) ReflectionBridge.lookupField(9084517866901519516L, key).get(this);
            boolean deleteEnabled = ReflectionBridge.lookupField(8785645754103635466L, key).getBoolean(this);
            if (!flag) {
                if (key < 0L) {
                    deleteEnabled = !deleteEnabled;
                } else {
                    deleteEnabled = deleteEnabled
                            && !ReflectionBridge.lookupField(8784733688460156869L, key).getBoolean(this);
                }
            }
            deleteButton.setEnabled(deleteEnabled);
            // Besides having its enabled state set, the save button is always made visible at the
            // end of every pass.
            final JButton saveButton = (JButton) ReflectionBridge.lookupField(8785889318637676823L, key).get(this);
            boolean saveEnabled = ReflectionBridge.lookupField(8784733688460156869L, key).getBoolean(this);
            if (!flag) {
                saveEnabled = !saveEnabled;
            }
            saveButton.setEnabled(saveEnabled);
            ((JButton) ReflectionBridge.lookupField(8785889318637676823L, key).get(this)).setVisible(true);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Parses the given text and applies the result to the model, guarded by a flag. A call that
     * arrives while the flag is set returns without doing anything, so a nested call made while
     * the model is being updated cannot start a second update.
     */
    private void applyServerState(@NotNull final long key, @NotNull final String text, final short keyLow) {
        try {
            // Rebuilds the full key from the upper part in key and the low sixteen bits in keyLow.
            // The << 48 >>> 48 mask drops the sign extension a negative short brings. Example: key
            // 0x12345678 with keyLow -25924 (0x9ABC) gives 0x123456789ABC.
            final long stateKey = key << 16 | (long) keyLow << 48 >>> 48;
            final long requestKey = stateKey ^ 0x452e8b1ebc77L;
            final boolean flag = SecurityFlags.secondaryFlag();
            // With secondaryFlag true, a second flag is also consulted, and either flag being set
            // makes the method return without work.
            boolean updating = ReflectionBridge.lookupField(2023937771126784847L, stateKey).getBoolean(this);
            if (flag) {
                if (updating) {
                    return;
                }
                if (keyLow < 0) {
                    ReflectionBridge.lookupField(2023937771126784847L, stateKey).setBoolean(this, true);
                    return;
                }
                updating = ReflectionBridge.lookupField(2023823207273146011L, stateKey).getBoolean(this);
            }
            if (updating) {
                return;
            }
            // The guard is set only after every early return, so a skipped call leaves it exactly
            // as it found it.
            ReflectionBridge.lookupField(2023937771126784847L, stateKey).setBoolean(this, true);
            // The finally block clears the guard even when parsing or applying throws, so one
            // failed attempt does not block all later calls.
            try {
                LicenseModel currentModel = (LicenseModel) ReflectionBridge.lookupField(1914000659217978682L, stateKey)
                        .get(this);
                // The server value comes from a static field, and the parsed value from a static
                // method given only the text. Both go to the model in a single call, together with
                // requestKey.
                Object server = ReflectionBridge.lookupField(1901249381218304010L, stateKey).get(null);
                Object[] parseArgs = ReflectionBridge.packArgs(text);
                Method parseMethod = ReflectionBridge.lookupMethod(1902345054718189743L, stateKey);
                Object parsed;
                try {
                    parsed = parseMethod.invoke(null, parseArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] applyArgs = ReflectionBridge.packArgs(requestKey, server, parsed);
                Method applyMethod = ReflectionBridge.lookupMethod(1909450890159091908L, stateKey);
                try {
                    applyMethod.invoke(currentModel, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            finally {
                ReflectionBridge.lookupField(2023937771126784847L, stateKey).setBoolean(this, false);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Writes text into a text field read back by id, with a guard flag set around the write.
     * setText raises document events, and any call back into this method made while the write runs
     * sees the flag and returns at once.
     */
    private void setServerText(@NotNull final long key, @NotNull final String text) {
        try {
            final boolean flag = SecurityFlags.primaryFlag();
            boolean updating = ReflectionBridge.lookupField(2857046456760016171L, key).getBoolean(this);
            if (!flag) {
                if (updating) {
                    return;
                }
                // With primaryFlag false and a key of zero or below, the guard is cleared and
                // nothing is written.
                if (key <= 0L) {
                    ReflectionBridge.lookupField(2857046456760016171L, key).setBoolean(this, false);
                    return;
                }
                updating = ReflectionBridge.lookupField(2857019716190288127L, key).getBoolean(this);
            }
            if (updating) {
                return;
            }
            // The finally block below resets the guard even if setText throws, so later writes are
            // not blocked.
            ReflectionBridge.lookupField(2857046456760016171L, key).setBoolean(this, true);
            try {
                ((JBTextField) ReflectionBridge.lookupField(2330624316275959861L, key).get(this)).setText(text);
            }
            finally {
                ReflectionBridge.lookupField(2857046456760016171L, key).setBoolean(this, false);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Overrides the base hook with an empty body, so an update that reaches this panel through the
     * hook changes nothing here.
     */
    @Override
    void onServerUpdated(final long key) {
    }

    /**
     * Passes a single derived key to one method on the model read back from a field. Any exception
     * from the model propagates unchecked through sneakyThrow.
     */
    void disconnect(final long key) {
        try {
            long disconnectKey = key ^ 0x621a7615226L;
            LicenseModel currentModel = (LicenseModel) ReflectionBridge.lookupField(4406196966777041552L, key)
                    .get(this);
            Object[] disconnectArgs = ReflectionBridge.packArgs(disconnectKey);
            Method disconnectMethod = ReflectionBridge.lookupMethod(4303512108156982550L, key);
            try {
                disconnectMethod.invoke(currentModel, disconnectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decrypts and caches an entry of the string table; the first char of the entry selects the base shift.
    private static String decodeString(int hash, int seed, int salt) {
        // The slot is the low sixteen bits of hash ^ salt ^ 0x2c1a. It indexes both tables, so for
        // each call the combination has to land inside their sixteen entries. Because salt is the
        // caller's key cast to int, a different key picks a different slot for the same hash.
        int slot = (hash ^ salt ^ 0x2c1a) & 0xffff;
        // Only the first call for a slot decodes it. Later calls return the cached string, even
        // when they pass a different seed.
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int key;
            // The low byte of the first encoded char picks a base value from this 256-way table.
            // Every byte from 0 to 254 has its own case, and 255 falls to the default, 153.
            switch (chars[0] & 0xff) {
                case 0: {
                    key = 15;
                    break;
                }
                case 1: {
                    key = 206;
                    break;
                }
                case 2: {
                    key = 90;
                    break;
                }
                case 3: {
                    key = 155;
                    break;
                }
                case 4: {
                    key = 180;
                    break;
                }
                case 5: {
                    key = 85;
                    break;
                }
                case 6: {
                    key = 47;
                    break;
                }
                case 7: {
                    key = 234;
                    break;
                }
                case 8: {
                    key = 145;
                    break;
                }
                case 9: {
                    key = 105;
                    break;
                }
                case 10: {
                    key = 229;
                    break;
                }
                case 11: {
                    key = 53;
                    break;
                }
                case 12: {
                    key = 231;
                    break;
                }
                case 13: {
                    key = 190;
                    break;
                }
                case 14: {
                    key = 8;
                    break;
                }
                case 15: {
                    key = 55;
                    break;
                }
                case 16: {
                    key = 128;
                    break;
                }
                case 17: {
                    key = 24;
                    break;
                }
                case 18: {
                    key = 226;
                    break;
                }
                case 19: {
                    key = 102;
                    break;
                }
                case 20: {
                    key = 25;
                    break;
                }
                case 21: {
                    key = 136;
                    break;
                }
                case 22: {
                    key = 51;
                    break;
                }
                case 23: {
                    key = 138;
                    break;
                }
                case 24: {
                    key = 3;
                    break;
                }
                case 25: {
                    key = 36;
                    break;
                }
                case 26: {
                    key = 19;
                    break;
                }
                case 27: {
                    key = 239;
                    break;
                }
                case 28: {
                    key = 214;
                    break;
                }
                case 29: {
                    key = 121;
                    break;
                }
                case 30: {
                    key = 45;
                    break;
                }
                case 31: {
                    key = 247;
                    break;
                }
                case 32: {
                    key = 82;
                    break;
                }
                case 33: {
                    key = 243;
                    break;
                }
                case 34: {
                    key = 147;
                    break;
                }
                case 35: {
                    key = 230;
                    break;
                }
                case 36: {
                    key = 6;
                    break;
                }
                case 37: {
                    key = 193;
                    break;
                }
                case 38: {
                    key = 21;
                    break;
                }
                case 39: {
                    key = 161;
                    break;
                }
                case 40: {
                    key = 125;
                    break;
                }
                case 41: {
                    key = 158;
                    break;
                }
                case 42: {
                    key = 139;
                    break;
                }
                case 43: {
                    key = 101;
                    break;
                }
                case 44: {
                    key = 44;
                    break;
                }
                case 45: {
                    key = 168;
                    break;
                }
                case 46: {
                    key = 117;
                    break;
                }
                case 47: {
                    key = 62;
                    break;
                }
                case 48: {
                    key = 219;
                    break;
                }
                case 49: {
                    key = 238;
                    break;
                }
                case 50: {
                    key = 64;
                    break;
                }
                case 51: {
                    key = 29;
                    break;
                }
                case 52: {
                    key = 201;
                    break;
                }
                case 53: {
                    key = 172;
                    break;
                }
                case 54: {
                    key = 196;
                    break;
                }
                case 55: {
                    key = 156;
                    break;
                }
                case 56: {
                    key = 134;
                    break;
                }
                case 57: {
                    key = 188;
                    break;
                }
                case 58: {
                    key = 31;
                    break;
                }
                case 59: {
                    key = 211;
                    break;
                }
                case 60: {
                    key = 187;
                    break;
                }
                case 61: {
                    key = 207;
                    break;
                }
                case 62: {
                    key = 126;
                    break;
                }
                case 63: {
                    key = 221;
                    break;
                }
                case 64: {
                    key = 250;
                    break;
                }
                case 65: {
                    key = 118;
                    break;
                }
                case 66: {
                    key = 149;
                    break;
                }
                case 67: {
                    key = 71;
                    break;
                }
                case 68: {
                    key = 123;
                    break;
                }
                case 69: {
                    key = 140;
                    break;
                }
                case 70: {
                    key = 69;
                    break;
                }
                case 71: {
                    key = 115;
                    break;
                }
                case 72: {
                    key = 46;
                    break;
                }
                case 73: {
                    key = 77;
                    break;
                }
                case 74: {
                    key = 11;
                    break;
                }
                case 75: {
                    key = 209;
                    break;
                }
                case 76: {
                    key = 235;
                    break;
                }
                case 77: {
                    key = 129;
                    break;
                }
                case 78: {
                    key = 65;
                    break;
                }
                case 79: {
                    key = 252;
                    break;
                }
                case 80: {
                    key = 216;
                    break;
                }
                case 81: {
                    key = 83;
                    break;
                }
                case 82: {
                    key = 227;
                    break;
                }
                case 83: {
                    key = 194;
                    break;
                }
                case 84: {
                    key = 192;
                    break;
                }
                case 85: {
                    key = 59;
                    break;
                }
                case 86: {
                    key = 80;
                    break;
                }
                case 87: {
                    key = 241;
                    break;
                }
                case 88: {
                    key = 48;
                    break;
                }
                case 89: {
                    key = 26;
                    break;
                }
                case 90: {
                    key = 157;
                    break;
                }
                case 91: {
                    key = 96;
                    break;
                }
                case 92: {
                    key = 5;
                    break;
                }
                case 93: {
                    key = 249;
                    break;
                }
                case 94: {
                    key = 9;
                    break;
                }
                case 95: {
                    key = 110;
                    break;
                }
                case 96: {
                    key = 174;
                    break;
                }
                case 97: {
                    key = 38;
                    break;
                }
                case 98: {
                    key = 111;
                    break;
                }
                case 99: {
                    key = 61;
                    break;
                }
                case 100: {
                    key = 144;
                    break;
                }
                case 101: {
                    key = 212;
                    break;
                }
                case 102: {
                    key = 91;
                    break;
                }
                case 103: {
                    key = 183;
                    break;
                }
                case 104: {
                    key = 170;
                    break;
                }
                case 105: {
                    key = 114;
                    break;
                }
                case 106: {
                    key = 72;
                    break;
                }
                case 107: {
                    key = 217;
                    break;
                }
                case 108: {
                    key = 152;
                    break;
                }
                case 109: {
                    key = 215;
                    break;
                }
                case 110: {
                    key = 236;
                    break;
                }
                case 111: {
                    key = 245;
                    break;
                }
                case 112: {
                    key = 99;
                    break;
                }
                case 113: {
                    key = 63;
                    break;
                }
                case 114: {
                    key = 141;
                    break;
                }
                case 115: {
                    key = 255;
                    break;
                }
                case 116: {
                    key = 213;
                    break;
                }
                case 117: {
                    key = 103;
                    break;
                }
                case 118: {
                    key = 14;
                    break;
                }
                case 119: {
                    key = 146;
                    break;
                }
                case 120: {
                    key = 4;
                    break;
                }
                case 121: {
                    key = 108;
                    break;
                }
                case 122: {
                    key = 171;
                    break;
                }
                case 123: {
                    key = 84;
                    break;
                }
                case 124: {
                    key = 148;
                    break;
                }
                case 125: {
                    key = 37;
                    break;
                }
                case 126: {
                    key = 70;
                    break;
                }
                case 127: {
                    key = 131;
                    break;
                }
                case 128: {
                    key = 173;
                    break;
                }
                case 129: {
                    key = 92;
                    break;
                }
                case 130: {
                    key = 169;
                    break;
                }
                case 131: {
                    key = 122;
                    break;
                }
                case 132: {
                    key = 32;
                    break;
                }
                case 133: {
                    key = 28;
                    break;
                }
                case 134: {
                    key = 179;
                    break;
                }
                case 135: {
                    key = 112;
                    break;
                }
                case 136: {
                    key = 150;
                    break;
                }
                case 137: {
                    key = 94;
                    break;
                }
                case 138: {
                    key = 100;
                    break;
                }
                case 139: {
                    key = 16;
                    break;
                }
                case 140: {
                    key = 175;
                    break;
                }
                case 141: {
                    key = 75;
                    break;
                }
                case 142: {
                    key = 40;
                    break;
                }
                case 143: {
                    key = 107;
                    break;
                }
                case 144: {
                    key = 177;
                    break;
                }
                case 145: {
                    key = 200;
                    break;
                }
                case 146: {
                    key = 116;
                    break;
                }
                case 147: {
                    key = 197;
                    break;
                }
                case 148: {
                    key = 97;
                    break;
                }
                case 149: {
                    key = 54;
                    break;
                }
                case 150: {
                    key = 10;
                    break;
                }
                case 151: {
                    key = 7;
                    break;
                }
                case 152: {
                    key = 143;
                    break;
                }
                case 153: {
                    key = 151;
                    break;
                }
                case 154: {
                    key = 224;
                    break;
                }
                case 155: {
                    key = 191;
                    break;
                }
                case 156: {
                    key = 106;
                    break;
                }
                case 157: {
                    key = 73;
                    break;
                }
                case 158: {
                    key = 154;
                    break;
                }
                case 159: {
                    key = 23;
                    break;
                }
                case 160: {
                    key = 210;
                    break;
                }
                case 161: {
                    key = 39;
                    break;
                }
                case 162: {
                    key = 244;
                    break;
                }
                case 163: {
                    key = 104;
                    break;
                }
                case 164: {
                    key = 233;
                    break;
                }
                case 165: {
                    key = 248;
                    break;
                }
                case 166: {
                    key = 49;
                    break;
                }
                case 167: {
                    key = 57;
                    break;
                }
                case 168: {
                    key = 163;
                    break;
                }
                case 169: {
                    key = 240;
                    break;
                }
                case 170: {
                    key = 22;
                    break;
                }
                case 171: {
                    key = 88;
                    break;
                }
                case 172: {
                    key = 142;
                    break;
                }
                case 173: {
                    key = 67;
                    break;
                }
                case 174: {
                    key = 18;
                    break;
                }
                case 175: {
                    key = 52;
                    break;
                }
                case 176: {
                    key = 159;
                    break;
                }
                case 177: {
                    key = 133;
                    break;
                }
                case 178: {
                    key = 76;
                    break;
                }
                case 179: {
                    key = 198;
                    break;
                }
                case 180: {
                    key = 86;
                    break;
                }
                case 181: {
                    key = 87;
                    break;
                }
                case 182: {
                    key = 12;
                    break;
                }
                case 183: {
                    key = 1;
                    break;
                }
                case 184: {
                    key = 182;
                    break;
                }
                case 185: {
                    key = 184;
                    break;
                }
                case 186: {
                    key = 42;
                    break;
                }
                case 187: {
                    key = 124;
                    break;
                }
                case 188: {
                    key = 253;
                    break;
                }
                case 189: {
                    key = 164;
                    break;
                }
                case 190: {
                    key = 246;
                    break;
                }
                case 191: {
                    key = 35;
                    break;
                }
                case 192: {
                    key = 220;
                    break;
                }
                case 193: {
                    key = 203;
                    break;
                }
                case 194: {
                    key = 43;
                    break;
                }
                case 195: {
                    key = 130;
                    break;
                }
                case 196: {
                    key = 0;
                    break;
                }
                case 197: {
                    key = 225;
                    break;
                }
                case 198: {
                    key = 165;
                    break;
                }
                case 199: {
                    key = 56;
                    break;
                }
                case 200: {
                    key = 189;
                    break;
                }
                case 201: {
                    key = 74;
                    break;
                }
                case 202: {
                    key = 50;
                    break;
                }
                case 203: {
                    key = 68;
                    break;
                }
                case 204: {
                    key = 185;
                    break;
                }
                case 205: {
                    key = 202;
                    break;
                }
                case 206: {
                    key = 20;
                    break;
                }
                case 207: {
                    key = 166;
                    break;
                }
                case 208: {
                    key = 237;
                    break;
                }
                case 209: {
                    key = 199;
                    break;
                }
                case 210: {
                    key = 66;
                    break;
                }
                case 211: {
                    key = 119;
                    break;
                }
                case 212: {
                    key = 205;
                    break;
                }
                case 213: {
                    key = 132;
                    break;
                }
                case 214: {
                    key = 2;
                    break;
                }
                case 215: {
                    key = 135;
                    break;
                }
                case 216: {
                    key = 34;
                    break;
                }
                case 217: {
                    key = 78;
                    break;
                }
                case 218: {
                    key = 95;
                    break;
                }
                case 219: {
                    key = 162;
                    break;
                }
                case 220: {
                    key = 89;
                    break;
                }
                case 221: {
                    key = 60;
                    break;
                }
                case 222: {
                    key = 181;
                    break;
                }
                case 223: {
                    key = 30;
                    break;
                }
                case 224: {
                    key = 218;
                    break;
                }
                case 225: {
                    key = 17;
                    break;
                }
                case 226: {
                    key = 137;
                    break;
                }
                case 227: {
                    key = 208;
                    break;
                }
                case 228: {
                    key = 113;
                    break;
                }
                case 229: {
                    key = 79;
                    break;
                }
                case 230: {
                    key = 98;
                    break;
                }
                case 231: {
                    key = 232;
                    break;
                }
                case 232: {
                    key = 120;
                    break;
                }
                case 233: {
                    key = 58;
                    break;
                }
                case 234: {
                    key = 81;
                    break;
                }
                case 235: {
                    key = 167;
                    break;
                }
                case 236: {
                    key = 27;
                    break;
                }
                case 237: {
                    key = 254;
                    break;
                }
                case 238: {
                    key = 178;
                    break;
                }
                case 239: {
                    key = 204;
                    break;
                }
                case 240: {
                    key = 242;
                    break;
                }
                case 241: {
                    key = 109;
                    break;
                }
                case 242: {
                    key = 223;
                    break;
                }
                case 243: {
                    key = 176;
                    break;
                }
                case 244: {
                    key = 186;
                    break;
                }
                case 245: {
                    key = 195;
                    break;
                }
                case 246: {
                    key = 127;
                    break;
                }
                case 247: {
                    key = 13;
                    break;
                }
                case 248: {
                    key = 251;
                    break;
                }
                case 249: {
                    key = 222;
                    break;
                }
                case 250: {
                    key = 33;
                    break;
                }
                case 251: {
                    key = 41;
                    break;
                }
                case 252: {
                    key = 160;
                    break;
                }
                case 253: {
                    key = 93;
                    break;
                }
                case 254: {
                    key = 228;
                    break;
                }
                default: {
                    key = 153;
                    break;
                }
            }
            // The even and odd starting keys come from bits 0 to 7 and bits 8 to 15 of seed ^
            // salt. Each is reduced by the table value and wrapped into 0 to 255.
            int mixed = seed ^ salt;
            // Example: if the low byte of mixed is 16 and the table value is 90, then 16 - 90 =
            // -74, and adding 256 gives 182.
            int evenKey = (mixed & 0xff) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Chars at even and odd positions are decoded with two separate key chains. Each key
            // changes after every use, so one wrong char changes every later char of the same
            // parity.
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    // After use, the key is rotated right by 3 within 8 bits and XORed with the
                    // char just decoded. Example: 0x41 rotates to 0x28, then 0x28 is XORed with
                    // the decoded char and masked to 0 to 255.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // Interned before it is cached, so every caller asking for this slot gets the same
            // String instance.
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the throwable is thrown exactly as it came
        // in, checked or not. The RuntimeException return type exists only so callers can write
        // throw sneakyThrow(t), which ends the path for the compiler. The method never returns
        // normally.
        throw (T) thrown;
    }
}
