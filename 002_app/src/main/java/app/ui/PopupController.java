package app.ui;

import java.awt.Window;

/**
 * Shows one popup window at a time; PendingCloser closes it later on the event thread.
 */
public class PopupController {
    private Window activePopup;

    public void show(Window popup) {
        // The popup is recorded before it is shown, because a modal window's setVisible does not
        // return until the window closes.
        activePopup = popup;
        popup.setVisible(true);
    }

    static Window getActivePopup(PopupController controller) {
        return controller.activePopup;
    }

    static void setActivePopup(PopupController controller, Window popup) {
        controller.activePopup = popup;
    }
}
