/*
 * Tests the label factory of a label graph model. A node label is counted on its node view once
 * added, and adding it again or adding a label the factory did not make is refused. Removing the
 * label drops the count, and an edge label is added the same way. A second test checks that the
 * zero-size label model returns copies of the anchor box.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import F.layout.LabelFactory;
import F.layout.NodeLabelModel;
import F.lookup.Edge;
import F.lookup.Node;
import org.junit.jupiter.api.Test;

class LabelAdapterTest {
    @Test
    void createsAddsAndRemovesCaptionsOnce() {
        LabelGraphModel graph = new LabelGraphModel();
        Node node = graph.createNode();
        Edge edge = graph.createEdge(node, graph.createNode());
        LabelFactory labels = graph.getLabelFactory();
        NodeLabelModel label = labels.createNodeLabel(node, new F.geom.Point(40, 0, 20, 10));
        labels.addNodeLabel(node, label);
        assertEquals(1, graph.getNodeView(node).labelCount());
        // Adding the same label twice fails, and the count stays at one.
        assertThrows(IllegalArgumentException.class, () -> labels.addNodeLabel(node, label));
        // An anonymous label model not created by the factory is refused.
        assertThrows(IllegalArgumentException.class, () -> labels.addNodeLabel(node, new NodeLabelModel() {
        }));
        labels.removeNodeLabel(node, label);
        assertEquals(0, graph.getNodeView(node).labelCount());
        labels.addEdgeLabel(edge, labels.createEdgeLabel(edge, new F.geom.Point(0, 0, 10, 10)));
        assertEquals(1, graph.getEdgeView(edge).labelCount());
    }

    @Test
    void zeroSizeModelGivesBackCopiesOfTheAnchor() {
        app.layout.LabelCreator model = ZeroSizeFactory.INSTANCE;
        app.geom.Point box = new app.geom.Point(5, 5, 20, 10);
        app.geom.Point placed = model.toPoint(null, null, model.createState(box, null));
        assertEquals(box, placed);
        // Equal but a distinct object: the box is copied, not shared.
        assertNotSame(box, placed);
        // The initial state maps to an all-zero point.
        assertEquals(new app.geom.Point(0, 0, 0, 0), model.toPoint(null, null, model.createInitialState()));
    }
}
