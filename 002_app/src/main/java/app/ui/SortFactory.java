/*
 * A static factory that cannot be instantiated and keeps the concrete sorter classes out of
 * callers' code. sortItems builds an ItemSorter from a hierarchy, an order byte, a maximum depth
 * and a groups-first flag, and runs it over a collection with the given Sorter. The create methods
 * return Sorters for one collection, for two collections with a direction, or for a pair.
 */
package app.ui;

import app.ui.group.GroupHierarchy;
import java.util.Collection;

class SortFactory {
    private SortFactory() {
    }

    static void sortItems(GroupHierarchy hierarchy, Collection collection, byte order, int maxDepth, boolean groupsFirst, Sorter sorter) {
        new ItemSorter(hierarchy, order, maxDepth, groupsFirst).sort(collection, sorter);
    }

    static Sorter createCollectionSorter(Collection collection) {
        return new CollectionSorter(collection);
    }

    static Sorter createMergeSorter(Collection first, Collection second, int direction) {
        return new MergeSorter(first, second, direction);
    }

    static Sorter createPairSorter(Collection first, Collection second) {
        return new PairSorter(first, second);
    }
}
