package graph.merge;

/**
 * Lookup keys of a graph being merged.
 */
public final class MergeKeys {
    /**
     * The lookup answers, for the graph, the NodeStore whose nodes are merged.
     */
    public static final Object PENDING_STORE = "graph.merge.MergeKeys.PENDING_STORE";

    /**
     * Holds keys only; it cannot be instantiated.
     */
    private MergeKeys() {
    }
}
