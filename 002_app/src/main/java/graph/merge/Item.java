package graph.merge;

import app.lookup.Edge;
import app.lookup.Node;

/**
 * An edge split by a node in an inserted level.
 */
class Item {
    /**
     * Hidden edge that is brought back once the split is undone.
     */
    final Edge original;
    final Node dummy;
    final Level level;

    Item(Edge original, Node dummy, Level level) {
        this.original = original;
        this.dummy = dummy;
        this.level = level;
    }
}
