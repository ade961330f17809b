package app.ui;

import F.layout.NodeLabelModel;
import F.layout.NodeLabelPlacement;

/**
 * Caption of a node view.
 */
public class NodeCaption extends Caption implements NodeLabelModel {
    /**
     * Set by NodeView.addLabel and NodeView.createLabel.
     */
    NodeView owner;

    /**
     * The view that created or holds the caption, or null.
     */
    public NodeView getOwner() {
        return owner;
    }

    /**
     * The placement and parameter go on unchanged.
     */
    public void setModel(NodeLabelPlacement placement, Object parameter) {
        setPlacement(placement, parameter);
    }
}
