package app.layout;

import app.geom.Point;
import app.geom.Source;
import app.lookup.NodeList;

/**
 * Placement model for edge labels: turns label bounds into a state and back, and lists the
 * candidate positions.
 */
public interface SizeCreator {
    Object createState(Point point, Provider owner, Context caller, Context context);

    Object createInitialState();

    /**
     * The reverse of createState: gives back the bounds for the given size and edge context.
     */
    Point toPoint(Source source, Provider owner, Context caller, Context context, Object state);

    NodeList createList(Node provider, Provider owner, Context caller, Context context);
}
