package app.ui;

import java.awt.geom.Rectangle2D;

/**
 * Box of a node in a view graph, with the key that orders it among the others.
 */
public class NodeVisual {
    /**
     * Fixed switch of the view code, off.
     */
    public static final boolean debugMode = false;

    private final Rectangle2D.Double bounds = new Rectangle2D.Double(0.0, 0.0, 30.0, 30.0);
    /**
     * Defaults to 0; HitResult picks the node with the highest key.
     */
    private double sortKey;

    public Rectangle2D.Double getBounds() {
        // This returns the live rectangle, so changing it moves the node.
        return bounds;
    }

    public void setFrame(double x, double y, double width, double height) {
        bounds.setFrame(x, y, width, height);
    }

    public double getSortKey() {
        return sortKey;
    }

    public void setSortKey(double sortKey) {
        this.sortKey = sortKey;
    }
}
