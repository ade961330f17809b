package app.ui;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Node view whose look comes from a Configuration: its NodeStyle paints it.
 */
public class GenericNodeRealizer extends NodeView {
    Configuration configuration;
    /**
     * Kept private; getLayoutBounds returns a clone, so callers cannot alter it.
     */
    private final Rectangle2D.Double layoutBounds = new Rectangle2D.Double();
    private boolean valid;

    public String getConfigurationName() {
        return configuration == null ? null : configuration.name;
    }

    /**
     * Takes the current position and size as the realizer's layout.
     */
    public void updateLayout() {
        // A snapshot: later moves do not show until this is called again.
        layoutBounds.setFrame(getX(), getY(), getWidth(), getHeight());
    }

    public Rectangle2D getLayoutBounds() {
        return (Rectangle2D) layoutBounds.clone();
    }

    /**
     * Marks the painting as out of date.
     */
    public void invalidate() {
        // valid starts false; only paint sets it true.
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Paints with the configuration's style when it is a node painter.
     */
    public void paint(Graphics2D gfx) {
        // Only a NodeShapeBase style paints. Otherwise nothing is drawn.
        if (configuration != null && configuration.style instanceof NodeShapeBase) {
            ((NodeShapeBase) configuration.style).paint(this, gfx);
        }
        // Set even when nothing was drawn.
        valid = true;
    }
}
