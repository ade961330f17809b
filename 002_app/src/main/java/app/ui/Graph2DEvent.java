package app.ui;

import java.util.EventObject;

/**
 * An event of a view graph.
 */
public class Graph2DEvent extends EventObject {
    /**
     * EventObject rejects a null source with IllegalArgumentException.
     */
    public Graph2DEvent(Object source) {
        super(source);
    }
}
