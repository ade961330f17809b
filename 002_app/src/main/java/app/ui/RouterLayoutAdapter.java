/*
 * Runs a path router as a layout algorithm. The router runs with an edge filter, built from the
 * graph's edge-state map, installed on the graph. The filter is removed afterwards, and edges
 * marked deferred have their paths adjusted.
 */
package app.ui;

import diagram.base.EdgeIterator;
import diagram.base.GraphEdge;
import diagram.base.ItemMap;
import diagram.layout.ArrangeableGraph;
import diagram.layout.EdgePaths;
import diagram.layout.LayoutAlgorithm;
import diagram.layout.routing.core.PathRouter;

class RouterLayoutAdapter implements LayoutAlgorithm {

    private final PathRouter router;

    RouterLayoutAdapter(PathRouter router) {
        this.router = router;
    }

    public boolean canLayout(ArrangeableGraph g) {
        // Accepts any graph. No precondition is checked here.
        return true;
    }

    public void doLayout(ArrangeableGraph g) {
        ItemMap edgeStates = g.getItemMap(RoutingKeys.EDGE_STATE_KEY);
        
        // The filter exists only for the router's run and is taken off right after, so later
        // layouts do not see it.
        g.addItemMap(RoutingKeys.EDGE_FILTER_KEY, new EdgeStateFilter(this, edgeStates));
        router.doLayout(g);
        g.removeItemMap(RoutingKeys.EDGE_FILTER_KEY);

            EdgeIterator it = g.edges();
            while (it.hasCurrent()) {
                GraphEdge edge = it.edge();
                // The state is compared by identity with the DEFERRED constant, and only matching
                // edges are adjusted.
                if (edgeStates.get(edge) == RoutingKeys.DEFERRED)
                    EdgePaths.adjust(g, edge);
                it.next();
            }
    }
}
