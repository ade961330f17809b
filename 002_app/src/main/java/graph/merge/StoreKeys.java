package graph.merge;

/**
 * Lookup keys of a node store taking part in a merge.
 */
public final class StoreKeys {
    /**
     * The lookup answers (for any argument) the java.util.Map from key to stored node.
     */
    public static final Object NODE_MAP = "graph.merge.StoreKeys.NODE_MAP";

    /**
     * The lookup is the ValueTable of values per stored node.
     */
    public static final Object VALUES = "graph.merge.StoreKeys.VALUES";

    /**
     * Holds keys only; it cannot be instantiated.
     */
    private StoreKeys() {
    }
}
