package graph.merge;

import app.lookup.Edge;
import app.lookup.Node;

/**
 * Gives edges their grouping signatures.
 */
final class Matcher {
    private Matcher() {
    }

    /**
     * Null for an edge without a group key and for a self-loop.
     */
    static Signature signatureOf(Node n, Edge e, Layout metrics) {
        Object key = metrics.getEdgeGroup(e);
        // A self-loop has no single other end, so it never groups.
        if (key == null || e.source() == e.target()) {
            return null;
        }
        // Incoming exactly when the node is the edge's target.
        return new Signature(n, e.target() == n, key);
    }
}
