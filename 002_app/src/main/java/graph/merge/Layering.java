package graph.merge;

import app.lookup.Cell;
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

    /**
     * Moves the cell of each movable node (cells[node.index()]) to the end of the layer before
     * layerIndex[node.index()].
     */
    public void assignCells(Cell[] cells, int[] layerIndex) {
        new CellAssigner(this, cells, layerIndex).visitLayers(layerLists.clone());
    }

    static NodeList[] getLayerLists(Layering layering) {
        return layering.layerLists;
    }

    static boolean isMovable(Layering layering, Node node) {
        return layering.fixedNodes == null || !layering.fixedNodes.contains(node);
    }
}
