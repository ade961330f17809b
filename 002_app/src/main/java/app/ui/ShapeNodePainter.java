/*
 * Draws graph nodes as the shape picked by a byte code. paintNode builds the shape from the node
 * view's bounds, fills it with the base class's fill paint and then outlines it. The same geometry
 * serves hit testing in containsPoint and createShape(NodeView), so what is drawn and what can be
 * clicked match. getNodeColor darkens the base colour of nested group nodes while colorByGroup is
 * on, and drawNode uses it for the bevel. Code RECTANGLE_ALT gets a one-pixel bevel, and ellipse
 * outlines are drawn with antialiasing switched on for the moment.
 */
package app.ui;

import app.lookup.Node;
import app.ui.group.GroupHierarchy;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

public class ShapeNodePainter
        extends NodeShapeBase
        implements NodeStyle {
    /**
     * Shape codes taken by the constructor and setShape. The geometry each code yields is
     * described at its case in createShape.
     */
    public static final byte RECTANGLE = 0;
    public static final byte ROUNDED_RECTANGLE = 1;
    public static final byte ELLIPSE = 2;
    public static final byte TRIANGLE_UP = 3;
    public static final byte HEXAGON_LEFT = 4;
    public static final byte TRIANGLE_DOWN = 5;
    public static final byte RECTANGLE_ALT = 6;
    public static final byte OCTAGON = 7;
    public static final byte DIAMOND = 8;
    public static final byte TRAPEZOID_UP = 9;
    public static final byte TRAPEZOID_DOWN = 10;
    public static final byte TRIANGLE_POINT_DOWN = 11;
    public static final byte PARALLELOGRAM = 12;
    public static final byte TRIANGLE_RIGHT = 13;
    public static final byte RECTANGLE_RIGHT = 14;
    public static final byte DIAMOND_WIDE = 15;
    public static final byte ARROW_LEFT = 16;
    public static final byte ARROW_RIGHT = 17;

    /**
     * Current shape code. Both shape building and drawNode read it on every paint, so setShape
     * takes effect on the next repaint.
     */
    private byte shape;
    /**
     * When true, getNodeColor darkens group nodes by their nesting depth; on by default.
     */
    private boolean colorByGroup = true;

    public ShapeNodePainter() {
        this(RECTANGLE);
    }

    public ShapeNodePainter(byte shape) {
        this.shape = shape;
    }

    /**
     * Fill first and outline second, so the border stays visible over the edge of the fill.
     */
    protected void paintNode(NodeView nodeView, Graphics2D context, boolean sloppy) {
        Shape shape = getNodeShape(nodeView);
        fillNode(nodeView, context, shape);
        drawNode(nodeView, context, shape);
    }

    private Shape getNodeShape(NodeView nodeView) {
        double x;
        double y;
        double width;
        double height;
        // A null view yields a unit square at the origin, so callers still get a shape to measure
        // or hit-test.
        if (nodeView != null) {
            x = nodeView.getX();
            y = nodeView.getY();
            width = nodeView.getWidth();
            height = nodeView.getHeight();
            if (!NodeView.ENABLED) {
                return createShape(shape, x, y, width, height);
            }
        }
        x = 0.0D;
        y = 0.0D;
        width = 1.0D;
        height = 1.0D;
        return createShape(shape, x, y, width, height);
    }

    /**
     * Unknown codes fall through to a plain rectangle, as do RECTANGLE and RECTANGLE_ALT.
     * GeneralPath stores float coordinates, hence the casts. The second constructor argument is
     * only an initial capacity.
     */
    static Shape createShape(byte shape, double x, double y, double width, double height) {
        GeneralPath polygon;
        switch (shape) {
            // The corner arcs are 8 wide and 8 high whatever the node size.
            case ROUNDED_RECTANGLE:
                return new RoundRectangle2D.Double(x, y, width, height, 8d, 8d);
            case ELLIPSE:
                return new Ellipse2D.Double(x, y, width, height);
            case TRIANGLE_UP:
                // A slanted quadrilateral: the top edge runs from 10% to 100% of the width and the
                // bottom edge from 0% to 90%, so it leans to the right.
                GeneralPath slanted = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                slanted.moveTo((float) (x + width * 0.1D), (float) y);
                slanted.lineTo((float) (x + width), (float) y);
                slanted.lineTo((float) (x + width * 0.9D), (float) (y + height));
                slanted.lineTo((float) x, (float) (y + height));
                slanted.closePath();
                return slanted;
            case TRIANGLE_POINT_DOWN:
                // A triangle with its base along the top edge and its apex at the bottom centre.
                GeneralPath triangle = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 3);
                triangle.moveTo((float) x, (float) y);
                triangle.lineTo((float) (x + width), (float) y);
                triangle.lineTo((float) (x + 0.5D * width), (float) (y + height));
                triangle.closePath();
                return triangle;
            case PARALLELOGRAM:
                // A quadrilateral whose top edge runs from 0% to 90% of the width and whose bottom
                // edge runs from 10% to 100%, so it leans the opposite way to the TRIANGLE_UP
                // case.
                GeneralPath parallelogram = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 5);
                parallelogram.moveTo((float) x, (float) y);
                parallelogram.lineTo((float) (x + width * 0.9D), (float) y);
                parallelogram.lineTo((float) (x + width), (float) (y + height));
                parallelogram.lineTo((float) (x + width * 0.1D), (float) (y + height));
                parallelogram.closePath();
                return parallelogram;
            case HEXAGON_LEFT:
                GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);

                // Create the hexagon path
                path.moveTo((float) x, (float) (y + height / 2));
                // The left and right points sit at mid-height on the box edges, and the top and
                // bottom edges are inset by 10% of the width at each end.
                path.lineTo((float) (x + width * 0.1d), (float) y);
                path.lineTo((float) (x + width * 0.9d), (float) y);
                path.lineTo((float) (x + width), (float) (y + height / 2));
                path.lineTo((float) (x + width * 0.9d), (float) (y + height));
                path.lineTo((float) (x + width * 0.1d), (float) (y + height));
                path.closePath();

                return path;
            case TRIANGLE_DOWN:
                // A triangle with its apex at the top centre and its base along the bottom edge.
                polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                polygon.moveTo((float) (x + width / 2), (float) y);
                polygon.lineTo((float) (x + width), (float) (y + height));
                polygon.lineTo((float) x, (float) (y + height));
                polygon.closePath();
                return polygon;
            case RECTANGLE:
            // RECTANGLE_ALT has the same geometry; drawNode adds a bevel for it.
            case RECTANGLE_ALT:
                return new Rectangle2D.Double(x, y, width, height);
            case OCTAGON:
                // The cut dx = width / (2 + √2) makes all eight sides equal for a square node. For
                // width 100 the cut is about 29.29, so each straight edge and each diagonal is
                // about 41.42 long. For other nodes the cuts scale on each axis separately.
                double f = Math.sqrt(2.0);
                double dx = width / (f + 2d);
                double dy = height / (f + 2d);
                polygon = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                polygon.moveTo((float) x, (float) (y + dy));
                polygon.lineTo((float) (x + dx), (float) y);
                polygon.lineTo((float) (x + width - dx), (float) y);
                polygon.lineTo((float) (x + width), (float) (y + dy));
                polygon.lineTo((float) (x + width), (float) (y + height - dy));
                polygon.lineTo((float) (x + width - dx), (float) (y + height));
                polygon.lineTo((float) (x + dx), (float) (y + height));
                polygon.lineTo((float) x, (float) (y + height - dy));
                polygon.closePath();
                return polygon;
            case DIAMOND:
                // A diamond whose vertices are the midpoints of the four edges of the bounding
                // box.
                GeneralPath diamond = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                diamond.moveTo((float) x, (float) (y + height * 0.5));
                diamond.lineTo((float) (x + width * 0.5), (float) y);
                diamond.lineTo((float) (x + width), (float) (y + height * 0.5));
                diamond.lineTo((float) (x + width * 0.5), (float) (y + height));
                diamond.closePath();
                return diamond;
            case TRAPEZOID_UP:
                // A trapezoid with the full width at the bottom and the top edge from 25% to 75%
                // of the width.
                GeneralPath trapezoidUp = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                trapezoidUp.moveTo((float) x, (float) (y + height));
                trapezoidUp.lineTo((float) (x + width * 0.25), (float) y);
                trapezoidUp.lineTo((float) (x + width * 0.75), (float) y);
                trapezoidUp.lineTo((float) (x + width), (float) (y + height));
                trapezoidUp.closePath();
                return trapezoidUp;
            case TRAPEZOID_DOWN:
                // A trapezoid with the full width at the top and the bottom edge from 25% to 75%
                // of the width.
                GeneralPath trapezoidDown = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 9);
                trapezoidDown.moveTo((float) x, (float) y);
                trapezoidDown.lineTo((float) (x + width), (float) y);
                trapezoidDown.lineTo((float) (x + width * 0.75), (float) (y + height));
                trapezoidDown.lineTo((float) (x + width * 0.25), (float) (y + height));
                trapezoidDown.closePath();
                return trapezoidDown;
            case TRIANGLE_RIGHT:
                // Codes 13, 14 and 15 produce stars with 5, 6 and 8 points from createPolygon.
                return createPolygon(5, x, y, width, height);
            case RECTANGLE_RIGHT:
                return createPolygon(6, x, y, width, height);
            case DIAMOND_WIDE:
                return createPolygon(8, x, y, width, height);
            case ARROW_LEFT:
                // A six-vertex arrow pointing right: the tip is at the right middle, and a notch
                // cuts 10% of the width into the left edge.
                GeneralPath arrowLeft = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 6);
                arrowLeft.moveTo((float) x, (float) y);
                arrowLeft.lineTo((float) (x + 0.9 * width), (float) y);
                arrowLeft.lineTo((float) (x + width), (float) (y + 0.5 * height));
                arrowLeft.lineTo((float) (x + 0.9 * width), (float) (y + height));
                arrowLeft.lineTo((float) x, (float) (y + height));
                arrowLeft.lineTo((float) (x + 0.1 * width), (float) (y + 0.5 * height));
                arrowLeft.closePath();
                return arrowLeft;
            case ARROW_RIGHT:
                // The mirror of the previous case: the tip is at the left middle, and the notch
                // cuts 10% into the right edge.
                GeneralPath arrowRight = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 6);
                arrowRight.moveTo((float) (x + 0.1 * width), (float) y);
                arrowRight.lineTo((float) (x + width), (float) y);
                arrowRight.lineTo((float) (x + 0.9 * width), (float) (y + 0.5 * height));
                arrowRight.lineTo((float) (x + width), (float) (y + height));
                arrowRight.lineTo((float) (x + 0.1 * width), (float) (y + height));
                arrowRight.lineTo((float) x, (float) (y + 0.5 * height));
                arrowRight.closePath();
                return arrowRight;
            default:
                return new Rectangle2D.Double(x, y, width, height);
        }
    }

    // Star with pointCount points; the inner vertices lie at 60% of the outer radius.
    private static Shape createPolygon(int pointCount, double x, double y, double width, double height) {
        double halfWidth = width * 0.5d;
        double halfHeight = height * 0.5d;
        double centerX = x + halfWidth;
        double centerY = y + halfHeight;
        double innerRadiusX = 0.6d * halfWidth;
        double innerRadiusY = 0.6d * halfHeight;
        // Angle 0 has sin 0 and cos 1, so the first point is the bottom center, since y grows
        // downward. For pointCount = 5 the outer points are 72° apart and each inner point sits
        // 36° past its outer one.
        double angleIncrement = 2d * Math.PI / pointCount;
        double halfAngleIncrement = angleIncrement / 2d;
        // Each star has exactly 2·pointCount vertices, which matches this capacity.
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 2 * pointCount);
        for (int index = 0; index < pointCount; index++) {
            double angle = angleIncrement * index;
            double outerX = centerX + halfWidth * Math.sin(angle);
            double outerY = centerY + halfHeight * Math.cos(angle);
            if (index == 0) {
                path.moveTo((float) outerX, (float) outerY);
            } else {
                path.lineTo((float) outerX, (float) outerY);
            }
            double halfAngle = angle + halfAngleIncrement;
            // Example: a 5-point star in a 100 by 100 box at the origin has its first outer point
            // at (50, 100). The inner radius is 30, so the first inner point is at 36° = (50 +
            // 30·sin 36°, 50 + 30·cos 36°) ≈ (67.63, 74.27).
            path.lineTo((float) (centerX + innerRadiusX * Math.sin(halfAngle)), (float) (centerY + innerRadiusY * Math.cos(halfAngle)));
        }

        // closePath joins the last inner vertex back to the first outer one.
        path.closePath();
        return path;
    }

    /**
     * A hidden view gets no fill, and a null paint from getFillPaint also skips it. The context's
     * paint is not restored afterwards, so drawNode sets its own colour before drawing.
     */
    protected void fillNode(NodeView nodeView, Graphics2D context, Shape shape) {
        if (!nodeView.isHidden()) {
            Paint paint = getFillPaint(nodeView, context);
            if (paint != null) {
                context.setPaint(paint);
                context.fill(shape);
            }
        }
    }

    // Group nodes are darkened by 20 per nesting level.
    protected Color getNodeColor(NodeView nodeView, boolean selected) {
        Color color = super.getNodeColor(nodeView, selected);
        if (isColorByGroup() && color != null) {
            Node node = nodeView.getNode();
            if (node != null) {
                // The hierarchy is looked up by the node's group id. A node with no hierarchy, or
                // one that is not a group node, keeps the base colour.
                GroupHierarchy hierarchy = GroupHierarchy.forId(node.getGroupId());
                if (hierarchy != null && hierarchy.isGroupNode(node)) {
                    int depth = hierarchy.getDepth(node);
                    // Depth 0 keeps the base colour. Each channel is clamped at 0 and alpha is
                    // kept, so depth 3 turns (200, 150, 40) into (140, 90, 0).
                    if (depth > 0) {
                        color = new Color(Math.max(color.getRed() - 20 * depth, 0), Math.max(color.getGreen() - 20 * depth, 0), Math.max(color.getBlue() - 20 * depth, 0), color.getAlpha());
                    }
                }
            }
        }

        return color;
    }

    protected void drawNode(NodeView nodeView, Graphics2D context, Shape shape) {
        // Only RECTANGLE_ALT gets the bevel. It uses the node colour from getNodeColor, and if
        // that colour is null nothing at all is drawn.
        boolean hasBevel = RECTANGLE_ALT == this.shape;
        if (hasBevel) {
            Color bevelColor = getNodeColor(nodeView, isSelected(nodeView, context));
            if (bevelColor == null) {
                return;
            }
            context.setColor(bevelColor);
            drawBevel(nodeView, context, true);
            if (!NodeView.ENABLED) {
                return;
            }
        }
        // The outline colour comes from getFillColor with the selection state, and a null colour
        // skips the outline. The view's border stroke replaces the current stroke and is restored
        // at the end, so later drawing is unaffected.
        Color color = getFillColor(nodeView, isSelected(nodeView, context));
        if (color != null) {
            Stroke stroke = context.getStroke();
            context.setStroke(nodeView.getBorderStroke());
            context.setColor(color);
            drawOutline:
            {
                if (this.shape == ELLIPSE) {
                    ContextHint contextHint = (ContextHint) context.getRenderingHint(Graphics2DKeys.CONTEXT);
                    Object antialiasing = context.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                    // Antialiasing is switched on for the ellipse only if it is off and no
                    // ContextHint on the context disables it. The previous hint value is put back
                    // straight after the draw.
                    if (!RenderingHints.VALUE_ANTIALIAS_ON.equals(antialiasing) && (contextHint == null || !contextHint.isDisabled())) {
                        context.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                        context.draw(shape);
                        context.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
                        if (!NodeView.ENABLED) {
                            break drawOutline;
                        }
                    }
                    context.draw(shape);
                    if (NodeView.ENABLED) {
                        context.draw(shape);
                    }
                } else {
                    context.draw(shape);
                }
            }

            context.setStroke(stroke);
        }
    }

    /**
     * Draws a one-pixel frame just inside the node bounds with four filled strips. The caller sets
     * the base colour on the context first, and brighter and darker derive the two edge tones from
     * it.
     */
    private void drawBevel(NodeView nodeView, Graphics2D context, boolean raised) {
        double cx = nodeView.getX();
        double cy = nodeView.getY();
        double w = nodeView.getWidth();
        double h = nodeView.getHeight();

        Paint paint = context.getPaint();
        Color color = context.getColor();
        Color highlight = color.brighter();
        Color shadow = color.darker();

        initialColor:
        {
            if (!raised) {
                context.setColor(shadow);
                if (!NodeView.ENABLED) {
                    break initialColor;
                }
            }
            if (paint != color) {
                context.setColor(color);
            }
        }
        // With raised true the top and left edges are light and the bottom and right edges dark, so
        // the box looks raised.
        context.setColor(raised ? highlight : shadow);
        // The rectangle comes from ShapeCache instead of being allocated for every edge, and
        // setFrame resets it before each fill.
        Rectangle2D.Double rectangle = ShapeCache.getInstance().rect;
        // For a node at (0, 0) sized 10 by 6: the left strip covers x 0 to 1 at full height, the
        // top strip x 1 to 9, the bottom strip x 1 to 10 at y 5, and the right strip y 0 to 5 at x
        // 9. The four strips tile the border without overlapping.
        rectangle.setFrame(cx, cy, 1.0d, h);
        context.fill(rectangle);
        rectangle.setFrame(cx + 1.0d, cy, w - 2.0d, 1.0d);
        context.fill(rectangle);
        context.setColor(raised ? shadow : highlight);
        rectangle.setFrame(cx + 1.0d, cy + h - 1.0d, w - 1.0d, 1.0d);
        context.fill(rectangle);
        rectangle.setFrame(cx + w - 1.0d, cy, 1.0d, h - 1.0d);
        context.fill(rectangle);

        // Restores the paint captured on entry, which replaces the edge colours set above.
        context.setPaint(paint);
    }

    public void setShape(byte shape) {
        this.shape = shape;
    }

    public byte getShape() {
        return shape;
    }

    public void setColorByGroup(boolean flag) {
        colorByGroup = flag;
    }

    public boolean isColorByGroup() {
        return colorByGroup;
    }

    /**
     * Gives the base class the same shape that painting uses.
     */
    protected Shape createShape(NodeView nodeView) {
        return getNodeShape(nodeView);
    }

    /**
     * The test uses the exact shape, so a point in a corner of an ellipse's or star's bounding box
     * misses. A null view is tested against the unit square at the origin.
     */
    public boolean containsPoint(NodeView nodeView, double x, double y) {
        Shape shape = getNodeShape(nodeView);
        return shape.contains(x, y);
    }
}
