package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import F.layout.EdgeLabelModel;
import F.layout.LabelFactory;
import F.layout.NodeLabelModel;
import F.layout.PlacementPreference;
import F.lookup.Edge;
import F.lookup.Node;
import java.awt.geom.Point2D;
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
        assertEquals(new Point2D.Double(35, -10), ((NodeCaption) label).getParameter());
        assertThrows(IllegalArgumentException.class, () -> labels.addNodeLabel(node, label));
        assertThrows(IllegalArgumentException.class, () -> labels.addNodeLabel(node, new NodeLabelModel() {
        }));
        labels.removeNodeLabel(node, label);
        assertEquals(0, graph.getNodeView(node).labelCount());
        EdgeLabelModel edgeLabel = labels.createEdgeLabel(edge, new F.geom.Point(0, 0, 10, 10),
                new F.layout.DefaultEdgeLabelPlacement(), PlacementPreference.LEFT_OF_EDGE);
        labels.addEdgeLabel(edge, edgeLabel);
        assertSame(PlacementPreference.LEFT_OF_EDGE, graph.getEdgeView(edge).getLabel(0).getPreferredPlacement());
    }

    @Test
    void zeroSizeModelGivesBackCopiesOfTheAnchor() {
        app.layout.LabelCreator model = new ZeroSizeFactory();
        app.geom.Point box = new app.geom.Point(5, 5, 20, 10);
        app.geom.Point placed = model.toPoint(null, null, model.createState(box, null));
        assertEquals(box, placed);
        assertNotSame(box, placed);
        assertEquals(new app.geom.Point(0, 0, 0, 0), model.toPoint(null, null, model.createInitialState()));
    }
}
