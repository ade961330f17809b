package graph.merge;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Sorts keys by the descriptors a map gives them.
 */
public class Describer {
    public void sort(List keys, Map descriptors) {
        Collections.sort(keys, new DescriptorComparator(this, descriptors));
    }
}
