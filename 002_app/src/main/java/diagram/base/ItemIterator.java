/*
 * Walks an array copied from a collection when the iterator is built, so later changes to that
 * collection do not affect it. One class serves both node and edge walks, and node() or edge()
 * casts the element under the cursor.
 */
package diagram.base;

import java.util.Collection;

/**
 * Iterator over a snapshot of nodes or edges.
 */
public final class ItemIterator implements NodeIterator, EdgeIterator {
    private final Object[] items;
    private int index;

    public ItemIterator(Collection items) {
        this.items = items.toArray();
    }

    public boolean hasCurrent() {
        return index < items.length;
    }

    public GraphNode node() {
        // Calling this once hasCurrent is false throws ArrayIndexOutOfBoundsException.
        return (GraphNode) items[index];
    }

    public GraphEdge edge() {
        return (GraphEdge) items[index];
    }

    public void next() {
        index++;
    }

    public int size() {
        return items.length;
    }
}
