/*
 * Holds four doubles fixed at construction, unchecked for sign; the label placements read it as a
 * label's bounds, centred at x + width / 2, y + height / 2.
 */
package F.geom;

/**
 * An axis-parallel box given by its upper-left corner and size.
 */
public class Point {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public Point(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
