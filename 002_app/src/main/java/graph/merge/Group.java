package graph.merge;

import app.lookup.Node;
import app.lookup.NodeList;

/**
 * Nodes sharing a group key, with their common bounds.
 */
public class Group {
    /**
     * Reset to null on each rebuild and widened by every member that has bounds.
     */
    Bounds bounds;
    final NodeList nodes = new NodeList();

    public void addNode(Node node) {
        // Adding a node twice keeps one entry.
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }

    public NodeList getNodes() {
        return nodes;
    }

    public Bounds getBounds() {
        return bounds;
    }
}
