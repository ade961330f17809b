package app.lookup;

/**
 * Cursor over nodes.
 */
public interface NodeIterator extends Cursor {
    /**
     * The current element, typed as a node.
     */
    Node node();
}
