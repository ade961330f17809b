package F.layout;

import F.geom.Point;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The parameter is the offset of the label's centre from the node's centre.
 */
public class DefaultNodeLabelPlacement implements NodeLabelPlacement {
    public Object createParameter(Point bounds, Rectangle2D nodeLayout) {
        // A 10 by 4 label at (0, 0) on a node centred at (5, 5) gives (0, -3).
        return new Point2D.Double(bounds.getX() + bounds.getWidth() / 2 - nodeLayout.getCenterX(),
                bounds.getY() + bounds.getHeight() / 2 - nodeLayout.getCenterY());
    }
}
