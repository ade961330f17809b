/*
 * An immutable rectangle given by its top-left corner and size. union builds the smallest
 * rectangle that contains both, and equality compares all four fields.
 */
package graph.merge;

/**
 * A rectangle that layout attributes and groups keep; union gives the smallest one around both.
 */
public class Bounds {
    final double x;
    final double y;
    final double width;
    final double height;

    public Bounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Bounds union(Bounds other) {
        double x1 = Math.min(x, other.x);
        double y1 = Math.min(y, other.y);
        // Works on far edges, so (0,0,10,10) with (5,5,10,10) gives x2 = y2 = 15 and the result
        // (0,0,15,15).
        double x2 = Math.max(x + width, other.x + other.width);
        double y2 = Math.max(y + height, other.y + other.height);
        return new Bounds(x1, y1, x2 - x1, y2 - y1);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Bounds)) {
            return false;
        }
        Bounds b = (Bounds) obj;
        // Compares all four fields exactly with ==, so bounds that differ by rounding error are
        // not equal.
        return x == b.x && y == b.y && width == b.width && height == b.height;
    }

    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y) * 17 + Double.hashCode(width) * 7 + Double.hashCode(height);
    }

    public String toString() {
        return "Bounds[" + x + ", " + y + ", " + width + ", " + height + "]";
    }
}
