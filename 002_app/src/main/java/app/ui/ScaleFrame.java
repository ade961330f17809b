package app.ui;

import java.awt.geom.Rectangle2D;

/**
 * The square a scale animation draws, with the animation's eased progress.
 */
class ScaleFrame extends Rectangle2D.Double {
    /**
     * The animation this frame belongs to; set once when the frame is made.
     */
    final ScaleAnimation owner;
    double progress;

    ScaleFrame(ScaleAnimation owner) {
        this.owner = owner;
    }
}
