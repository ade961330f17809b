/*
 * Orders items ascending by the integer the target order table holds for each.
 */
package graph.merge;

import app.lookup.IntTable;
import app.util.Compare;
import java.util.Comparator;

/**
 * Orders items by their values in the target order table.
 */
class TargetOrderComparator implements Comparator {

    private final IntTable targetOrder;
    private final Owner owner;

    TargetOrderComparator(Owner owner, IntTable targetOrder) {
        super();
        this.owner = owner;
        this.targetOrder = targetOrder;
    }

    /**
     * Equal table values compare as equal, so ties keep whatever order the sorting routine gives
     * equal elements.
     */
    public int compare(Object a, Object b) {
        return Compare.compare(targetOrder.getInt(a),
            targetOrder.getInt(b));
    }
}
