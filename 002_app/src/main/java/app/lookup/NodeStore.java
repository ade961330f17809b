package app.lookup;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds nodes and edges. Hidden nodes and edges leave the structure but keep their identity, so
 * they can be put back. Data for the store is registered as lookups under keys.
 */
public class NodeStore {
    /**
     * Shared by all stores; ids start at 1 and grow by one per store.
     */
    private static int lastId;

    final int id;
    final NodeList nodeList = new NodeList();
    final EdgeList edgeList = new EdgeList();
    private final Map lookups = new HashMap();

    public NodeStore() {
        // Locking on the class keeps two stores built at once from getting the same id.
        synchronized (NodeStore.class) {
            id = ++lastId;
        }
    }

    public int getId() {
        return id;
    }

    public Node createNode() {
        Node node = new Node(this);
        // A node's index is its position in nodeList; reindex restores this after a removal.
        node.index = nodeList.size();
        nodeList.add(node);
        return node;
    }

    public Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(source, target);
        attach(edge);
        return edge;
    }

    public NodeIterator nodes() {
        return nodeList.nodes();
    }

    public EdgeIterator edges() {
        return edgeList.edges();
    }

    public boolean contains(Node node) {
        return node.store == this && node.present;
    }

    /**
     * Hides the node's edges, then the node.
     */
    public void hideNode(Node node) {
        // Edges are hidden before the node, so no edge stays attached to a hidden node.
        EdgeIterator edges = node.adjacentEdges();
        while (edges.ok()) {
            hideEdge(edges.edge());
            edges.next();
        }
        // The present check makes hiding an already hidden node do nothing to the list.
        if (node.present && nodeList.remove(node)) {
            node.present = false;
            // A removal shifts later nodes down. For example, removing index 1 of four nodes turns
            // indexes 2 and 3 into 1 and 2.
            reindex();
        }
    }

    public void unhideNode(Node node) {
        // Only this store's hidden nodes come back. They return at the end of the list, and their
        // edges stay hidden until each is unhidden.
        if (node.store == this && !node.present) {
            node.present = true;
            node.index = nodeList.size();
            nodeList.add(node);
        }
    }

    /**
     * A removed node is a hidden node that is never put back.
     */
    public void removeNode(Node node) {
        hideNode(node);
    }

    public void removeEdge(Edge edge) {
        hideEdge(edge);
    }

    public void hideEdge(Edge edge) {
        // The attached flag makes hiding an edge twice harmless.
        if (edge.attached) {
            edge.attached = false;
            edge.source.out.remove(edge);
            edge.target.in.remove(edge);
            edgeList.remove(edge);
        }
    }

    /**
     * An edge comes back only while both its ends are present.
     */
    public void unhideEdge(Edge edge) {
        // contains checks store and presence, so an edge never returns to a hidden node or another
        // store's node.
        if (!edge.attached && contains(edge.source) && contains(edge.target)) {
            attach(edge);
        }
    }

    public void addLookup(Object key, Lookup lookup) {
        // A lookup under an equal key replaces the earlier one.
        lookups.put(key, lookup);
    }

    public Lookup getLookup(Object key) {
        // Gives null when no lookup is registered under the key.
        return (Lookup) lookups.get(key);
    }

    private void attach(Edge edge) {
        edge.attached = true;
        edge.source.out.add(edge);
        edge.target.in.add(edge);
        edgeList.add(edge);
    }

    private void reindex() {
        int i = 0;
        for (Object node : nodeList) {
            ((Node) node).index = i++;
        }
    }
}
