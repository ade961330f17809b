package app.ui;

import diagram.base.GraphEdge;
import diagram.base.GraphModel;

/**
 * Watches one edge of a graph model until it is removed.
 */
public class EdgeTracker {
    private final GraphModel graph;
    private final EdgeRemovalWatcher watcher;

    public EdgeTracker(GraphModel graph, GraphEdge edge) {
        this.graph = graph;
        this.watcher = new EdgeRemovalWatcher(this, edge);
        // Registered now; stays registered until edgeRemoved unregisters the watcher.
        graph.register(watcher);
    }

    static void edgeRemoved(EdgeTracker tracker) {
        tracker.graph.unregister(tracker.watcher);
    }
}
