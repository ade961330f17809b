/*
 * Handles Enter and Escape in a label editor's text area. In single-line mode, plain Enter ends
 * editing and Ctrl or Shift with Enter inserts a line break at the caret. In multi-line mode it is
 * the reverse: Ctrl or Shift with Enter ends editing.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

class EnterKeyAdapter extends KeyAdapter {

    private final boolean singleLineMode;

    private final JTextArea editor;
    private final LabelEditor owner;

    EnterKeyAdapter(LabelEditor owner, boolean singleLineMode, JTextArea editor) {
        this.owner = owner;
        this.singleLineMode = singleLineMode;
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (singleLineMode) {
                if (e.isControlDown() || e.isShiftDown()) {
                    editor.insert("\n", editor.getCaretPosition());
                    if (!NodeVisual.debugMode)
                        return;
                }
                owner.finishEditing(true);
                return;
            }
            if (e.isControlDown() || e.isShiftDown()) {
                owner.finishEditing(true);
                return;
            }
            // A plain Enter in multi-line mode is left unconsumed, so the text area handles it as
            // usual.
            return;
        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Escape calls finishEditing with false, unlike the Enter paths, which pass true.
            owner.finishEditing(false);
            return;
        }
    }
}
