package diagram.layout;

import diagram.base.GraphEdge;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Edge path corrections.
 */
public final class EdgePaths {
    private EdgePaths() {
    }

    /**
     * Moves the first point onto the source border and the last onto the target border, along
     * the first and last segments. Paths of fewer than two points stay as they are.
     */
    public static void adjust(ArrangeableGraph g, GraphEdge edge) {
        // getPath returns a copy, so the result is stored back with setPath at the end.
        List path = g.getPath(edge);
        int n = path.size();
        if (n < 2) {
            return;
        }
        path.set(0, clip(g.getBounds(edge.source()), (Point2D) path.get(0), (Point2D) path.get(1)));
        // The last point is moved along the segment to its neighbour at n - 2.
        path.set(n - 1, clip(g.getBounds(edge.target()), (Point2D) path.get(n - 1), (Point2D) path.get(n - 2)));
        g.setPath(edge, path);
    }

    /**
     * The point where the segment from inside to outside leaves the rectangle; inside is kept
     * when it does not lie in the rectangle or outside does.
     */
    private static Point2D clip(Rectangle2D r, Point2D inside, Point2D outside) {
        // Rectangle2D.contains excludes the right and bottom edges and an empty box contains no
        // point, so a node with default bounds leaves the point as it is.
        if (!r.contains(inside) || r.contains(outside)) {
            return inside;
        }
        double lo = 0.0;
        double hi = 1.0;
        // Forty halvings narrow t to within 2^-40 of the border crossing.
        for (int i = 0; i < 40; i++) {
            double mid = (lo + hi) / 2;
            if (r.contains(at(inside, outside, mid))) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        // lo is always a point inside the box, so the result lies just inside the border: inside
        // (5, 5) and outside (15, 5) on a box from 0 to 10 give about (10, 5).
        return at(inside, outside, lo);
    }

    private static Point2D at(Point2D a, Point2D b, double t) {
        return new Point2D.Double(a.getX() + (b.getX() - a.getX()) * t, a.getY() + (b.getY() - a.getY()) * t);
    }
}
