package app.ui;

/**
 * Holds paintables drawn on top of a view.
 */
public interface PaintableHost {
    /**
     * An added paintable is drawn until it is removed again.
     */
    void addPaintable(Paintable paintable);

    void removePaintable(Paintable paintable);
}
