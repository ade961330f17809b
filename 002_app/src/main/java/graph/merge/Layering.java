/*
 * Holds per-layer node lists and an optional set of fixed nodes; the static accessors hand out the
 * lists by reference and say whether a node may move.
 */
package graph.merge;

import app.lookup.Node;
import app.lookup.NodeList;
import app.lookup.NodeSet;

/**
 * Layers of nodes, some of them fixed in their layer.
 */
public class Layering {
    private final NodeList[] layerLists;
    private final NodeSet fixedNodes;

    public Layering(NodeList[] layerLists, NodeSet fixedNodes) {
        this.layerLists = layerLists;
        this.fixedNodes = fixedNodes;
    }

    static NodeList[] getLayerLists(Layering layering) {
        return layering.layerLists;
    }

    static boolean isMovable(Layering layering, Node node) {
        // A null fixed set makes every node movable.
        return layering.fixedNodes == null || !layering.fixedNodes.contains(node);
    }
}
