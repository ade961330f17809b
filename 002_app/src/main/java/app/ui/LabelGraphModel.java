package app.ui;

import F.layout.Graph;
import F.layout.LabelFactory;
import F.lookup.Edge;
import F.lookup.Node;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout graph whose nodes and edges are shown by views; a view is made on first request.
 */
public class LabelGraphModel extends Graph {
    /**
     * Nodes map to their views; a view is kept once made and nothing here removes it.
     */
    private final Map nodeViews = new HashMap();
    private final Map edgeViews = new HashMap();

    public NodeView getNodeView(Node node) {
        NodeView view = (NodeView) nodeViews.get(node);
        if (view == null) {
            view = new NodeView();
            nodeViews.put(node, view);
        }
        return view;
    }

    public EdgeView getEdgeView(Edge edge) {
        EdgeView view = (EdgeView) edgeViews.get(edge);
        if (view == null) {
            view = new EdgeView();
            edgeViews.put(edge, view);
        }
        return view;
    }

    /**
     * The node's box.
     */
    public Rectangle2D getNodeLayout(Node node) {
        NodeView view = getNodeView(node);
        // A new rectangle is made on each call, so changing it does not move the view.
        return new Rectangle2D.Double(view.getX(), view.getY(), view.getWidth(), view.getHeight());
    }

    /**
     * The box of a node at the end of an edge.
     */
    public Rectangle2D getEndpointLayout(Node node) {
        return getNodeLayout(node);
    }

    /**
     * The edge's points: the centres of its end nodes.
     */
    public List getEdgeLayout(Edge edge) {
        // Always two points, source centre first: a 30 by 30 view at (0, 0) gives (15, 15).
        List path = new ArrayList();
        Rectangle2D s = getNodeLayout(edge.source());
        Rectangle2D t = getNodeLayout(edge.target());
        path.add(new Point2D.Double(s.getCenterX(), s.getCenterY()));
        path.add(new Point2D.Double(t.getCenterX(), t.getCenterY()));
        return path;
    }

    /**
     * Creates, adds and removes the captions of this graph's views.
     */
    public LabelFactory getLabelFactory() {
        // Each call makes a new adapter, built with a null pass.
        return new LabelAdapter(this, (Pass) null);
    }
}
