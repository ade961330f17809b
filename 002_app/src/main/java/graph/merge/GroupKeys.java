package graph.merge;

/**
 * Lookup keys for link groups.
 */
public final class GroupKeys {
    /**
     * The lookup answers, for the graph, the ValueMap from key to the java.util.List of its Links.
     */
    public static final Object GROUP_MAP = "graph.merge.GroupKeys.GROUP_MAP";

    /**
     * Holds keys only; it cannot be instantiated.
     */
    private GroupKeys() {
    }
}
