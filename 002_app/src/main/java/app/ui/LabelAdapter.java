/*
 * Adapts the label graph model to LabelFactory, so that layout code can create, add and remove
 * node and edge labels through it. It accepts only NodeCaption and EdgeCaption objects and passes
 * each call on to the view the graph holds for the given node or edge. New labels are created by
 * that view and given placement mode 4, zero insets and the requested size. Each also gets a model
 * parameter that the placement computes from the element's current layout.
 */
package app.ui;

import F.geom.Point;
import F.layout.DefaultEdgeLabelPlacement;
import F.layout.DefaultNodeLabelPlacement;
import F.layout.EdgeLabelModel;
import F.layout.EdgeLabelPlacement;
import F.layout.Graph;
import F.layout.LabelFactory;
import F.layout.NodeLabelModel;
import F.layout.NodeLabelPlacement;
import F.layout.PlacementPreference;
import F.lookup.Edge;
import F.lookup.Node;

import java.awt.Insets;

class LabelAdapter implements LabelFactory {
    private final LabelGraphModel graph;

    private LabelAdapter(LabelGraphModel graph) {
        this.graph = graph;
    }

    public Graph getOwner() {
        return this.graph;
    }

    /**
     * A caption is rejected only if it is already among its current owner's labels, found by an
     * identity scan. A caption with no owner passes the check.
     */
    public void addNodeLabel(Node node, NodeLabelModel label) {
        NodeView view;
        if (label instanceof NodeCaption) {
            NodeCaption caption = (NodeCaption) label;
            view = caption.getOwner();
            if (view != null) {
                int count = view.labelCount();
                for (int i = 0; i < count; ++i) {
                    if (view.getLabel(i) == caption) {
                        throw new IllegalArgumentException("NodeLabelLayout already added!");
                    }
                }
            }

            // The target view comes from the node argument, not from the caption's previous owner,
            // so a caption can end up on a different node's view.
            view = ((LabelGraphModel) this.getOwner()).getNodeView(node);
            view.addLabel(caption);
        } else {
            throw new IllegalArgumentException(label + " is not instance of y.view.NodeLabel");
        }
    }

    /**
     * Removal goes to the given node's view, and this code does not check that the label belongs
     * to it.
     */
    public void removeNodeLabel(Node node, NodeLabelModel label) {
        if (label instanceof NodeCaption) {
            NodeView view = ((LabelGraphModel) this.getOwner()).getNodeView(node);
            view.removeLabel((NodeCaption) label);
        } else {
            throw new IllegalArgumentException(label + " is not instance of y.view.NodeLabel");
        }
    }

    /**
     * Each call uses a new DefaultNodeLabelPlacement.
     */
    public NodeLabelModel createNodeLabel(Node node, Point bounds) {
        return this.createNodeLabel(node, bounds, new DefaultNodeLabelPlacement());
    }

    public NodeLabelModel createNodeLabel(Node node, Point bounds, NodeLabelPlacement placement) {
        LabelGraphModel graph = (LabelGraphModel) this.getOwner();
        NodeCaption label = graph.getNodeView(node).createLabel();
        label.setPlacementMode((byte) 4);
        label.setInsets(new Insets(0, 0, 0, 0));
        label.setSize(bounds.getWidth(), bounds.getHeight());
        // The parameter is computed from the requested bounds and the node's layout at this
        // moment, so it places the label against where the node currently sits.
        label.setModel(placement, placement.createParameter(bounds, graph.getNodeLayout(node)));
        return label;
    }

    /**
     * Follows the same duplicate rule and routing as addNodeLabel, but for edge views.
     */
    public void addEdgeLabel(Edge edge, EdgeLabelModel label) {
        EdgeView view;
        if (label instanceof EdgeCaption) {
            EdgeCaption caption = (EdgeCaption) label;
            view = caption.getOwner();
            if (view != null) {
                int count = view.labelCount();
                for (int i = 0; i < count; ++i) {
                    if (view.getLabel(i) == caption) {
                        throw new IllegalArgumentException("EdgeLabelLayout already added!");
                    }
                }
            }

            view = ((LabelGraphModel) this.getOwner()).getEdgeView(edge);
            view.addLabel(caption);
        } else {
            throw new IllegalArgumentException(label + " is not instance of y.view.EdgeLabel");
        }
    }

    public void removeEdgeLabel(Edge edge, EdgeLabelModel label) {
        if (label instanceof EdgeCaption) {
            EdgeView view = ((LabelGraphModel) this.getOwner()).getEdgeView(edge);
            view.removeLabel((EdgeCaption) label);
        } else {
            throw new IllegalArgumentException(label + " is not instance of y.view.EdgeLabel");
        }
    }

    /**
     * Uses a new default edge placement and no placement preference.
     */
    public EdgeLabelModel createEdgeLabel(Edge edge, Point bounds) {
        return this.createEdgeLabel(edge, bounds, new DefaultEdgeLabelPlacement(), null);
    }

    public EdgeLabelModel createEdgeLabel(Edge edge, Point bounds, EdgeLabelPlacement placement, PlacementPreference preference) {
        LabelGraphModel graph = (LabelGraphModel) this.getOwner();
        EdgeCaption label = graph.getEdgeView(edge).createLabel();
        label.setPlacementMode((byte) 4);
        label.setInsets(new Insets(0, 0, 0, 0));
        label.setSize(bounds.getWidth(), bounds.getHeight());
        // Edge label parameters depend on the edge's own layout and on the layouts of both end
        // nodes.
        Object parameter = placement.createParameter(bounds, graph.getEdgeLayout(edge),
                graph.getEndpointLayout(edge.source()), graph.getEndpointLayout(edge.target()));
        label.setModel(placement, parameter);
        // A null preference leaves the label's preferred placement as createLabel set it.
        if (preference != null) {
            label.setPreferredPlacement(preference);
        }

        return label;
    }

    LabelAdapter(LabelGraphModel graph, Pass pass) {
        this(graph);
    }
}
