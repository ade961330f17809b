package app.visit;

import app.lookup.Node;
import app.lookup.NodeList;

/**
 * Visits the nodes of layered lists, telling each visit the layer of the node.
 */
public abstract class NodeAction {

    protected abstract void visitNode(Node n, int layer);

    /**
     * Visits a snapshot of each layer in order, so visits may move nodes between layers.
     */
    public void visitLayers(NodeList[] layers) {
        for (int layer = 0; layer < layers.length; layer++) {
            // The layer is copied when it is reached, so a node moved into a later layer is
            // visited again there, and one moved into an earlier layer is not.
            Object[] nodes = layers[layer].toArray();
            for (int i = 0; i < nodes.length; i++) {
                visitNode((Node) nodes[i], layer);
            }
        }
    }
}
