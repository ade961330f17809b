package app.ui;

import java.util.EventObject;

/**
 * An event concerning a node, sent to node event handlers.
 */
public class NodeEvent extends EventObject {
    /**
     * EventObject rejects a null source with IllegalArgumentException.
     */
    public NodeEvent(Object source) {
        super(source);
    }
}
