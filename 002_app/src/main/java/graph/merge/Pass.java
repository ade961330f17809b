package graph.merge;

import app.graph.Graph;

/**
 * One step of a layered layout.
 */
public interface Pass {
    /**
     * Works on the graph and levels in place; nothing is returned.
     */
    void apply(Graph g, Levels dl, Layout metrics, Report report);
}
