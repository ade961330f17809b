/*
 * Wraps a LinkedHashSet: add returns false for a node already held, and nodes walks an array copy
 * in first-insertion order, so the set may change during the walk.
 */
package app.lookup;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set of nodes kept in insertion order.
 */
public class NodeSet {
    private final Set nodes = new LinkedHashSet();

    public boolean add(Node node) {
        return nodes.add(node);
    }

    public boolean contains(Node node) {
        return nodes.contains(node);
    }

    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    public int size() {
        return nodes.size();
    }

    public NodeIterator nodes() {
        return new ArrayCursor(nodes.toArray());
    }
}
