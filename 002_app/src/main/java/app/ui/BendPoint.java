/*
 * Holds one bend of a graph edge as a fixed x/y position with a changeable selection flag, and
 * HitResult reports a bend when its position lies within its tolerance of a point.
 */
package app.ui;

import diagram.base.GraphEdge;

/**
 * A bend of an edge: a point that can be selected.
 */
public class BendPoint {
    private final GraphEdge edge;
    private final double x;
    private final double y;
    /**
     * False until setSelected is called, while the edge and position never change after
     * construction.
     */
    private boolean selected;

    public BendPoint(GraphEdge edge, double x, double y) {
        this.edge = edge;
        this.x = x;
        this.y = y;
    }

    public GraphEdge getEdge() {
        return edge;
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
