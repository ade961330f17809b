/*
 * Creates node and edge labels from their bounds, optionally with a placement and, for edge
 * labels, a side preference, and adds or removes them on the nodes and edges of the graph given by
 * getOwner.
 */
package F.layout;

import F.geom.Point;
import F.lookup.Edge;
import F.lookup.Node;

/**
 * Creates, adds and removes the labels of a layout graph.
 */
public interface LabelFactory {
    Graph getOwner();

    void addNodeLabel(Node node, NodeLabelModel label);

    void removeNodeLabel(Node node, NodeLabelModel label);

    NodeLabelModel createNodeLabel(Node node, Point bounds);

    NodeLabelModel createNodeLabel(Node node, Point bounds, NodeLabelPlacement placement);

    void addEdgeLabel(Edge edge, EdgeLabelModel label);

    void removeEdgeLabel(Edge edge, EdgeLabelModel label);

    EdgeLabelModel createEdgeLabel(Edge edge, Point bounds);

    EdgeLabelModel createEdgeLabel(Edge edge, Point bounds, EdgeLabelPlacement placement, PlacementPreference preference);
}
