/*
 * Edge of a NodeStore, made only inside the package; attached tells whether the store has linked
 * it into its ends' edge lists and its own edge list.
 */
package app.lookup;

/**
 * Directed edge between two nodes of one store.
 */
public class Edge {
    final Node source;
    final Node target;
    boolean attached;

    Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    public String toString() {
        return source + "->" + target;
    }
}
