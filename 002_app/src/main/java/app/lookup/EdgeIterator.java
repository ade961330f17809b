package app.lookup;

/**
 * Cursor over edges.
 */
public interface EdgeIterator extends Cursor {
    /**
     * The current element, typed as an edge.
     */
    Edge edge();
}
