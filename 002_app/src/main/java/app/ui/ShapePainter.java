/*
 * Contract for stroking and filling a GeneralPath on a Graphics2D, given a paint context, a shape
 * style and a boolean flag.
 */
package app.ui;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface ShapePainter {
    void draw(PaintContext paintcontext, ShapeStyle shapestyle, GeneralPath generalpath, Graphics2D graphics2d, boolean flag);

    void fill(PaintContext paintcontext, ShapeStyle shapestyle, GeneralPath generalpath, Graphics2D graphics2d, boolean flag);
}
