/*
 * Turns a right-button or popup-trigger press into a context menu. Press coordinates are converted
 * to world space and hit-tested in a fixed priority order. The resulting code picks a popup
 * factory, the selection is optionally changed to the hit item, and the menu is shown. The default
 * factories return empty menus, which are treated as "no popup", so subclasses add items by
 * overriding them. The pressed flag and the pending action are shared with package helpers through
 * static accessors, and a pending action present at mouse release hands control back to the parent
 * mode.
 */
package app.ui;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import diagram.base.EdgeIterator;
import diagram.base.GraphEdge;
import diagram.base.GraphNode;
import diagram.base.NodeIterator;

public abstract class HitTestingPopupHandler extends EditMode {

    //When set, the hit item is selected before its popup is shown.
    private boolean popupEnabled = true;
    /**
     * True from a mouse press until the next release, and readable through isPressed.
     */
    private boolean pressed;

    /**
     * When non-null at mouse release, the parent mode is reactivated.
     */
    private Runnable pendingAction;

    /**
     * Affects only node hits. When true, a node counts as hit with at most one node selected. When
     * false, it counts only with none selected.
     */
    private boolean allowDrag = true;
    /**
     * These are plain codes. Priority comes from the order of checks in hitTest, not from these
     * values; for example, a port (8) is tested before a node label (4).
     */
    public static final int HIT_NODE = 0;
    public static final int HIT_BEND = 1;
    public static final int HIT_EDGE_LABEL = 2;
    public static final int HIT_EDGE = 3;
    public static final int HIT_NODE_LABEL = 4;
    public static final int HIT_PAPER = 5;
    public static final int HIT_SELECTION = 6;
    public static final int HIT_NONE = 7;
    public static final int HIT_NODE_PORT = 8;

    public HitTestingPopupHandler() {}

    public HitTestingPopupHandler(ViewHost parent) {
        super(parent);
    }

    public void mousePressed(MouseEvent event) {
        pressed = true;
        if (event.isPopupTrigger() || SwingUtilities.isRightMouseButton(event)) {
            // Stored so later code can refer to the press that opened the menu.
            lastPressEvent = event;
            showPopupAt(toWorldX(event.getX()), toWorldY(event.getY()));
        }
    }
    
    public void reactivateParent() {
        super.reactivateParent();
    }

    public void mouseReleased(MouseEvent event) {
        pressed = false;
        if (pendingAction != null) {
            reactivateParent();
        }
    }

    protected int hitTest(HitResult hits, double x, double y) {
        // A node click while two nodes are selected fails hitNode. With nothing else under the
        // pointer it falls through to HIT_SELECTION, which shows the selection popup and keeps the
        // selection.
        if (hitNode(hits, x,y))
            return HIT_NODE;
        if (hitBend(hits, x,y))
            return HIT_BEND;
        if (hitEdgeLabel(hits, x,y))
            return HIT_EDGE_LABEL;
        if (hitEdge(hits, x,y))
            return HIT_EDGE;
        if (hitNodePort(hits, x,y))
            return HIT_NODE_PORT;
        if (hitNodeLabel(hits, x,y))
            return HIT_NODE_LABEL;
        // The last two checks split on whether the graph is empty: paper when it is empty,
        // selection when it is not.
        if (hitPaper(hits, x,y))
            return HIT_PAPER;
        if (hitSelection(hits, x,y))
            return HIT_SELECTION;
        return HIT_NONE;
    }

    /**
     * Each single-item hit replaces the selection with that item alone. A paper hit only clears
     * the selection, and a selection hit, like HIT_NONE, leaves it untouched.
     */
    protected void applyHit(HitResult hits, double x, double y, int hitCode) {
        final ViewGraph graph = getGraph();

        //modify the selection
        switch(hitCode) {
            case HIT_NODE:
                clearSelection(graph);
                selectNode(graph, hits.getHitNode() , true);
                break;
            case HIT_BEND:
                clearSelection(graph);
                selectBend(graph, hits.getHitBend() , true);
                break;
            case HIT_EDGE_LABEL:
                clearSelection(graph);
                selectLabel(graph, hits.getHitEdgeLabel() , true);
                break;
            case HIT_EDGE:
                clearSelection(graph);
                selectEdge(graph, hits.getHitEdge() , true);
                break;
            case HIT_NODE_LABEL:
                clearSelection(graph);
                selectLabel(graph, hits.getHitNodeLabel() , true);
                break;
            case HIT_NODE_PORT:
                clearSelection(graph);
                selectPort(graph, hits.getHitPort() , true);
                break;
            case HIT_PAPER:
                clearSelection(graph);
                break;
            case HIT_SELECTION:
                break;
        }
    }

    protected boolean isGraphEmpty(ViewGraph g) {
        return g.isEmpty();
    }

    protected void clearSelection(ViewGraph g) {
        g.clearSelection();
    }

    /**
     * Ports and bends are selected through their own flag, not through the graph as nodes, labels
     * and edges are.
     */
    protected void selectPort(ViewGraph g, PortHandle p, boolean val) {
        p.setSelected(val);
    }

    protected void selectNode(ViewGraph g, GraphNode n, boolean val) {
        g.setSelected(n, val);
    }
    
    protected void selectLabel(ViewGraph g, GraphLabel lbl, boolean val) {
        g.setSelected(lbl, val);
    }

    protected void selectEdge(ViewGraph g, GraphEdge edge, boolean val) {
        g.setSelected(edge, val);
    }

    protected void selectBend(ViewGraph g, BendPoint b, boolean val) {
        b.setSelected(val);
    }

    /**
     * Shows the popup menu for whatever is hit at the given coordinates.
     */
    protected void showPopupAt(double x, double y) {
        final ViewGraph graph = getGraph();

        // Created up front and attached only once a non-empty menu exists.
        PopupCloseListener closeListener = new PopupCloseListener(this);

        HitResult hits = getHitsAt(x,y);
        int hitCode = hitTest(hits, x,y);

        JPopupMenu popup = getPopup(hits, x, y, hitCode);
        // A null or empty menu means nothing to show, so control returns to the parent mode.
        if (popup == null || popup.getComponentCount() == 0) {
            reactivateParent();
            if (!NodeVisual.debugMode)
                return;
        }

        popup.addPopupMenuListener(closeListener);

        if (popupEnabled) {
            // The selection change is tied to popupEnabled, and the menu is shown either way.
            applyHit(hits, x, y, hitCode);
        }

        // Repaints so the new selection is visible before the menu appears.
        graph.refresh();

        showPopup(popup, x, y);
    }

    protected JPopupMenu getPopup(HitResult hits, double x, double y, int hitCode) {
        switch(hitCode) {
            case HIT_NODE:
                return getNodePopup(hits.getHitNode());
            case HIT_NODE_PORT:
                return getNodePortPopup(hits.getHitPort());
            case HIT_BEND:
                return getBendPopup(hits.getHitBend());
            case HIT_EDGE_LABEL:
                return getEdgeLabelPopup(hits.getHitEdgeLabel());
            case HIT_EDGE:
                return getEdgePopup(hits.getHitEdge());
            case HIT_NODE_LABEL:
                return getNodeLabelPopup(hits.getHitNodeLabel());
            case HIT_PAPER:
                return getPaperPopup(x, y);
            case HIT_SELECTION:
                return getSelectionPopup(x, y);
            case HIT_NONE:
            default:
                // HIT_NONE and any unknown code give null, which showPopupAt handles as no popup.
                return null;
        }
    }

    protected void showPopup(JPopupMenu popup, double x, double y) {
        PopupPlacer.show(popup, x, y);
    }

    /**
     * Each default factory returns an empty menu, which showPopupAt discards, so no popup appears
     * for that hit until a subclass adds items.
     */
    public JPopupMenu getNodePopup(GraphNode n) {
        return new JPopupMenu();
    }

    public JPopupMenu getBendPopup(BendPoint b) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgePopup(GraphEdge edge) {
        return new JPopupMenu();
    }

    public JPopupMenu getPaperPopup(double x, double y) {
        return new JPopupMenu();
    }

    public JPopupMenu getSelectionPopup(double x, double y) {
        return new JPopupMenu();
    }

    public JPopupMenu getEdgeLabelPopup(EdgeLabel lbl) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodePortPopup(PortHandle p) {
        return new JPopupMenu();
    }

    public JPopupMenu getNodeLabelPopup(NodeLabel lbl) {
        return new JPopupMenu();
    }

    public void setPopupEnabled(boolean val) {
        popupEnabled = val;
    }

    public boolean isPopupEnabled() {
        return popupEnabled;
    }

    private boolean hitNode(HitResult hits, double x, double y) {
        final NodeIterator nodes = getGraph().selectedNodes();
        final GraphNode n = hits.getHitNode();
        // With drag allowed, a node click still counts while a single node is already selected.
        if (isAllowDrag())
            return n != null && nodes.size() <= 1;
        else
            return n != null && nodes.size() == 0;
    }

    private boolean hitEdge(HitResult hits, double x, double y) {
        final EdgeIterator edges = getGraph().selectedEdges();
        // As with nodes, an edge hit is ignored when two or more edges are selected.
        return hits.getHitEdge() != null && edges.size() <= 1;
    }

    private boolean hitBend(HitResult hits, double x, double y) {
        return hits.getHitBend() != null;
    }

    private boolean hitNodePort(HitResult hits, double x, double y) {
        return hits.getHitPort() != null;
    }

    private boolean hitNodeLabel(HitResult hits, double x, double y) {
        return hits.getHitNodeLabel() != null;
    }

    private boolean hitEdgeLabel(HitResult hits, double x, double y) {
        return hits.getHitEdgeLabel() != null;
    }

    private boolean hitPaper(HitResult hits, double x, double y) {
        return isGraphEmpty(getGraph());
    }

    private boolean hitSelection(HitResult hits, double x, double y) {
        return !isGraphEmpty(getGraph());
    }

    public void setAllowDrag(boolean value) {
        allowDrag = value;
    }

    public boolean isAllowDrag() {
        return allowDrag;
    }

    /**
     * These static accessors let package helpers read and write this handler's private state by
     * passing the handler explicitly. The setter returns the value it just assigned.
     */
    static Runnable setPendingAction(HitTestingPopupHandler handler, Runnable r) {
        return handler.pendingAction = r;
    }

    static Runnable getPendingAction(HitTestingPopupHandler handler) {
        return handler.pendingAction;
    }

    static boolean isPressed(HitTestingPopupHandler handler) {
        return handler.pressed;
    }
}
