package app.ui;

import java.awt.Graphics;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

/**
 * Tool tip that tolerates the ClassCastException some look-and-feels raise for HTML text; plain
 * text must never raise it.
 */
class SafeToolTip extends JToolTip {

    /**
     * Plain (non-HTML) text can always be shown.
     */
    static boolean canDisplay(String text) {
        // Null counts as plain text.
        return text == null || !BasicHTML.isHTMLString(text);
    }

    public void setTipText(String text) {
        try {
            super.setTipText(text);
        } catch (ClassCastException e) {
            // The exception is swallowed only for text that BasicHTML treats as HTML; for plain
            // text it is rethrown.
            if (canDisplay(text)) {
                throw e;
            }
        }
    }

    protected void paintComponent(Graphics g) {
        try {
            super.paintComponent(g);
        } catch (ClassCastException e) {
            // The same rule applies when painting, checked against the current tip text.
            if (canDisplay(getTipText())) {
                throw e;
            }
        }
    }
}
