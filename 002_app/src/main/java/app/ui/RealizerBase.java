package app.ui;

/**
 * A realizer placed within bounds: points are turned into coordinates relative to the bounds'
 * corner.
 */
public class RealizerBase {
    private final app.geom.Bounds bounds;
    private final byte branch;

    public RealizerBase(app.geom.Bounds bounds, byte branch) {
        this.bounds = bounds;
        this.branch = branch;
    }

    public app.geom.Bounds getBounds() {
        return bounds;
    }

    public byte getBranch() {
        return branch;
    }

    protected double transformX(double x) {
        return x - bounds.getX();
    }

    protected double transformY(double y) {
        return y - bounds.getY();
    }
}
