/*
 * Paints a rectangle filled with a color that defaults to light gray, with its text layout centred
 * inside it.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class FillablePaintable extends LabeledPaintable {
    Color fillColor = Color.lightGray;

    public void paint(Graphics2D gfx) {
        // Runs first so that rect and textLayout are current before they are used.
        updateBounds();
        // A null fill color skips the fill and leaves only the text.
        if (fillColor != null) {
            gfx.setColor(fillColor);
            gfx.fill(rect);
        }
        if (textColor != null && textLayout != null) {
            gfx.setColor(textColor);
            Rectangle2D bounds = textLayout.getBounds();
            // The text bounds' y is negative above the baseline. For rect y 0 and height 30, with
            // bounds y -12 and height 12, the baseline is at 0+12+9=21, so the text spans 9 to 21.
            textLayout.draw(gfx, (float) (rect.x+(rect.width-bounds.getWidth())/2),
                    (float) (rect.y-bounds.getY()+(rect.height-bounds.getHeight())/2));
        }
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }
}
