package app.ui;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * What a renderer paints for one node: its oriented box, colours, visibility and selection.
 * drawNode has the renderer draw the node into a box.
 */
public class PaintContext {
    final Renderer renderer;
    private final app.geom.Point bounds;
    /**
     * Defaults: visible, unselected, white fill and black outline.
     */
    boolean visible = true;
    boolean selected;
    Color fill = Color.white;
    Color outline = Color.black;

    public PaintContext(Renderer renderer, app.geom.Point bounds) {
        this.renderer = renderer;
        this.bounds = bounds;
    }

    public app.geom.Point bounds() {
        return bounds;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFill(Color fill) {
        this.fill = fill;
    }

    public void drawNode(Graphics2D gfx, double x, double y, double width, double height) {
        // The renderer gets this context, so it sees the fill and the selection state.
        renderer.paintShape(this, gfx, x, y, width, height);
    }

    /**
     * Selected, unless the graphics asks for reduced detail.
     */
    static boolean isActive(PaintContext info, Graphics2D gfx) {
        Object hint = gfx.getRenderingHint(Graphics2DKeys.CONTEXT);
        // The same rule as NodeShapeBase.isSelected: a disabled context hint turns selection off.
        return info.selected && !(hint instanceof ContextHint && ((ContextHint) hint).isDisabled());
    }
}
