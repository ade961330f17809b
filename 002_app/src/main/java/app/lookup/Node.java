package app.lookup;

/**
 * Node of a NodeStore. Knows its position among the store's visible nodes, its level and the
 * visible edges at it.
 */
public class Node {
    final NodeStore store;
    final EdgeList in = new EdgeList();
    final EdgeList out = new EdgeList();
    /**
     * Position among the store's visible nodes; toString shows it as "n" followed by this index.
     */
    int index;
    int level;
    boolean present = true;

    Node(NodeStore store) {
        this.store = store;
    }

    public int index() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The id of the store, under which its group hierarchy is registered.
     */
    public int getGroupId() {
        // All nodes of one store report the same group id.
        return store.id;
    }

    public EdgeIterator inEdges() {
        return in.edges();
    }

    public EdgeIterator outEdges() {
        return out.edges();
    }

    /**
     * Incoming edges first, then outgoing ones.
     */
    public EdgeIterator adjacentEdges() {
        // Both lists are copied first, so the returned cursor ignores later edge changes.
        Object[] ins = in.toArray();
        Object[] outs = out.toArray();
        Object[] all = new Object[ins.length + outs.length];
        System.arraycopy(ins, 0, all, 0, ins.length);
        System.arraycopy(outs, 0, all, ins.length, outs.length);
        return new ArrayCursor(all);
    }

    /**
     * One entry per incoming edge, so a node joined by two edges appears twice, and a self-loop
     * makes the node its own predecessor.
     */
    public NodeIterator predecessors() {
        Object[] edges = in.toArray();
        Object[] nodes = new Object[edges.length];
        for (int i = 0; i < edges.length; i++) {
            nodes[i] = ((Edge) edges[i]).source;
        }
        return new ArrayCursor(nodes);
    }

    public NodeIterator successors() {
        Object[] edges = out.toArray();
        Object[] nodes = new Object[edges.length];
        for (int i = 0; i < edges.length; i++) {
            nodes[i] = ((Edge) edges[i]).target;
        }
        return new ArrayCursor(nodes);
    }

    public String toString() {
        return "n" + index;
    }
}
