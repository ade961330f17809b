/*
 * Holds the nodes and edges of a graph in creation order and sends a GraphChangeEvent to each
 * registered listener after every creation or removal. Removing a node first removes each edge
 * touching it, one event per edge, and then sends the node's own event. Node and edge iterators
 * work on snapshots, so callers may change the model while they walk it.
 */
package diagram.base;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Nodes and edges that notify registered listeners of every creation and removal.
 */
public class GraphModel {
    private final List nodes = new ArrayList();
    private final List edges = new ArrayList();
    private final List listeners = new ArrayList();

    public GraphNode createNode() {
        GraphNode node = new GraphNode(this);
        nodes.add(node);
        fire(GraphChangeEvent.NODE_CREATED, node);
        return node;
    }

    public GraphEdge createEdge(GraphNode source, GraphNode target) {
        GraphEdge edge = new GraphEdge(source, target);
        edges.add(edge);
        fire(GraphChangeEvent.EDGE_CREATED, edge);
        return edge;
    }

    public void removeEdge(GraphEdge edge) {
        // Fires only when the edge was actually present, so removing the same edge twice produces
        // one event.
        if (edges.remove(edge)) {
            fire(GraphChangeEvent.EDGE_REMOVED, edge);
        }
    }

    /**
     * Removes the node's edges first, each with its own event.
     */
    public void removeNode(GraphNode node) {
        // Ignoring unknown nodes keeps a second removal from firing NODE_REMOVED again.
        if (!nodes.contains(node)) {
            return;
        }
        // Iterates over a copy because removeEdge shrinks the edges list during the loop.
        Object[] all = edges.toArray();
        for (int i = 0; i < all.length; i++) {
            GraphEdge edge = (GraphEdge) all[i];
            if (edge.source() == node || edge.target() == node) {
                removeEdge(edge);
            }
        }
        // The node is removed only after its edges, so listeners never see an edge whose node has
        // already been reported removed.
        nodes.remove(node);
        fire(GraphChangeEvent.NODE_REMOVED, node);
    }

    public boolean contains(Object item) {
        return nodes.contains(item) || edges.contains(item);
    }

    public boolean isEmpty() {
        // Counts only nodes, so a model with no nodes reports empty whatever its edges list holds.
        return nodes.isEmpty();
    }

    public NodeIterator nodes() {
        return new ItemIterator(nodes);
    }

    public EdgeIterator edges() {
        return new ItemIterator(edges);
    }

    /**
     * The nodes joined to the given one by an edge in either direction, each once.
     */
    public NodeIterator neighbors(GraphNode node) {
        // LinkedHashSet drops repeats, such as a node joined by two parallel edges, and keeps the
        // order of first appearance. A self-loop lists the node as its own neighbour.
        Set result = new LinkedHashSet();
        for (int i = 0; i < edges.size(); i++) {
            GraphEdge edge = (GraphEdge) edges.get(i);
            if (edge.source() == node) {
                result.add(edge.target());
            } else if (edge.target() == node) {
                result.add(edge.source());
            }
        }
        return new ItemIterator(result);
    }

    public void register(GraphChangeListener listener) {
        // Registering the same listener twice is ignored, so it receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(GraphChangeListener listener) {
        listeners.remove(listener);
    }

    protected void fire(int type, Object data) {
        GraphChangeEvent event = new GraphChangeEvent(this, type, data);
        // Dispatches over a copy of the listener list, so a listener may register or unregister
        // listeners while it handles an event.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((GraphChangeListener) all[i]).onGraphEvent(event);
        }
    }
}
