/*
 * Closes a popup controller's active popup when run.
 */
package app.ui;

class PendingCloser implements Runnable {

    private final PopupController owner;

    PendingCloser(PopupController owner) {
        this.owner = owner;
    }

    public void run() {
        // A popup that is absent or not showing is left alone, and its reference is kept.
        if (PopupController.getActivePopup(owner) != null && PopupController.getActivePopup(owner).isShowing()) {
            PopupController.getActivePopup(owner).dispose();
            PopupController.setActivePopup(owner, null);
        }
    }
}
