package app.graph;

/**
 * Keys of lookups registered on a graph.
 */
public final class GraphKeys {
    /**
     * Node to its key (any object); nodes without one are their own key.
     */
    public static final Object NODE_KEY = "app.graph.GraphKeys.NODE_KEY";

    /**
     * Holds constants only and is never instantiated.
     */
    private GraphKeys() {
    }
}
