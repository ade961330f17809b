package app.ui;

import java.awt.geom.Rectangle2D;

/**
 * A scratch rectangle per thread, reused by painting code to avoid allocations.
 */
final class Scratch {
    /**
     * One instance per thread, so painting on separate threads never shares the rectangle.
     */
    private static final ThreadLocal INSTANCE = ThreadLocal.withInitial(() -> new Scratch());

    /**
     * Shared by every caller on the same thread, so its contents must not be kept across calls
     * that also use it.
     */
    final Rectangle2D.Double rect = new Rectangle2D.Double();

    private Scratch() {
    }

    static Scratch get() {
        return (Scratch) INSTANCE.get();
    }
}
