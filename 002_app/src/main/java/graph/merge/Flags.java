package graph.merge;

/**
 * Fixed switches of the merge code (all off) and the key of the group index lookup.
 */
final class Flags {
    /**
     * Always false, so the code it guards never runs.
     */
    static final boolean FLAG = false;

    /**
     * Graph lookup key; the lookup answers the graph's group Index.
     */
    static final Object INDEX = "graph.merge.Flags.INDEX";

    private Flags() {
    }
}
