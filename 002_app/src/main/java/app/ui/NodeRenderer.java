/*
 * Paints a node's box rotated to follow its up vector, with overridable hooks for fill, outline
 * and selection. paint builds a transform from the anchor and up vector of info.bounds() and lets
 * info.drawNode draw a width-by-height box in that local frame. paintShape fills and outlines a
 * rectangle through applyFill and applyOutline, then adds a selection frame when PaintContext
 * reports the node active.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public abstract class NodeRenderer implements Renderer
{
    final BasicStroke thinStroke = createStroke(1);
    final BasicStroke thickStroke = createStroke(3);

    boolean highlighted;

    public boolean getHighlighted()
    {
        return this.highlighted;
    }

    public void setHighlighted(boolean highlighted)
    {
        this.highlighted = highlighted;
    }

    public void paint(PaintContext info, Graphics2D gfx)
    {
        final boolean enabled = NodeView.enabled;

        if (!info.visible)
        {
            return;
        }

        app.geom.Point box = info.bounds();
        // An upY of -1 means the box is drawn axis-aligned, with the anchor as its bottom-left
        // corner.
        if (box.getUpY() == -1.0)
        {
            double height = box.getHeight();
            info.drawNode(gfx, box.getAnchorX(), box.getAnchorY() - height, box.getWidth(), height);
            if (!enabled)
            {
                return;
            }
        }

        // Transforms go on a copy, disposed afterwards, so the caller's Graphics2D is unchanged.
        final Graphics2D clone = (Graphics2D) gfx.create();

        final double width = box.getWidth();
        final double height = box.getHeight();

        final double upX = box.getUpX();
        final double upY = box.getUpY();

        // For a highlighted box pointing downward, local up maps opposite the up vector and the
        // local top-right corner lands on the anchor, so content reads upright. Example: up (0, 1)
        // gives a plain shift by (anchorX - width, anchorY).
        if (getHighlighted() && upY > 0.0)
        {
            final AffineTransform tx = new AffineTransform(upY, -upX, upX, upY,
                    box.getAnchorX() - upY * width, box.getAnchorY() + upX * width);
            clone.transform(tx);

            if (!enabled)
            {
                info.drawNode(clone, 0.0, 0.0, width, height);
                clone.dispose();
                return;
            }
        }
        // General case: local up (0, -1) maps to the up vector and the local bottom-left (0,
        // height) lands on the anchor. Example: up (0, -1) reduces to a shift by (anchorX, anchorY
        // - height), matching the axis-aligned path.
        final AffineTransform tx = new AffineTransform(-upY, upX, -upX, -upY,
                box.getAnchorX() + upX * height, box.getAnchorY() + upY * height);
        clone.transform(tx);
        info.drawNode(clone, 0.0, 0.0, width, height);

        clone.dispose();
    }

    /**
     * Saves color, paint and stroke first and restores them last, so the hooks may change them
     * without affecting the caller; the scratch rectangle is reset before every use.
     */
    public void paintShape(PaintContext info, Graphics2D gfx,
            double x, double y, double width, double height)
    {
        final Color color = gfx.getColor();
        final Paint paint = gfx.getPaint();
        final Stroke stroke = gfx.getStroke();
        if (applyFill(info, gfx))
        {
            Rectangle2D.Double shape = Scratch.get().rect;
            shape.setFrame(x, y, width, height);
            gfx.fill(shape);
        }
        if (applyOutline(info, gfx))
        {
            Rectangle2D.Double shape = Scratch.get().rect;
            shape.setFrame(x, y, width, height);
            gfx.draw(shape);
        }
        paintSelection(info, gfx, x, y, width, height);
        gfx.setStroke(stroke);
        gfx.setPaint(paint);
        gfx.setColor(color);
    }

    /**
     * Frames the box 2 units outside it, a 3-wide black stroke under a 1-wide white one, giving a
     * white line edged in black. Example: x 10, width 30 frames 8 to 42.
     */
    protected void paintSelection(PaintContext info, Graphics2D gfx,
            double x, double y, double width, double height)
    {
        if (isSelected(info, gfx))
        {
            Rectangle2D.Double shape = Scratch.get().rect;
            shape.setFrame(x - 2.0, y - 2.0, width + 4.0, height + 4.0);
            gfx.setColor(Color.BLACK);
            gfx.setStroke(this.thickStroke);
            gfx.draw(shape);
            gfx.setStroke(this.thinStroke);
            gfx.setColor(Color.WHITE);
            gfx.draw(shape);
        }
    }

    /**
     * Returns false and leaves the graphics untouched when getPaint yields null, by default when
     * info.fill is null.
     */
    protected boolean applyFill(PaintContext info, Graphics2D gfx)
    {
        final boolean active = isSelected(info, gfx);
        Paint paint = getPaint(info, active);
        if (paint != null)
        {
            gfx.setPaint(paint);
            return true;
        }
        return false;
    }

    protected Paint getPaint(PaintContext info, boolean active)
    {
        return getFillColor(info, active);
    }

    protected Color getFillColor(PaintContext info, boolean active)
    {
        return info.fill;
    }

    /**
     * Same pattern as applyFill; the stroke, thinStroke by default, is set only when an outline
     * paint exists.
     */
    protected boolean applyOutline(PaintContext info, Graphics2D gfx)
    {
        final boolean active = isSelected(info, gfx);
        Paint paint = getOutlinePaint(info, active);
        if (paint != null)
        {
            gfx.setStroke(getOutlineStroke(info, active));
            gfx.setPaint(paint);
            return true;
        }
        return false;
    }

    protected Stroke getOutlineStroke(PaintContext info, boolean active)
    {
        return this.thinStroke;
    }

    protected Paint getOutlinePaint(PaintContext info, boolean active)
    {
        return getOutlineColor(info, active);
    }

    protected Color getOutlineColor(PaintContext info, boolean active)
    {
        return info.outline;
    }

    /**
     * When the bounds' upY is positive, reflects box through the bounds' frame and negates its up
     * vector. Example: bounds 100 by 20, box anchor (10, 5), up (0, 1) gives anchor (90, -25), up
     * (0, -1).
     */
    app.geom.Point transformBounds(PaintContext info, app.geom.Point box)
    {
        app.geom.Point bounds = info.bounds();
        if (bounds.getUpY() > 0.0)
        {
            return new app.geom.Point(bounds.getWidth() - box.getAnchorX(), -bounds.getHeight() - box.getAnchorY(),
                    box.getWidth(), box.getHeight(), -box.getUpX(), -box.getUpY());
        }
        return box;
    }

    private static BasicStroke createStroke(int width)
    {
        // Square caps and mitered joins, with a miter limit of 1.6.
        return new BasicStroke(width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 1.6f);
    }

    private static boolean isSelected(PaintContext info, Graphics2D gfx)
    {
        return PaintContext.isActive(info, gfx);
    }

    /**
     * The wrapper has highlighted set, which paint consults for downward-pointing boxes.
     */
    public static Renderer decorate(Renderer base)
    {
        NodeRenderer result = new WrappedRenderer(base);
        result.setHighlighted(true);
        return result;
    }
}
