/*
 * Listens for graph changes and tells its edge tracker when one particular edge is removed.
 */
package app.ui;

import diagram.base.GraphChangeEvent;
import diagram.base.GraphChangeListener;
import diagram.base.GraphEdge;

/**
 * Notifies the tracker when its edge appears in an EDGE_REMOVED event.
 */
class EdgeRemovalWatcher implements GraphChangeListener {
    
    private final GraphEdge edge;
    
    private final EdgeTracker owner;

    EdgeRemovalWatcher(EdgeTracker owner, GraphEdge edge) {
        this.owner = owner;
        this.edge = edge;
        
    }

    public void onGraphEvent(GraphChangeEvent e) {
        // Other event types and other edges are ignored. The match uses equals on the event data,
        // not identity.
        if (e.getType() == GraphChangeEvent.EDGE_REMOVED
                && e.getData().equals(edge)) {
            EdgeTracker.edgeRemoved(owner);
        }
    }
}
