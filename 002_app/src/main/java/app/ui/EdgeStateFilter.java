/*
 * Maps each edge to TRUE unless its entry in the wrapped state map is the RoutingKeys.DEFERRED
 * object itself.
 */
package app.ui;

import diagram.base.ItemMap;

/**
 * Maps every edge that is not DEFERRED to Boolean.TRUE.
 */
class EdgeStateFilter implements ItemMap {
    private final RouterLayoutAdapter owner;
    private final ItemMap states;

    EdgeStateFilter(RouterLayoutAdapter owner, ItemMap states) {
        this.owner = owner;
        this.states = states;
    }

    public Object get(Object edge) {
        // Compares by reference, so only DEFERRED yields FALSE, and a null map yields TRUE for
        // every edge.
        return Boolean.valueOf(states == null || states.get(edge) != RoutingKeys.DEFERRED);
    }
}
