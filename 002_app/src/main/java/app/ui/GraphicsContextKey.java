/*
 * Rendering-hint key that accepts only ContextHint values, so a Graphics2D can carry one in its
 * hint table.
 */
package app.ui;

import java.awt.RenderingHints;

class GraphicsContextKey extends RenderingHints.Key {
    GraphicsContextKey() {
        // RenderingHints.Key throws if a second instance of the same subclass is built with the
        // same id, so only one GraphicsContextKey can be constructed.
        super(6002);
    }

    public boolean isCompatibleValue(Object obj) {
        return obj instanceof ContextHint;
    }

    public String toString() {
        return "Graphics context key";
    }
}
