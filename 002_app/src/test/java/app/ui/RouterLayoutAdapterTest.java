/*
 * Tests that the router layout adapter routes an ordinary edge between the node boxes. An edge
 * marked deferred through the edge-state map keeps its points, but its ends are clipped to the
 * node borders.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import diagram.base.GraphEdge;
import diagram.base.GraphNode;
import diagram.layout.ArrangeableGraph;
import diagram.layout.routing.core.PathRouter;
import java.awt.geom.Point2D;
import java.util.List;
import org.junit.jupiter.api.Test;

class RouterLayoutAdapterTest {
    @Test
    void routesBetweenGivenBoxesAndClipsDeferredEdgesToThem() {
        ArrangeableGraph g = new ArrangeableGraph();
        GraphNode a = g.createNode();
        GraphNode b = g.createNode();
        g.getBounds(a).setRect(0, 0, 20, 20);
        g.getBounds(b).setRect(100, 100, 20, 20);
        GraphEdge routed = g.createEdge(a, b);
        GraphEdge deferred = g.createEdge(b, a);
        g.setPath(deferred, List.of(new Point2D.Double(110, 110), new Point2D.Double(10, 10)));
        // Only the deferred edge gets a state; every other edge maps to null.
        g.addItemMap(RoutingKeys.EDGE_STATE_KEY, e -> e == deferred ? RoutingKeys.DEFERRED : null);
        new RouterLayoutAdapter(new PathRouter()).doLayout(g);
        // a's box 0 to 20 centres on (10, 10) and b's box 100 to 120 on (110, 110); the route goes
        // right to (110, 10) and then down.
        assertEquals(List.of(new Point2D.Double(10, 10), new Point2D.Double(110, 10), new Point2D.Double(110, 110)),
                g.getPath(routed));
        // The deferred edge keeps its path; its ends move onto the borders of b and a.
        List path = g.getPath(deferred);
        // The line from (110, 110) to (10, 10) leaves b's box at its corner (100, 100) and enters
        // a's box at (20, 20).
        assertEquals(0, ((Point2D) path.get(0)).distance(100, 100), 1e-9);
        assertEquals(0, ((Point2D) path.get(1)).distance(20, 20), 1e-9);
    }
}
