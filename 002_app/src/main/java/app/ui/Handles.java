package app.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws the small square handles of edit marks.
 */
final class Handles {
    /**
     * With SIZE 5 a handle at (10, 10) spans 7.5 to 12.5 on both axes.
     */
    static final double SIZE = 5.0;

    private Handles() {
    }

    /**
     * A filled square centred on the point, outlined in black; the graphics' colour is kept.
     */
    static void draw(Graphics2D gfx, double x, double y) {
        // The caller's colour is saved here so the black outline does not leak out.
        Color color = gfx.getColor();
        Rectangle2D.Double r = new Rectangle2D.Double(x - SIZE / 2, y - SIZE / 2, SIZE, SIZE);
        gfx.fill(r);
        gfx.setColor(Color.black);
        gfx.draw(r);
        gfx.setColor(color);
    }
}
