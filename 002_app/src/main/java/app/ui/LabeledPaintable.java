package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * A text placed at a point: updateBounds sizes the rectangle around the text, centred on the
 * point, with a margin.
 */
public abstract class LabeledPaintable implements Paintable {
    /**
     * Identity transform, with antialiasing and fractional metrics on.
     */
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    final Rectangle2D.Double rect = new Rectangle2D.Double();
    Color textColor = Color.black;
    TextLayout textLayout;
    private double centerX;
    private double centerY;
    private double margin = 4.0;

    /**
     * An empty or null text leaves no layout, so no text is drawn.
     */
    public void setText(String text, Font font) {
        textLayout = text == null || text.isEmpty() ? null : new TextLayout(text, font, CONTEXT);
    }

    public void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    protected void updateBounds() {
        // With no text the box is just the margin on each side: 8 by 8. A 40 by 12 text gives 48
        // by 20.
        double w = 2 * margin;
        double h = 2 * margin;
        if (textLayout != null) {
            Rectangle2D b = textLayout.getBounds();
            w += b.getWidth();
            h += b.getHeight();
        }
        rect.setFrame(centerX - w / 2, centerY - h / 2, w, h);
    }

    public Rectangle getBounds() {
        updateBounds();
        // The bounds are recomputed on every call, then rounded outward to whole pixels.
        return rect.getBounds();
    }
}
