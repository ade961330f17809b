package app.ui;

import app.lookup.Node;
import app.ui.group.GroupHierarchy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list of items (usually nodes) by a sorter. Only items nested at most maxDepth deep
 * (any depth when negative) take part; the others keep their order behind them. Order 1 sorts
 * descending; groupsFirst puts group nodes before the rest.
 */
final class ItemSorter {
    private final GroupHierarchy hierarchy;
    private final byte order;
    private final int maxDepth;
    private final boolean groupsFirst;

    ItemSorter(GroupHierarchy hierarchy, byte order, int maxDepth, boolean groupsFirst) {
        this.hierarchy = hierarchy;
        this.order = order;
        this.maxDepth = maxDepth;
        this.groupsFirst = groupsFirst;
    }

    /**
     * The collection must be a java.util.List; it is sorted in place.
     */
    void sort(Collection collection, final Sorter sorter) {
        // A collection that is not a List fails here with a ClassCastException.
        List list = (List) collection;
        List sorted = new ArrayList();
        List rest = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            // Items that are not nodes, and all items when there is no hierarchy, count as depth
            // 0.
            if (maxDepth < 0 || depth(item) <= maxDepth) {
                sorted.add(item);
            } else {
                rest.add(item);
            }
        }
        // Boolean.compare puts false first, so negating puts group nodes ahead. Without
        // groupsFirst all items tie and the sorter alone decides.
        Comparator byGroup = (a, b) -> groupsFirst ? Boolean.compare(!isGroup(a), !isGroup(b)) : 0;
        Comparator bySorter = order == 1 ? Collections.reverseOrder(sorter) : sorter;
        // Collections.sort is stable, so items that tie on both keys keep their relative order.
        Collections.sort(sorted, byGroup.thenComparing(bySorter));
        // The list must support clear and addAll.
        list.clear();
        list.addAll(sorted);
        list.addAll(rest);
    }

    private int depth(Object item) {
        return hierarchy != null && item instanceof Node ? hierarchy.getDepth((Node) item) : 0;
    }

    private boolean isGroup(Object item) {
        return hierarchy != null && item instanceof Node && hierarchy.isGroupNode((Node) item);
    }
}
