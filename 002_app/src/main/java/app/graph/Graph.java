package app.graph;

import app.lookup.NodeIterator;
import app.lookup.NodeStore;

/**
 * A node store seen as a whole graph.
 */
public class Graph extends NodeStore {
    public Graph() {
    }

    /**
     * Walks a snapshot of the visible nodes.
     */
    public NodeIterator allNodes() {
        return nodes();
    }
}
