package app.ui;

import java.awt.geom.Rectangle2D;

/**
 * A scratch rectangle per thread, reused by painting code to avoid allocations.
 */
final class ShapeCache {
    /**
     * One instance per thread, so painting on separate threads never shares the rectangle.
     */
    private static final ThreadLocal INSTANCE = ThreadLocal.withInitial(() -> new ShapeCache());

    /**
     * Shared by every caller on the same thread, so its contents must not be kept across calls
     * that also use it.
     */
    final Rectangle2D.Double rect = new Rectangle2D.Double();

    private ShapeCache() {
    }

    static ShapeCache getInstance() {
        return (ShapeCache) INSTANCE.get();
    }
}
