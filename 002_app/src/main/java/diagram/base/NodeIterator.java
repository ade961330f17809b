package diagram.base;

/**
 * Walks nodes: hasCurrent tells whether node() is valid, next moves on, size is the total count.
 */
public interface NodeIterator {
    boolean hasCurrent();

    /**
     * Valid only while hasCurrent is true.
     */
    GraphNode node();

    void next();

    int size();
}
