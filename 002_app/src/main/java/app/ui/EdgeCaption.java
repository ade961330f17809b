package app.ui;

import F.layout.EdgeLabelModel;
import F.layout.EdgeLabelPlacement;
import F.layout.PlacementPreference;

/**
 * Caption of an edge view, with the side it prefers.
 */
public class EdgeCaption extends Caption implements EdgeLabelModel {
    /**
     * EdgeView sets this when it creates or adds the caption. removeLabel leaves it as it was.
     */
    EdgeView owner;
    /**
     * ON_EDGE until set otherwise.
     */
    private PlacementPreference preferredPlacement = PlacementPreference.ON_EDGE;

    /**
     * The view that created or holds the caption, or null.
     */
    public EdgeView getOwner() {
        return owner;
    }

    public void setModel(EdgeLabelPlacement placement, Object parameter) {
        // Stored through Caption, so placement and parameter change together.
        setPlacement(placement, parameter);
    }

    public void setPreferredPlacement(PlacementPreference preferredPlacement) {
        this.preferredPlacement = preferredPlacement;
    }
}
