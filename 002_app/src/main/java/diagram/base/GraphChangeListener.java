package diagram.base;

/**
 * Receives the change events of the graph models it is registered with.
 */
public interface GraphChangeListener {
    /**
     * Called after the change has been applied to the model.
     */
    void onGraphEvent(GraphChangeEvent e);
}
