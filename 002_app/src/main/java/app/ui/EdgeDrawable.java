/*
 * Draws a straight line between the centres of two nodes' visual bounds for a ConnectionPreview.
 * As a BooleanTask it reports whether an earlier entry in the preview's drawables already links
 * the same pair. Painting and bounds both rebuild the line from the current node visuals on each
 * call.
 */
package app.ui;

import diagram.base.GraphNode;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Line between the centres of two nodes of a preview; redundant when the preview already shows
 * a line between them.
 */
final class EdgeDrawable implements Paintable, BooleanTask {
    private final ConnectionPreview owner;
    final GraphNode from;
    final GraphNode to;

    EdgeDrawable(ConnectionPreview owner, GraphNode from, GraphNode to) {
        this.owner = owner;
        this.from = from;
        this.to = to;
    }

    /**
     * Scans drawables in order and stops at this instance. A matching pair before it, in either
     * direction, makes it redundant, while reaching itself or not being listed gives false. For
     * example, with A-B listed first, a later B-A returns true and A-B itself returns false.
     */
    public boolean isRedundant() {
        for (int i = 0; i < owner.drawables.size(); i++) {
            Object d = owner.drawables.get(i);
            if (d == this) {
                return false;
            }
            if (d instanceof EdgeDrawable) {
                EdgeDrawable e = (EdgeDrawable) d;
                // Nodes are compared by reference, so two equal but distinct node objects do not
                // match.
                if (e.from == from && e.to == to || e.from == to && e.to == from) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the centres of the bounds, not ports or bends, read fresh each time.
     */
    private Line2D line() {
        Rectangle2D a = owner.graph.getVisual(from).getBounds();
        Rectangle2D b = owner.graph.getVisual(to).getBounds();
        return new Line2D.Double(a.getCenterX(), a.getCenterY(), b.getCenterX(), b.getCenterY());
    }

    public void paint(Graphics2D gfx) {
        gfx.draw(line());
    }

    public Rectangle getBounds() {
        return line().getBounds();
    }
}
