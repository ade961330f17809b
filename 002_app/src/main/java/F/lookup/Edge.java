/*
 * Immutable pair of end nodes, fixed at construction; the layout graph creates it and keeps it in
 * its edge list.
 */
package F.lookup;

/**
 * Directed edge of a layout graph.
 */
public class Edge {
    private final Node source;
    private final Node target;

    public Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }
}
