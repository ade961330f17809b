/*
 * Keeps nodes and edges in lists and sends every change to each registered listener through fire,
 * which builds one GraphEvent and hands it to a copy of the listener list. Creation events come
 * after the element is added. A removal is bracketed by a pre event while the element is still
 * listed and a post event after it is gone. removeNode calls removeEdge for each incident edge, so
 * listeners see those edge removals nested inside the node's pre and post events.
 */
package F.layout;

import F.lookup.Edge;
import F.lookup.GraphEvent;
import F.lookup.GraphListener;
import F.lookup.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout graph: nodes and edges whose changes are sent to graph listeners. A block of changes
 * is bracketed by firePreEvent and firePostEvent.
 */
public class Graph {
    private final List nodes = new ArrayList();
    private final List edges = new ArrayList();
    private final List listeners = new ArrayList();

    public Node createNode() {
        Node node = new Node(this);
        nodes.add(node);
        fire(GraphEvent.NODE_CREATION, node);
        return node;
    }

    public Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(source, target);
        edges.add(edge);
        fire(GraphEvent.EDGE_CREATION, edge);
        return edge;
    }

    public void removeEdge(Edge edge) {
        // An edge that is not in the list, or was already removed, fires no events.
        if (edges.contains(edge)) {
            fire(GraphEvent.PRE_EDGE_REMOVAL, edge);
            edges.remove(edge);
            fire(GraphEvent.POST_EDGE_REMOVAL, edge);
        }
    }

    /**
     * Removes the node's edges first.
     */
    public void removeNode(Node node) {
        if (!nodes.contains(node)) {
            return;
        }
        fire(GraphEvent.PRE_NODE_REMOVAL, node);
        // Copies the edges to an array because removeEdge shrinks the list during this loop.
        Object[] all = edges.toArray();
        for (int i = 0; i < all.length; i++) {
            Edge edge = (Edge) all[i];
            if (edge.source() == node || edge.target() == node) {
                removeEdge(edge);
            }
        }
        nodes.remove(node);
        fire(GraphEvent.POST_NODE_REMOVAL, node);
    }

    public void firePreEvent() {
        fire(GraphEvent.PRE_EVENT, null);
    }

    public void firePostEvent() {
        fire(GraphEvent.POST_EVENT, null);
    }

    public void addGraphListener(GraphListener listener) {
        listeners.add(listener);
    }

    protected void fire(int type, Object data) {
        GraphEvent event = new GraphEvent(this, type, data);
        // Walks a copy, so a listener that registers another listener while handling an event does
        // not disturb this loop; the new listener gets only later events.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((GraphListener) all[i]).onGraphEvent(event);
        }
    }
}
