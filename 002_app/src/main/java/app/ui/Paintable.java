package app.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something drawn on top of a view, with the area it covers.
 */
public interface Paintable {
    void paint(Graphics2D gfx);

    /**
     * Covers everything paint draws, in the coordinates paint uses.
     */
    Rectangle getBounds();
}
