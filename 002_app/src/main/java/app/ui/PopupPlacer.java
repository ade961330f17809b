package app.ui;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Shows popup menus.
 */
final class PopupPlacer {
    private PopupPlacer() {
    }

    /**
     * Over the menu's invoker when it is on screen, else at the point itself.
     */
    static void show(JPopupMenu menu, double x, double y) {
        Component invoker = menu.getInvoker();
        if (invoker != null && invoker.isShowing()) {
            // The int casts truncate toward zero, so 10.7 becomes 10.
            menu.show(invoker, (int) x, (int) y);
        } else {
            menu.setLocation((int) x, (int) y);
            menu.setVisible(true);
        }
    }
}
