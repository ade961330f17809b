package diagram.base;

/**
 * Walks edges: hasCurrent tells whether edge() is valid, next moves on, size is the total count.
 */
public interface EdgeIterator {
    boolean hasCurrent();

    /**
     * Valid only while hasCurrent is true.
     */
    GraphEdge edge();

    void next();

    int size();
}
