package app.ui;

import diagram.layout.routing.core.PathRouter;

/**
 * Item map keys and states of edge routing.
 */
final class RoutingKeys {
    /**
     * Edge to its routing state.
     */
    static final Object EDGE_STATE_KEY = "app.ui.RoutingKeys.EDGE_STATE_KEY";

    /**
     * Edge to Boolean.TRUE when the router is to route it.
     */
    static final Object EDGE_FILTER_KEY = PathRouter.SELECTED_EDGES;

    /**
     * State of an edge that keeps its path and only has its ends adjusted.
     */
    static final Object DEFERRED = new TaggedString("DEFERRED");

    /**
     * Holds constants only; no instances are made.
     */
    private RoutingKeys() {
    }
}
