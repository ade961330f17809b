package app.ui;

import java.util.Collections;
import java.util.List;

/**
 * Orders node visuals by their sort keys.
 */
public class VisualSorter {
    public void sort(List visuals) {
        // Sorts in place; Collections.sort is stable, so visuals with equal keys keep their order.
        Collections.sort(visuals, new NodeComparator(this));
    }
}
