package app.ui;

import java.util.EventObject;

/**
 * Tells that the selection of a label graph changed.
 */
public class SelectionEvent extends EventObject {
    /**
     * EventObject rejects a null source with IllegalArgumentException, so a graph is required.
     */
    public SelectionEvent(LabelGraphModel graph) {
        super(graph);
    }

    /**
     * The source is always the graph given to the constructor, so this cast holds.
     */
    public LabelGraphModel getGraph() {
        return (LabelGraphModel) getSource();
    }
}
