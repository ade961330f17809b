/*
 * A selectable point at fixed coordinates on one graph node; only the selection flag changes after
 * construction, and ViewGraph clears it and drops ports of removed nodes.
 */
package app.ui;

import diagram.base.GraphNode;

/**
 * A port on a node: a point that can be selected.
 */
public class PortHandle {
    private final GraphNode node;
    private final double x;
    private final double y;
    private boolean selected;

    public PortHandle(GraphNode node, double x, double y) {
        this.node = node;
        this.x = x;
        this.y = y;
    }

    public GraphNode getNode() {
        return node;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
