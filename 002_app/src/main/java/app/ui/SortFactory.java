package app.ui;

import app.ui.group.GroupHierarchy;
import java.util.Collection;

/**
 * Static entry points that hide the concrete sorter classes; no instances are made.
 */
class SortFactory {
    private SortFactory() {
    }

    /**
     * A fresh ItemSorter is built for each call, so no sorting state carries over between calls.
     */
    static void sortItems(GroupHierarchy hierarchy, Collection collection, byte badge, int depth, boolean flag, Sorter sorter) {
        new ItemSorter(hierarchy, badge, depth, flag).sort(collection, sorter);
    }

    static Sorter createCollectionSorter(Collection collection) {
        return new CollectionSorter(collection);
    }

    static Sorter createMergeSorter(Collection collection1, Collection collection2, int direction) {
        return new MergeSorter(collection1, collection2, direction);
    }

    static Sorter createPairSorter(Collection collection1, Collection collection2) {
        return new PairSorter(collection1, collection2);
    }
}
