package app.ui;

import java.awt.RenderingHints;

/**
 * Rendering hint keys of the view code.
 */
public final class Graphics2DKeys {
    /**
     * Holds a ContextHint.
     */
    public static final RenderingHints.Key CONTEXT = new GraphicsContextKey();

    /**
     * No instances; the class only holds keys.
     */
    private Graphics2DKeys() {
    }
}
