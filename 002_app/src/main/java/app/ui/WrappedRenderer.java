package app.ui;

import java.awt.Graphics2D;

/**
 * Node renderer that places nodes itself and leaves drawing the box to another renderer.
 */
class WrappedRenderer extends NodeRenderer {
    /**
     * Receives every paintShape call unchanged.
     */
    private final Renderer base;

    WrappedRenderer(Renderer base) {
        this.base = base;
    }

    public void paintShape(PaintContext info, Graphics2D gfx, double x, double y, double width, double height) {
        // Passes the same context and box through unchanged.
        base.paintShape(info, gfx, x, y, width, height);
    }
}
