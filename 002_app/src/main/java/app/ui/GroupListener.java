package app.ui;

/**
 * Told when groups enter and leave a graph controller's model.
 */
public interface GroupListener {
    void onInsert(Group group);

    /**
     * The counterpart of onInsert, for the same group leaving.
     */
    void onRemove(Group group);
}
