package F.layout;

import F.geom.Point;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * The parameter is the position of the label's centre along the line from the first to the last
 * path point (node centres when the path is empty), as a Double from 0 to 1.
 */
public class DefaultEdgeLabelPlacement implements EdgeLabelPlacement {
    public Object createParameter(Point bounds, List edgePath, Rectangle2D sourceLayout, Rectangle2D targetLayout) {
        double ax = sourceLayout.getCenterX();
        double ay = sourceLayout.getCenterY();
        double bx = targetLayout.getCenterX();
        double by = targetLayout.getCenterY();
        // A path of one point counts as empty, since the segment needs two distinct entries.
        if (edgePath != null && edgePath.size() >= 2) {
            Point2D a = (Point2D) edgePath.get(0);
            Point2D b = (Point2D) edgePath.get(edgePath.size() - 1);
            ax = a.getX();
            ay = a.getY();
            bx = b.getX();
            by = b.getY();
        }
        double cx = bounds.getX() + bounds.getWidth() / 2;
        double cy = bounds.getY() + bounds.getHeight() / 2;
        // Squared length of the reference segment; when both ends coincide it is zero and t falls
        // back to 0.5.
        double len2 = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
        // Projects the label centre onto the segment; from (0,0) to (10,0), centre (4,3) gives
        // 0.4.
        double t = len2 == 0 ? 0.5 : ((cx - ax) * (bx - ax) + (cy - ay) * (by - ay)) / len2;
        // Labels beyond either end clamp to 0 or 1.
        return Double.valueOf(Math.max(0.0, Math.min(1.0, t)));
    }
}
