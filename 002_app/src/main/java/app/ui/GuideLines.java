package app.ui;

import app.geom.Coordinates;

/**
 * A vertical guide through an anchor point, drawn while the mouse moves.
 */
public class GuideLines {
    private final Coordinates anchor;

    public GuideLines(Coordinates anchor) {
        // Kept, not copied; later changes show through getAnchor.
        this.anchor = anchor;
    }

    public Coordinates getAnchor() {
        return anchor;
    }
}
