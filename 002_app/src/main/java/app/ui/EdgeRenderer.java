package app.ui;

import app.geom.Coordinates;
import app.lookup.Edge;
import app.lookup.Node;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws edges as lines from an anchor to given points, and an optional overlay shape on top.
 */
public class EdgeRenderer {
    private final Coordinates anchor;
    Shape overlay;
    /**
     * The overlay starts visible, but the overlay shape starts null.
     */
    boolean overlayVisible = true;

    public EdgeRenderer(Coordinates anchor) {
        this.anchor = anchor;
    }

    /**
     * The line from the anchor to the point; node and edge say which edge it stands for.
     */
    void paintEdge(Graphics2D gfx, Coordinates point, Node node, Edge edge) {
        // Only the point sets the line; node and edge do not change the drawing.
        gfx.draw(new Line2D.Double(anchor.x, anchor.y, point.x, point.y));
    }

    /**
     * Draws the given shape, not the stored overlay.
     */
    void paintOverlay(Graphics2D gfx, Shape shape) {
        gfx.draw(shape);
    }

    static boolean isOverlayVisible(EdgeRenderer renderer) {
        return renderer.overlayVisible;
    }

    static Rectangle2D getOverlayBounds(EdgeRenderer renderer) {
        // Throws NullPointerException while no overlay is set.
        return renderer.overlay.getBounds2D();
    }
}
