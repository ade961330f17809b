/*
 * Computes, once in the constructor, what a view graph has at one world point, and each getter
 * returns null when nothing of that kind was found. Nodes are all scanned and the highest sort key
 * wins. Edges, bends and ports stop at the first match in iteration order. Labels are all scanned
 * but keep the first node label and the first edge label that contain the point. EditMode builds
 * one per query through getHitsAt.
 */
package app.ui;

import diagram.base.EdgeIterator;
import diagram.base.GraphEdge;
import diagram.base.GraphNode;
import diagram.base.NodeIterator;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * What lies at a point of a view graph: the topmost node (highest sort key), an edge passing
 * within TOLERANCE of the line between its nodes' centres, and bends, ports and labels.
 */
public class HitResult {
    public static final double TOLERANCE = 3.0;

    private GraphNode hitNode;
    private GraphEdge hitEdge;
    private BendPoint hitBend;
    private PortHandle hitPort;
    private NodeLabel hitNodeLabel;
    private EdgeLabel hitEdgeLabel;

    public HitResult(ViewGraph graph, double x, double y) {
        // Starts below any sort key so the first node that contains the point is always taken.
        double best = Double.NEGATIVE_INFINITY;
        NodeIterator nodes = graph.nodes();
        while (nodes.hasCurrent()) {
            NodeVisual visual = graph.getVisual(nodes.node());
            // The >= lets a later node with an equal sort key replace an earlier one, so ties go
            // to the last in iteration order.
            if (visual.getBounds().contains(x, y) && visual.getSortKey() >= best) {
                best = visual.getSortKey();
                hitNode = nodes.node();
            }
            nodes.next();
        }
        EdgeIterator edges = graph.edges();
        // Stops at the first close edge, and later edges that are also close are ignored.
        while (edges.hasCurrent() && hitEdge == null) {
            GraphEdge edge = edges.edge();
            Rectangle2D s = graph.getVisual(edge.source()).getBounds();
            Rectangle2D t = graph.getVisual(edge.target()).getBounds();
            // Distance is measured to the segment between the node centres, ignoring bends. With
            // centres (0,0) and (10,0), point (5,3) is 3 away and hits, while (5,3.1) misses. Past
            // either end, the distance is to the nearest centre.
            if (Line2D.ptSegDist(s.getCenterX(), s.getCenterY(), t.getCenterX(), t.getCenterY(), x, y) <= TOLERANCE) {
                hitEdge = edge;
            }
            edges.next();
        }
        List bends = graph.getBends();
        for (int i = 0; i < bends.size() && hitBend == null; i++) {
            BendPoint bend = (BendPoint) bends.get(i);
            if (near(bend.getX(), bend.getY(), x, y)) {
                hitBend = bend;
            }
        }
        List ports = graph.getPorts();
        for (int i = 0; i < ports.size() && hitPort == null; i++) {
            PortHandle port = (PortHandle) ports.get(i);
            if (near(port.getX(), port.getY(), x, y)) {
                hitPort = port;
            }
        }
        // Both label kinds share one list, and each kind keeps its own first match, so one of each
        // can be found.
        List labels = graph.getLabels();
        for (int i = 0; i < labels.size(); i++) {
            GraphLabel label = (GraphLabel) labels.get(i);
            if (label.getBounds().contains(x, y)) {
                if (label instanceof NodeLabel && hitNodeLabel == null) {
                    hitNodeLabel = (NodeLabel) label;
                } else if (label instanceof EdgeLabel && hitEdgeLabel == null) {
                    hitEdgeLabel = (EdgeLabel) label;
                }
            }
        }
    }

    /**
     * A square test, not a circle: each axis may differ by up to TOLERANCE, so an offset of (3,3),
     * about 4.24 away, still counts.
     */
    private static boolean near(double px, double py, double x, double y) {
        return Math.abs(px - x) <= TOLERANCE && Math.abs(py - y) <= TOLERANCE;
    }

    public GraphNode getHitNode() {
        return hitNode;
    }

    public GraphEdge getHitEdge() {
        return hitEdge;
    }

    public BendPoint getHitBend() {
        return hitBend;
    }

    public PortHandle getHitPort() {
        return hitPort;
    }

    public NodeLabel getHitNodeLabel() {
        return hitNodeLabel;
    }

    public EdgeLabel getHitEdgeLabel() {
        return hitEdgeLabel;
    }
}
