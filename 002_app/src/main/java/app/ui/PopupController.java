package app.ui;

import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Shows one popup window at a time and closes it later on the event thread.
 */
public class PopupController {
    private Window activePopup;

    public void show(Window popup) {
        activePopup = popup;
        popup.setVisible(true);
    }

    public void closeLater() {
        SwingUtilities.invokeLater(new PendingCloser(this));
    }

    static Window getActivePopup(PopupController controller) {
        return controller.activePopup;
    }

    static void setActivePopup(PopupController controller, Window popup) {
        controller.activePopup = popup;
    }
}
