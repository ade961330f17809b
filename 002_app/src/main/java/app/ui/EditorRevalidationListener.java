/*
 * Revalidates a text area each time its caret moves, so the component's layout is recomputed as
 * the text is edited.
 */
package app.ui;

import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class EditorRevalidationListener implements CaretListener {

    private final JTextArea editor;

    private final LabelEditor owner;

    EditorRevalidationListener(LabelEditor owner, JTextArea editor) {
        this.owner = owner;
        this.editor = editor;
    }

    public void caretUpdate(CaretEvent e) {
        editor.revalidate();
    }
}
