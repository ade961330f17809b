/*
 * Keeps one view of a view graph and maps between screen pixels and world coordinates using a
 * centre point and a zoom factor. toWorldX and toWorldY turn mouse positions into world points,
 * and paintComponent applies the inverse mapping before it calls each paintable in the order they
 * were added. The view registers with its graph, routes mouse input to the active edit mode, and
 * repaints whenever paintables are added or removed or a refresh is requested.
 */
package app.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * A view of a view graph: the world point at its centre and the zoom give the mapping between
 * screen and world. It holds the active edit mode and paints its paintables in world
 * coordinates.
 */
public class ViewHost extends JComponent implements GraphView, PaintableHost {
    private ViewGraph graph;
    private final Point2D.Double center = new Point2D.Double();
    private double zoom = 1.0;
    private EditMode mode;
    private final List paintables = new ArrayList();

    public ViewHost(ViewGraph graph) {
        setGraph(graph);
    }

    public ViewGraph getGraph() {
        return graph;
    }

    /**
     * Deregisters from the old graph before registering with the new one, so a view is never
     * listed in two graphs; null leaves it unattached.
     */
    public void setGraph(ViewGraph graph) {
        if (this.graph != null) {
            this.graph.removeView(this);
        }
        this.graph = graph;
        if (graph != null) {
            graph.addView(this);
        }
    }

    public Point2D getCenter() {
        // Returns a copy, so callers cannot move the view by changing the returned point.
        return new Point2D.Double(center.x, center.y);
    }

    public void setCenter(double x, double y) {
        center.x = x;
        center.y = y;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    /**
     * Screen pixels per world unit; the zoom.
     */
    public double getScale() {
        return zoom;
    }

    public java.awt.Dimension getViewSize() {
        return getSize();
    }

    public double toWorldX(int x) {
        // The pixel offset from the component's middle is divided by zoom; for example, with width
        // 400, zoom 2 and centre x 10, pixel 300 gives 10 + (300 - 200) / 2 = 60.
        return center.x + (x - getWidth() / 2.0) / zoom;
    }

    public double toWorldY(int y) {
        return center.y + (y - getHeight() / 2.0) / zoom;
    }

    public void updateView() {
        repaint();
    }

    public void refresh() {
        repaint();
    }

    /**
     * Makes the mode the one that gets this view's mouse input.
     */
    public void setMode(EditMode mode) {
        // Removes the old mode's listener first, so only one mode receives this component's mouse
        // events at a time.
        if (this.mode != null) {
            removeMouseListener(this.mode);
        }
        this.mode = mode;
        if (mode != null) {
            // Gives the mode a back-reference so its handlers can reach this view.
            mode.view = this;
            addMouseListener(mode);
        }
    }

    public void addPaintable(Paintable paintable) {
        paintables.add(paintable);
        repaint();
    }

    public void removePaintable(Paintable paintable) {
        paintables.remove(paintable);
        repaint();
    }

    protected void paintComponent(Graphics g) {
        // Draws on a copy of the graphics, so the world transform does not carry over into the
        // painting of borders or children; the copy is disposed afterwards.
        Graphics2D gfx = (Graphics2D) g.create();
        AffineTransform tx = new AffineTransform();
        // Undoes toWorldX: world x 60 becomes (60 - 10) * 2 + 200 = 300 again when width is 400,
        // zoom is 2 and centre x is 10.
        tx.translate(getWidth() / 2.0, getHeight() / 2.0);
        tx.scale(zoom, zoom);
        tx.translate(-center.x, -center.y);
        gfx.transform(tx);
        for (int i = 0; i < paintables.size(); i++) {
            ((Paintable) paintables.get(i)).paint(gfx);
        }
        gfx.dispose();
    }
}
