package app.lookup;

/**
 * Cursor over a snapshot of elements, so the source may change while it is walked.
 */
final class ArrayCursor implements NodeIterator, EdgeIterator {
    private final Object[] items;
    private int index;

    ArrayCursor(Object[] items) {
        this.items = items;
    }

    /**
     * The array is fixed when the cursor is made, so later changes to the source never show.
     */
    public boolean ok() {
        return index < items.length;
    }

    /**
     * Valid only while ok() is true; past the end the array access throws.
     */
    public Object current() {
        return items[index];
    }

    public void next() {
        index++;
    }

    public Node node() {
        return (Node) current();
    }

    public Edge edge() {
        return (Edge) current();
    }
}
