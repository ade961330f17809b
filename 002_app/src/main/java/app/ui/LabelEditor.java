package app.ui;

import javax.swing.JTextArea;

/**
 * Edits a label's text in a text area; finishing with commit writes the text back.
 */
public class LabelEditor {
    private final GraphLabel label;
    private final JTextArea editor;
    private boolean editing = true;

    /**
     * In single-line mode Enter commits; otherwise Ctrl or Shift with Enter does.
     */
    public LabelEditor(GraphLabel label, boolean singleLineMode) {
        this.label = label;
        // The editor starts with the label's current text.
        this.editor = new JTextArea(label.getText());
        editor.addKeyListener(new EnterKeyAdapter(this, singleLineMode, editor));
        editor.addCaretListener(new EditorRevalidationListener(this, editor));
    }

    public void finishEditing(boolean commit) {
        // Calls after the first do nothing, so the text is written back at most once.
        if (!editing) {
            return;
        }
        editing = false;
        if (commit) {
            label.setText(editor.getText());
        }
    }
}
