package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items of the first collection before those of the second, each as in its collection; other
 * items last.
 */
final class PairSorter implements Sorter {
    private final List first;
    private final List second;

    PairSorter(Collection first, Collection second) {
        this.first = new ArrayList(first);
        this.second = new ArrayList(second);
    }

    private long rank(Object item) {
        int i = first.indexOf(item);
        if (i >= 0) {
            return i;
        }
        int j = second.indexOf(item);
        // Items in both collections take their first-collection rank. Items in neither all tie at
        // Long.MAX_VALUE. With first [a, b] and second [c], c ranks 2.
        return j >= 0 ? (long) first.size() + j : Long.MAX_VALUE;
    }

    public int compare(Object a, Object b) {
        return Long.compare(rank(a), rank(b));
    }
}
