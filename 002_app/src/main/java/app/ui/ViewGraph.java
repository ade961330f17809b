/*
 * Extends the graph model with display state: a lazily created visual per node, selection sets for
 * nodes and edges, selection flags kept on labels, bends and ports, and the components registered
 * as views. Selection is read back through item iterators, refresh repaints each view, and fire
 * removes the state of deleted items before passing the event on.
 */
package app.ui;

import diagram.base.EdgeIterator;
import diagram.base.GraphEdge;
import diagram.base.GraphModel;
import diagram.base.GraphNode;
import diagram.base.ItemIterator;
import diagram.base.NodeIterator;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Graph model as shown in views: a visual per node, labels, bends and ports, a selection, and the
 * handler that gets the views' input. Refreshing repaints the views.
 */
public class ViewGraph extends GraphModel implements GraphDocument {
    private final Map visuals = new HashMap();
    /**
     * Linked sets ignore duplicate selection and iterate in the order items were first selected.
     */
    private final Set selectedNodes = new LinkedHashSet();
    private final Set selectedEdges = new LinkedHashSet();
    private final List labels = new ArrayList();
    private final List bends = new ArrayList();
    private final List ports = new ArrayList();
    private final List views = new ArrayList();
    private GraphHandler activeHandler;

    /**
     * The node's visual; one that carries user data is made on first request.
     */
    public NodeVisual getVisual(GraphNode node) {
        NodeVisual visual = (NodeVisual) visuals.get(node);
        // The new visual is stored, so later calls for the same node return that instance until
        // the node is removed.
        if (visual == null) {
            visual = new DataNodeVisual();
            visuals.put(node, visual);
        }
        return visual;
    }

    public List getLabels() {
        return labels;
    }

    public List getBends() {
        return bends;
    }

    public List getPorts() {
        return ports;
    }

    public void addLabel(GraphLabel label) {
        labels.add(label);
    }

    public GraphHandler getActiveHandler() {
        return activeHandler;
    }

    public void setActiveHandler(GraphHandler handler) {
        activeHandler = handler;
    }

    public void setSelected(GraphNode node, boolean selected) {
        if (selected) {
            selectedNodes.add(node);
        } else {
            selectedNodes.remove(node);
        }
    }

    public void setSelected(GraphEdge edge, boolean selected) {
        if (selected) {
            selectedEdges.add(edge);
        } else {
            selectedEdges.remove(edge);
        }
    }

    public void setSelected(GraphLabel label, boolean selected) {
        label.setSelected(selected);
    }

    public boolean isSelected(GraphNode node) {
        return selectedNodes.contains(node);
    }

    public boolean isSelected(GraphEdge edge) {
        return selectedEdges.contains(edge);
    }

    public NodeIterator selectedNodes() {
        return new ItemIterator(selectedNodes);
    }

    public EdgeIterator selectedEdges() {
        return new ItemIterator(selectedEdges);
    }

    /**
     * Deselects everything: nodes, edges, labels, bends and ports.
     */
    public void clearSelection() {
        selectedNodes.clear();
        selectedEdges.clear();
        // Labels, bends and ports carry their own flags, so each list is walked; items outside
        // these lists are left selected.
        for (int i = 0; i < labels.size(); i++) {
            ((GraphLabel) labels.get(i)).setSelected(false);
        }
        for (int i = 0; i < bends.size(); i++) {
            ((BendPoint) bends.get(i)).setSelected(false);
        }
        for (int i = 0; i < ports.size(); i++) {
            ((PortHandle) ports.get(i)).setSelected(false);
        }
    }

    public void addView(Component view) {
        views.add(view);
    }

    public void removeView(Component view) {
        views.remove(view);
    }

    /**
     * Each registered component is asked to repaint; the painting itself happens later on the
     * component's own schedule.
     */
    public void refresh() {
        for (int i = 0; i < views.size(); i++) {
            ((Component) views.get(i)).repaint();
        }
    }

    /**
     * Drops the selection, labels, bends and ports of removed items.
     */
    protected void fire(int type, Object data) {
        // Any event's data is dropped from both selection sets, not only on removals; removing an
        // absent item does nothing.
        selectedNodes.remove(data);
        selectedEdges.remove(data);
        if (type == diagram.base.GraphChangeEvent.NODE_REMOVED || type == diagram.base.GraphChangeEvent.EDGE_REMOVED) {
            visuals.remove(data);
            // Walking backwards keeps remove(i) from skipping: with two labels of node n at 0 and
            // 1, i = 1 goes first, then i = 0, whereas a forward walk would shift the second label
            // to 0 and miss it.
            for (int i = labels.size() - 1; i >= 0; i--) {
                Object label = labels.get(i);
                if (label instanceof NodeLabel && ((NodeLabel) label).getNode() == data
                        || label instanceof EdgeLabel && ((EdgeLabel) label).getEdge() == data) {
                    labels.remove(i);
                }
            }
            for (int i = bends.size() - 1; i >= 0; i--) {
                if (((BendPoint) bends.get(i)).getEdge() == data) {
                    bends.remove(i);
                }
            }
            for (int i = ports.size() - 1; i >= 0; i--) {
                if (((PortHandle) ports.get(i)).getNode() == data) {
                    ports.remove(i);
                }
            }
        }
        // The superclass call comes last, after this graph's selection, visual and attached items
        // for the data are already cleared.
        super.fire(type, data);
    }
}
