package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Orders items as in the first collection, ties as in the second; a negative direction reverses
 * the order.
 */
final class MergeSorter implements Sorter {
    private final List first;
    private final List second;
    private final int direction;

    MergeSorter(Collection first, Collection second, int direction) {
        // Both collections are copied, so later changes to them do not alter the order.
        this.first = new ArrayList(first);
        this.second = new ArrayList(second);
        this.direction = direction;
    }

    public int compare(Object a, Object b) {
        int c = Integer.compare(CollectionSorter.rank(first, a), CollectionSorter.rank(first, b));
        if (c == 0) {
            c = Integer.compare(CollectionSorter.rank(second, a), CollectionSorter.rank(second, b));
        }
        // Only a negative direction flips the result; zero and positive keep it.
        return direction < 0 ? -c : c;
    }
}
