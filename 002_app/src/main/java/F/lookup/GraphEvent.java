package F.lookup;

/**
 * Change of a layout graph. Types: 0 node created, 1 edge created, 2 before a node is removed,
 * 3 node removed, 4 before an edge is removed, 5 edge removed, 12 start and 13 end of a block of
 * changes.
 */
public class GraphEvent {
    public static final int NODE_CREATION = 0;
    public static final int EDGE_CREATION = 1;
    public static final int PRE_NODE_REMOVAL = 2;
    public static final int POST_NODE_REMOVAL = 3;
    public static final int PRE_EDGE_REMOVAL = 4;
    public static final int POST_EDGE_REMOVAL = 5;
    /**
     * The block markers carry no data; Graph fires them with null.
     */
    public static final int PRE_EVENT = 12;
    public static final int POST_EVENT = 13;

    private final Object graph;
    private final int type;
    private final Object data;

    /**
     * data is the node or edge concerned, or null for block markers.
     */
    public GraphEvent(Object graph, int type, Object data) {
        this.graph = graph;
        this.type = type;
        this.data = data;
    }

    public Object getGraph() {
        return graph;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
