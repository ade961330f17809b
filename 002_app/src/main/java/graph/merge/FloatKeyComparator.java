/*
 * Orders nodes by the float at each node's index in the given array, which is read again on every
 * comparison.
 */
package graph.merge;

import app.lookup.Node;
import app.util.Compare;
import java.util.Comparator;

final class FloatKeyComparator implements Comparator {

    final float[] values;

    FloatKeyComparator(float[] values) {
        this.values = values;
    }

    public int compare(Object a, Object b) {
        return Compare.compare(
            values[((Node) a).index()],
            values[((Node) b).index()]);
    }
}
