package app.ui;

/**
 * Ties an owner to the views that show it: a primary one and a secondary one.
 */
public class NodeRealizer {
    private final RealizerOwner owner;
    private final NodeView primaryView;
    private final NodeView secondaryView;

    /**
     * The owner and both views are fixed for the realizer's lifetime.
     */
    public NodeRealizer(RealizerOwner owner, NodeView primaryView, NodeView secondaryView) {
        this.owner = owner;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    public RealizerOwner getOwner() {
        return owner;
    }

    public NodeView getPrimaryView() {
        return primaryView;
    }

    public NodeView getSecondaryView() {
        return secondaryView;
    }
}
