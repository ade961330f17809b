/*
 * Orders node visuals by their sort keys using the library's generic comparison.
 */
package app.ui;

import java.util.Comparator;

import diagram.util.Comparisons;

class NodeComparator implements Comparator {

    private final VisualSorter owner;

    NodeComparator(VisualSorter owner) {
        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        // Both arguments must be NodeVisual instances, or the cast throws ClassCastException.
        NodeVisual ce1 = (NodeVisual) o1;
        NodeVisual ce2 = (NodeVisual) o2;
        return Comparisons.compare(ce1.getSortKey(), ce2.getSortKey());
    }
}
