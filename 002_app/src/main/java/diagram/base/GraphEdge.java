/*
 * A fixed directed pair of source and target nodes. Its constructor is package-private, so edges
 * come from code in this package such as GraphModel.createEdge.
 */
package diagram.base;

/**
 * Directed edge of a graph model.
 */
public class GraphEdge {
    private final GraphNode source;
    private final GraphNode target;

    GraphEdge(GraphNode source, GraphNode target) {
        this.source = source;
        this.target = target;
    }

    public GraphNode source() {
        return source;
    }

    public GraphNode target() {
        return target;
    }
}
