package diagram.base;

/**
 * Node of a graph model.
 */
public class GraphNode {
    private final GraphModel graph;

    /**
     * Package-private: outside this package, nodes come from GraphModel.createNode.
     */
    GraphNode(GraphModel graph) {
        this.graph = graph;
    }

    public GraphModel getGraph() {
        return graph;
    }
}
