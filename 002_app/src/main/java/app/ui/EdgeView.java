package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawn line of an edge with its captions.
 */
public class EdgeView {
    private final List labels = new ArrayList();

    public int labelCount() {
        return labels.size();
    }

    public EdgeCaption getLabel(int index) {
        return (EdgeCaption) labels.get(index);
    }

    public void addLabel(EdgeCaption label) {
        // No duplicate check: adding the same caption twice counts it twice.
        labels.add(label);
        label.owner = this;
    }

    public void removeLabel(EdgeCaption label) {
        labels.remove(label);
    }

    /**
     * A caption owned by this view but not yet added to it.
     */
    public EdgeCaption createLabel() {
        EdgeCaption label = new EdgeCaption();
        // The owner is set, but the caption is not in labels, so labelCount excludes it until
        // addLabel.
        label.owner = this;
        return label;
    }
}
