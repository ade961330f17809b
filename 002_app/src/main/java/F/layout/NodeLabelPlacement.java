package F.layout;

import F.geom.Point;

import java.awt.geom.Rectangle2D;

/**
 * Describes where a node label sits as a model parameter.
 */
public interface NodeLabelPlacement {
    /**
     * The parameter that places a label with the given bounds at a node with the given layout.
     */
    Object createParameter(Point bounds, Rectangle2D nodeLayout);
}
