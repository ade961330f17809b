/*
 * Sorts SideInterval objects by direction value first, then by a nesting and overlap rule for each
 * direction, with start and then end as the fallback. Instances are built through the constructor
 * that takes a CreationToken.
 */
package graph.merge;

import app.util.Compare;
import app.util.Sortable;
import java.util.Comparator;

class RectOrderComparator implements Comparator, Sortable {

    /**
     * Compares two items by direction first, then by their start and end
     * values in a direction-dependent order.
     *
     * @param a a SideInterval
     * @param b a SideInterval
     * @return comparison result
     */
    public int compare(Object a, Object b) {
        SideInterval left = (SideInterval) a;
        SideInterval right = (SideInterval) b;
        byte ta = left.getDirection();
        byte tb = right.getDirection();
        // Lower direction values come first.
        if (ta != tb) {
            return Compare.compare(ta, tb);
        }
        switch (ta) {
            // Direction 0: an interval strictly inside another comes first, so [2,5] precedes
            // [1,6]. Disjoint intervals go left to right, and partial overlaps use the fallback.
            case 0:
                if (left.start > right.start && left.end < right.end) {
                    return -1;
                } else if (left.start <= right.start && left.end >= right.end) {
                    return 1;
                }
                if (left.end < right.start) {
                    return -1;
                } else if (right.end < left.start) {
                    return 1;
                }
                break;
            // Direction 1: the interval with the smaller start and end comes first, and a
            // contained one precedes its container. On a shared start, the smaller end is first.
            // This case always returns.
            case 1:
                if (left.start < right.start && left.end < right.end) {
                    return -1;
                } else if (left.start >= right.start && left.end >= right.end) {
                    return 1;
                }
                if (left.start == right.start) {
                    return left.end < right.end ? -1 : 1;
                } else if (left.end == right.end) {
                    return left.start < right.start ? -1 : 1;
                } else {
                    return left.start >= right.start ? -1 : 1;
                }
            // Direction 2 mirrors direction 1 with larger values first: [3,8] precedes [1,6].
            case 2:
                if (left.start > right.start && left.end > right.end) {
                    return -1;
                } else if (left.start <= right.start && left.end <= right.end) {
                    return 1;
                }
                if (left.start == right.start) {
                    return left.end > right.end ? -1 : 1;
                } else if (left.end == right.end) {
                    return left.start > right.start ? -1 : 1;
                } else {
                    return left.start <= right.start ? -1 : 1;
                }
            // Direction 3: an enclosing interval precedes the one it strictly contains, and
            // disjoint intervals go right to left.
            case 3:
                if (left.start < right.start && left.end > right.end) {
                    return -1;
                } else if (left.start > right.start && left.end < right.end) {
                    return 1;
                }
                if (left.end < right.start) {
                    return 1;
                } else if (right.end < left.start) {
                    return -1;
                }
        }
        // Fallback for other directions and for overlaps left open above: order by start, then by
        // end.
        int v0 = Compare.compare(left.start, right.start);
        if (v0 == 0) {
            int v1 = Compare.compare(left.end, right.end);
            if (v1 == 0) {
                return -Compare.compare(left.start, right.start);
            }
            return v1;
        }
        return v0;
    }

    private RectOrderComparator() {
        super();
    }

    RectOrderComparator(CreationToken token) {
        this();
    }
}
