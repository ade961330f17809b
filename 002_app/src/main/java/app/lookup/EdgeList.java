package app.lookup;

/**
 * A NodeList holding edges.
 */
public class EdgeList extends NodeList {
    public EdgeList() {
    }

    /**
     * Walks a copy, so the list may change during the walk.
     */
    public EdgeIterator edges() {
        return new ArrayCursor(toArray());
    }
}
