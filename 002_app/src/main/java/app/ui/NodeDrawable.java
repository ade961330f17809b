/*
 * Draws the outline of a node's visual box in a connection preview; isRedundant lets the preview
 * skip a frame that an earlier frame already draws for the same node.
 */
package app.ui;

import diagram.base.GraphNode;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Frame around a node of a preview; redundant when the preview already frames that node.
 */
final class NodeDrawable implements Paintable, BooleanTask {
    private final ConnectionPreview owner;
    final GraphNode node;

    NodeDrawable(ConnectionPreview owner, GraphNode node) {
        this.owner = owner;
        this.node = node;
    }

    /**
     * Scans the preview's list only up to this frame: an earlier frame with the same node makes
     * this one redundant, so with [A, B] both on node n, only B is.
     */
    public boolean isRedundant() {
        for (int i = 0; i < owner.drawables.size(); i++) {
            Object d = owner.drawables.get(i);
            if (d == this) {
                return false;
            }
            if (d instanceof NodeDrawable && ((NodeDrawable) d).node == node) {
                return true;
            }
        }
        return false;
    }

    public void paint(Graphics2D gfx) {
        gfx.draw(owner.graph.getVisual(node).getBounds());
    }

    public Rectangle getBounds() {
        return owner.graph.getVisual(node).getBounds().getBounds();
    }
}
