/*
 * Adapts a node acceptor into an object filter by binding a fixed view graph to each accept call.
 */
package app.ui;

import diagram.base.GraphNode;
import diagram.util.ObjectFilter;

class NodeFilterAdapter implements ObjectFilter {
    
    private final ViewGraph graph;
    
    private final NodeAcceptor owner;

    NodeFilterAdapter(NodeAcceptor owner, ViewGraph graph) {
        this.owner = owner;
        this.graph = graph;
    }

    public boolean accept(Object obj) {
        // Any object that is not a GraphNode makes the cast throw ClassCastException.
        return owner.accept(graph, (GraphNode) obj);
    }
}
