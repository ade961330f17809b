package graph.merge;

import app.lookup.IntTable;

import java.util.Collections;
import java.util.List;

/**
 * Sorts items by their target order.
 */
public class Owner {
    public void sortByTargetOrder(List items, IntTable targetOrder) {
        Collections.sort(items, new TargetOrderComparator(this, targetOrder));
    }
}
