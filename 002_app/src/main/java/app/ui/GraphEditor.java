package app.ui;

import diagram.base.GraphChangeEvent;
import diagram.base.GraphChangeListener;
import diagram.base.GraphModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits graph models: listens to their changes and handles the input of view graphs.
 */
public class GraphEditor implements GraphChangeListener, GraphHandler {
    private final List graphs = new ArrayList();
    private boolean modified;

    public void attach(GraphModel graph) {
        graph.register(this);
        graphs.add(graph);
        if (graph instanceof ViewGraph) {
            ((ViewGraph) graph).setActiveHandler(this);
        }
    }

    public void detachAll() {
        GraphVisitor cleaner = new GraphEntryCleaner(this);
        for (int i = 0; i < graphs.size(); i++) {
            cleaner.visit((GraphModel) graphs.get(i));
        }
        graphs.clear();
    }

    public void onGraphEvent(GraphChangeEvent e) {
        modified = true;
    }

    /**
     * Whether an attached graph changed.
     */
    public boolean isModified() {
        return modified;
    }
}
