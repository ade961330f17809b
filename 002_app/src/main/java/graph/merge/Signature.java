package graph.merge;

import app.lookup.Node;

/**
 * Which edges at a node belong together: same node, same direction and same group key.
 */
final class Signature {
    private final Node node;
    private final boolean incoming;
    private final Object groupKey;

    Signature(Node node, boolean incoming, Object groupKey) {
        this.node = node;
        this.incoming = incoming;
        this.groupKey = groupKey;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Signature)) {
            return false;
        }
        Signature s = (Signature) obj;
        // The node is compared by identity, the key by equals; the key must not be null, which
        // Matcher never passes.
        return node == s.node && incoming == s.incoming && groupKey.equals(s.groupKey);
    }

    public int hashCode() {
        // Uses the node's identity hash to agree with the identity compare in equals.
        return (System.identityHashCode(node) * 31 + groupKey.hashCode()) * 2 + (incoming ? 1 : 0);
    }
}
