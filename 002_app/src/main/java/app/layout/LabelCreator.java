package app.layout;

import app.geom.Point;
import app.geom.Source;
import app.lookup.NodeList;

/**
 * Placement model for node labels: turns label bounds into a state and back, and lists the
 * candidate positions.
 */
public interface LabelCreator {
    Object createState(Point point, Context context);

    Object createInitialState();

    /**
     * Turns a state from createState or createInitialState back into label bounds for the given
     * size.
     */
    Point toPoint(Source source, Context context, Object state);

    NodeList createList(NodeLabelModel model, Context context);
}
