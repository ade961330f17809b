package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Orders items as in a collection; items not in it come after, in any order.
 */
final class CollectionSorter implements Sorter {
    private final List order;

    CollectionSorter(Collection collection) {
        // Copied, so later changes to the collection do not alter the order.
        this.order = new ArrayList(collection);
    }

    static int rank(List order, Object item) {
        int i = order.indexOf(item);
        // Unknown items rank MAX_VALUE, so they sort after known ones and compare equal to each
        // other. With duplicates, the first index counts.
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    public int compare(Object a, Object b) {
        return Integer.compare(rank(order, a), rank(order, b));
    }
}
