package app.ui;

/**
 * An undoable insertion: onInsert does it, onRemove takes it back.
 */
public interface ActionListenerAction {
    void onInsert();

    /**
     * Takes back what onInsert did.
     */
    void onRemove();
}
