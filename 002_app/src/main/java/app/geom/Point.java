/*
 * Immutable oriented box: an anchor corner, width, height and an up vector that fixes its
 * orientation. The four-argument constructor gives the upright default up vector (0, -1), and the
 * copy constructor takes all six values. equals compares all six fields, while hashCode mixes only
 * the first four, so equal boxes still share a hash.
 */
package app.geom;

/**
 * An oriented rectangle: the anchor is the lower-left corner as seen along the up vector, which
 * is (0, -1) for an upright rectangle in screen coordinates.
 */
public class Point {
    private final double anchorX;
    private final double anchorY;
    private final double width;
    private final double height;
    private final double upX;
    private final double upY;

    public Point(double anchorX, double anchorY, double width, double height) {
        this(anchorX, anchorY, width, height, 0.0, -1.0);
    }

    public Point(double anchorX, double anchorY, double width, double height, double upX, double upY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.upX = upX;
        this.upY = upY;
    }

    public Point(Point other) {
        this(other.anchorX, other.anchorY, other.width, other.height, other.upX, other.upY);
    }

    public double getAnchorX() {
        return anchorX;
    }

    public double getAnchorY() {
        return anchorY;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Point)) {
            return false;
        }
        Point p = (Point) obj;
        return anchorX == p.anchorX && anchorY == p.anchorY && width == p.width && height == p.height
                && upX == p.upX && upY == p.upY;
    }

    public int hashCode() {
        // The up vector is left out, so boxes that differ only in orientation share a hash but
        // stay unequal. Example: anchor (1, 2), size 3 by 4 gives hash(1)*31 + hash(2)*17 +
        // hash(3)*7 + hash(4) for every up vector.
        return Double.hashCode(anchorX) * 31 + Double.hashCode(anchorY) * 17 + Double.hashCode(width) * 7
                + Double.hashCode(height);
    }
}
