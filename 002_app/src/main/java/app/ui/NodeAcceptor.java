package app.ui;

import diagram.base.GraphNode;

/**
 * Decides whether a node of a view graph is accepted.
 */
public interface NodeAcceptor {
    /**
     * The node is judged in the context of the given graph.
     */
    boolean accept(ViewGraph graph, GraphNode node);
}
