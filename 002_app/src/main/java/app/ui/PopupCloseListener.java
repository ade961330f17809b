package app.ui;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * When the popup closes, control goes back to the parent mode: at once, or on button release
 * if the button is still down.
 */
class PopupCloseListener implements PopupMenuListener {
    private final HitTestingPopupHandler owner;

    PopupCloseListener(HitTestingPopupHandler owner) {
        this.owner = owner;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        Runnable back = new Runnable() {
            public void run() {
                owner.reactivateParent();
            }
        };
        // While the button is still down, the parent mode is reactivated only on release, through
        // the pending action.
        if (HitTestingPopupHandler.isPressed(owner)) {
            HitTestingPopupHandler.setPendingAction(owner, back);
        } else {
            back.run();
        }
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
