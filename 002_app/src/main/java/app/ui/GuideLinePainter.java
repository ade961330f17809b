/*
 * Paints a vertical guide line through the anchor of its GuideLines owner, with a handle at the
 * anchor. The line spans from the anchor to the mouse position and runs 60 units past each end.
 * getBounds reports the area that painting covers.
 */
package app.ui;

import app.geom.Coordinates;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class GuideLinePainter implements Paintable {
    private final Coordinates newMouseCoordinates;
    private final GuideLines owner;

    GuideLinePainter(GuideLines guideLines, Coordinates coordinates) {
        owner = guideLines;
        newMouseCoordinates = coordinates;
    }

    public void paint(Graphics2D gfx) {
        // Only the mouse y is used; the line keeps the anchor's x.
        double minY = Math.min(owner.getAnchor().y, newMouseCoordinates.y);
        double maxY = Math.max(owner.getAnchor().y, newMouseCoordinates.y);
        gfx.draw(new Line2D.Double(owner.getAnchor().x, minY - 60d, owner.getAnchor().x, maxY + 60d));
        Handles.draw(gfx, owner.getAnchor().x, owner.getAnchor().y);
    }

    public Rectangle getBounds() {
        double minY = Math.min(owner.getAnchor().y, newMouseCoordinates.y);
        double maxY = Math.max(owner.getAnchor().y, newMouseCoordinates.y);
        // The box is 20 wide and centred on the anchor x. It starts 10 above the line's top, and
        // its height is the span plus 120 of overshoot plus 20 of margin. Example: anchor y 100
        // and mouse y 40 give top 40 - 70 = -30 and height 60 + 140 = 200.
        return new Rectangle((int) (owner.getAnchor().x - 10d), (int) (minY - 60d - 10d), 20, (int) (maxY - minY + 140d));
    }
}
