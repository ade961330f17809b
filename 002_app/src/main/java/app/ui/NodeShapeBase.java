package app.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

/**
 * Base of node painters: a view is painted from its fill colour, selection state and shape.
 */
public abstract class NodeShapeBase {

    /**
     * Paints the view in full detail.
     */
    public void paint(NodeView nodeView, Graphics2D gfx) {
        // Full detail means sloppy is false.
        paintNode(nodeView, gfx, false);
    }

    /**
     * Paints the view; sloppy painting may leave out detail.
     */
    protected abstract void paintNode(NodeView nodeView, Graphics2D gfx, boolean sloppy);

    protected abstract Shape createShape(NodeView nodeView);

    public boolean containsPoint(NodeView nodeView, double x, double y) {
        // The shape from createShape decides which points belong to the node.
        return createShape(nodeView).contains(x, y);
    }

    /**
     * The colour of the node itself; the view's fill colour.
     */
    protected Color getNodeColor(NodeView nodeView, boolean selected) {
        // Selection is not used here; an override can take it into account.
        return getFillColor(nodeView, selected);
    }

    protected Color getFillColor(NodeView nodeView, boolean selected) {
        return nodeView.getFillColor();
    }

    protected Paint getFillPaint(NodeView nodeView, Graphics2D gfx) {
        // Selection also depends on the graphics hint, so a reduced-detail context paints the
        // unselected colour.
        return getNodeColor(nodeView, isSelected(nodeView, gfx));
    }

    /**
     * Selected, unless the graphics asks for reduced detail.
     */
    protected boolean isSelected(NodeView nodeView, Graphics2D gfx) {
        Object hint = gfx.getRenderingHint(Graphics2DKeys.CONTEXT);
        // Any other hint, or no hint, leaves the view's own selection state.
        return nodeView.isSelected() && !(hint instanceof ContextHint && ((ContextHint) hint).isDisabled());
    }
}
