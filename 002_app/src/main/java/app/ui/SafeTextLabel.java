/*
 * A label whose text setting and painting tolerate a ClassCastException. The exception is rethrown
 * only when SafeToolTip.canDisplay rejects the label's current text, and swallowed otherwise.
 * Tooltips use SafeToolTip as well.
 */
package app.ui;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JToolTip;

class SafeTextLabel extends JLabel {
    
    public void setText(String text) {
        try {
            super.setText(text);
        } catch (ClassCastException t) {
            try {
                // The check reads getText() after the failed call, so it tests whatever text the
                // label holds at that point.
                if (!canDisplay(getText())) {
                    throw t;
                }
            } catch (ClassCastException th) {
                throw th;
            }
        }
    }

    protected void paintComponent(Graphics g) {
        try {
            super.paintComponent(g);
        } catch (ClassCastException t) {
            try {
                if (!canDisplay(getText())) {
                    throw t;
                }
            } catch (ClassCastException th) {
                throw th;
            }
        }
    }

    public JToolTip createToolTip() {
        // Bound to this label so the tooltip uses the label as its component.
        JToolTip toolTip = new SafeToolTip();
        toolTip.setComponent(this);
        return toolTip;
    }

    private static boolean canDisplay(String text) {
        return SafeToolTip.canDisplay(text);
    }
}
