package diagram.base;

/**
 * Tells listeners what changed in a graph model: the type says what happened, the data is the
 * node or edge concerned.
 */
public class GraphChangeEvent {
    public static final int NODE_CREATED = 0;
    public static final int EDGE_CREATED = 1;
    /**
     * Types are compared with ==, so these values must stay distinct.
     */
    public static final int NODE_REMOVED = 3;
    public static final int EDGE_REMOVED = 5;

    private final GraphModel graph;
    private final int type;
    private final Object data;

    public GraphChangeEvent(GraphModel graph, int type, Object data) {
        this.graph = graph;
        this.type = type;
        this.data = data;
    }

    public GraphModel getGraph() {
        return graph;
    }

    public int getType() {
        return type;
    }

    /**
     * For a removal event the item is already gone from the model when listeners get it.
     */
    public Object getData() {
        return data;
    }
}
