package app.ui;

/**
 * A realizer placed within bounds: points are turned into coordinates relative to the bounds'
 * corner.
 */
public class RealizerBase {
    private final app.geom.Bounds bounds;

    public RealizerBase(app.geom.Bounds bounds, byte branch) {
        this.bounds = bounds;
    }

    public app.geom.Bounds getBounds() {
        return bounds;
    }

    protected double transformX(double x) {
        // With the bounds at x 100, x 130 becomes 30.
        return x - bounds.getX();
    }

    protected double transformY(double y) {
        return y - bounds.getY();
    }
}
