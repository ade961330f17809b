/*
 * Text label bound to one fixed graph node; ViewGraph drops it when that node is removed.
 */
package app.ui;

import diagram.base.GraphNode;

/**
 * Label of a node.
 */
public class NodeLabel extends GraphLabel {
    private final GraphNode node;

    public NodeLabel(GraphNode node, String text) {
        super(text);
        this.node = node;
    }

    public GraphNode getNode() {
        return node;
    }
}
