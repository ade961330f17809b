/*
 * Paints a ScaleFrame's outline that fades as its progress rises, and reports the frame's own
 * bounds as the area it covers.
 */
package app.ui;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws a scale frame's square, fading out as its progress grows.
 */
class FramePaintable implements Paintable {
    private final PaintableHost host;
    private final ScaleFrame frame;

    FramePaintable(PaintableHost host, ScaleFrame frame) {
        this.host = host;
        this.frame = frame;
    }

    public void paint(Graphics2D gfx) {
        Composite composite = gfx.getComposite();
        // Alpha is 1 minus progress, clamped to 0..1, which AlphaComposite requires. Progress 0
        // draws fully opaque, 0.25 gives 0.75, 1 or more draws invisibly, and negative progress
        // stays at 1.
        float alpha = (float) Math.max(0.0, Math.min(1.0, 1.0 - frame.progress));
        gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        gfx.draw(frame);
        // Restores the saved composite so later painting on the same graphics is not faded.
        gfx.setComposite(composite);
    }

    public Rectangle getBounds() {
        return frame.getBounds();
    }
}
