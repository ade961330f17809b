/*
 * Compares two keys by their descriptors in the map, using the descriptors' natural order. A key
 * with no descriptor on the left throws NullPointerException, and a non-Comparable descriptor
 * throws ClassCastException.
 */
package graph.merge;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders keys by the descriptors they are mapped to.
 */
class DescriptorComparator implements Comparator {

    private final Map descriptorMap;
    private final Describer owner;

    DescriptorComparator(Describer owner, Map descriptorMap) {
        super();
        this.owner = owner;
        this.descriptorMap = descriptorMap;
    }

    public int compare(Object a, Object b) {
        return ((Comparable) descriptorMap.get(a)).compareTo(
            (Comparable) descriptorMap.get(b));
    }
}
