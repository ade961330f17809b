package app.ui;

import java.awt.Graphics2D;

/**
 * Renders nodes, given by realizer or by view, with option flags.
 */
public interface NodePainter {
    /**
     * Both forms take the same option flags.
     */
    void render(Graphics2D gfx, int options, NodeRealizer realizer);

    void render(Graphics2D gfx, int options, NodeView view);
}
