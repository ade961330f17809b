package F.layout;

import F.geom.Point;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Describes where an edge label sits as a model parameter.
 */
public interface EdgeLabelPlacement {
    /**
     * The parameter that places a label with the given bounds on an edge with the given path
     * (points from source to target) between the given end node layouts.
     */
    Object createParameter(Point bounds, List edgePath, Rectangle2D sourceLayout, Rectangle2D targetLayout);
}
