/*
 * Paints a 16 by 16 zoom button icon: a white square with a black minus, plus a vertical bar for
 * zoom in.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class ZoomIcon implements Icon {
    private final boolean zoomIn;

    private final ZoomPanel owner;

    ZoomIcon(ZoomPanel owner, boolean zoomIn) {
        this.owner = owner;
        this.zoomIn = zoomIn;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Draws on a copy of the graphics, so color changes do not reach the caller. The copy is
        // disposed at the end.
        Graphics gfx = g.create();
        gfx.setColor(Color.white);
        // A one-pixel inset: the square covers x+1 to x+14 inside the 16-pixel icon.
        gfx.fillRect(x+1, y+1, 14, 14);
        gfx.setColor(Color.black);
        if (zoomIn) {
            // At origin (0,0) the bar runs from (8,4) to (8,12), crossing the horizontal line from
            // (4,8) to (12,8).
            gfx.drawLine(x+8, y+4, x+8, y+12);
            gfx.drawLine(x+4, y+8, x+12, y+8);
            if (NodeVisual.debugMode)
                gfx.drawLine(x+4, y+8, x+12, y+8);
        } else {
            gfx.drawLine(x+4, y+8, x+12, y+8);
        }
        gfx.dispose();
    }

    public int getIconWidth() {
        return 16;
    }

    public int getIconHeight() {
        return 16;
    }
}
