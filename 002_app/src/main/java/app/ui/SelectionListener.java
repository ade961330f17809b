package app.ui;

/**
 * Receives selection events.
 */
public interface SelectionListener {
    /**
     * Called with an event whose getGraph is the graph that changed.
     */
    void onGraph2DSelectionEvent(SelectionEvent event);
}
