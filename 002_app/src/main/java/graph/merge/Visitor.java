package graph.merge;

import app.lookup.Edge;
import app.lookup.ValueTable;

/**
 * Accepts edges whose source is not one of the inserted nodes.
 */
class Visitor implements EdgeFilter {
    private final LayoutPass owner;
    private final ValueTable inserted;

    Visitor(LayoutPass owner, ValueTable inserted) {
        this.owner = owner;
        this.inserted = inserted;
    }

    public boolean accept(Edge e) {
        // A node without a value in the table counts as not inserted.
        return inserted.get(e.source()) == null;
    }
}
