/*
 * Paints something for a graph document onto a Java2D graphics context.
 */
package app.ui;

import java.awt.Graphics2D;

public interface Painter {
    void paint(GraphDocument graph, Graphics2D gfx);
}
