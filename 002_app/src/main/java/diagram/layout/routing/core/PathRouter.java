/*
 * A layout step that gives each chosen edge an orthogonal path between the centres of its end
 * nodes, with at most one bend. The path is written back through setPath and replaces any earlier
 * path. Edge selection is read from the graph's item map, so callers register a map before running
 * the layout and remove it afterwards.
 */
package diagram.layout.routing.core;

import diagram.base.EdgeIterator;
import diagram.base.GraphEdge;
import diagram.base.ItemMap;
import diagram.layout.ArrangeableGraph;
import diagram.layout.LayoutAlgorithm;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes edges orthogonally between node centres: horizontally from the source, then vertically
 * into the target. When an item map is registered under SELECTED_EDGES, only edges it maps to
 * Boolean.TRUE are routed.
 */
public class PathRouter implements LayoutAlgorithm {
    /**
     * Key for ArrangeableGraph.addItemMap; when no map is registered under it, every edge is
     * routed.
     */
    public static final Object SELECTED_EDGES = "diagram.layout.routing.core.PathRouter.SELECTED_EDGES";

    public boolean canLayout(ArrangeableGraph g) {
        return true;
    }

    public void doLayout(ArrangeableGraph g) {
        ItemMap selection = g.getItemMap(SELECTED_EDGES);
        // edges() is a snapshot, so routing an edge does not affect the walk.
        EdgeIterator it = g.edges();
        while (it.hasCurrent()) {
            GraphEdge edge = it.edge();
            // Any value other than Boolean.TRUE, including null or Boolean.FALSE, leaves the
            // edge's existing path unchanged.
            if (selection == null || Boolean.TRUE.equals(selection.get(edge))) {
                route(g, edge);
            }
            it.next();
        }
    }

    private static void route(ArrangeableGraph g, GraphEdge edge) {
        Rectangle2D s = g.getBounds(edge.source());
        Rectangle2D t = g.getBounds(edge.target());
        List path = new ArrayList();
        path.add(new Point2D.Double(s.getCenterX(), s.getCenterY()));
        // The bend is added only when the centres differ on both axes. Source centre (0,0) and
        // target (100,50) give (0,0), (100,0), (100,50); aligned centres give a straight two-point
        // path.
        if (s.getCenterX() != t.getCenterX() && s.getCenterY() != t.getCenterY()) {
            path.add(new Point2D.Double(t.getCenterX(), s.getCenterY()));
        }
        path.add(new Point2D.Double(t.getCenterX(), t.getCenterY()));
        g.setPath(edge, path);
    }
}
