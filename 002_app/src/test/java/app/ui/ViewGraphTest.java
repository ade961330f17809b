/*
 * Checks that NodeDataAccessor keeps data only for nodes made by a ViewGraph. It also checks that
 * NodeComparator, built on a VisualSorter, orders node visuals by their sort keys.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import diagram.base.GraphModel;
import diagram.base.GraphNode;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ViewGraphTest {
    @Test
    void nodeDataIsKeptForViewGraphNodesOnly() {
        ViewGraph graph = new ViewGraph();
        GraphNode node = graph.createNode();
        GraphNode plain = new GraphModel().createNode();
        NodeDataAccessor data = new NodeDataAccessor();
        data.set(node, "payload");
        data.set(plain, "payload");
        assertEquals("payload", data.get(node));
        // The same set call on a node from a plain GraphModel keeps nothing, so reading it back
        // gives null.
        assertNull(data.get(plain));
    }

    @Test
    void visualsSortByTheirKeys() {
        ViewGraph graph = new ViewGraph();
        NodeVisual first = graph.getVisual(graph.createNode());
        NodeVisual second = graph.getVisual(graph.createNode());
        // Only the first visual gets key 1. The second keeps the key it was created with, and the
        // assertion expects that key to sort before 1.
        first.setSortKey(1);
        List<NodeVisual> visuals = new ArrayList<>(List.of(first, second));
        visuals.sort(new NodeComparator(new VisualSorter()));
        assertEquals(List.of(second, first), visuals);
    }
}
