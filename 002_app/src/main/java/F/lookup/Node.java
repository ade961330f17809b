package F.lookup;

import F.layout.Graph;

/**
 * Node of a layout graph.
 */
public class Node {
    private final Graph graph;

    /**
     * The owning graph is fixed; Graph.createNode passes itself.
     */
    public Node(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }
}
