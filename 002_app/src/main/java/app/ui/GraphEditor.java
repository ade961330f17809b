package app.ui;

import diagram.base.GraphChangeEvent;
import diagram.base.GraphChangeListener;

/**
 * Listens to the changes of graph models and handles the input of view graphs; GraphEntryCleaner
 * detaches it again.
 */
public class GraphEditor implements GraphChangeListener, GraphHandler {
    /**
     * Ignores every change event.
     */
    public void onGraphEvent(GraphChangeEvent e) {
    }
}
