package app.ui;

import java.awt.Graphics2D;

/**
 * Paints a node from a paint context: paint places the node, paintShape draws it into a box.
 */
public interface Renderer {
    void paint(PaintContext info, Graphics2D gfx);

    /**
     * Called by PaintContext.drawNode, which passes itself as info.
     */
    void paintShape(PaintContext info, Graphics2D gfx, double x, double y, double width, double height);
}
