package graph.merge;

import app.lookup.Cell;
import app.lookup.Node;
import app.lookup.NodeList;
import app.visit.NodeAction;

/**
 * Moves the cell of a visited node to the end of the list of the layer
 * before the node's own layer, if the owner allows it.
 */
class CellAssigner
    extends NodeAction {

    private final Cell[] cells;
    private final int[] layerIndex;
    private final Layering owner;

    CellAssigner(Layering owner, Cell[] cells, int[] layerIndex) {
        super();
        this.owner = owner;
        this.cells = cells;
        this.layerIndex = layerIndex;
    }

    /**
     * The layer argument is ignored. The target is the layer before the node's own, so layer 0
     * nodes are left.
     */
    protected void visitNode(Node n, int layer) {
        Cell cell = cells[n.index()];
        layer = layerIndex[n.index()] - 1;
        if (layer >= 0) {
            NodeList layerList = Layering.getLayerLists(owner)[layer];
            if (Layering.isMovable(owner, n)) {
                // Removing then appending moves the cell to the end of that layer.
                layerList.removeCell(cell);
                layerList.appendCell(cell);
            }
        }
    }
}
