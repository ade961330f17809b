/*
 * Paints the edge at the coordinates in its point list through the owning EdgeRenderer. It then
 * paints the renderer's overlay when that is visible and set. getBounds joins the stored bounds
 * with the overlay bounds under the same condition, so the repaint area covers both.
 */
package app.ui;

import app.lookup.Edge;
import app.lookup.Node;
import app.lookup.NodeList;
import app.lookup.Stream;
import app.geom.Coordinates;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class NodeEdgePainter implements Paintable {
    /**
     * Points, bounds, node and edge are package-visible and not final, so other code in the
     * package can change them between paints.
     */
    NodeList points;
    Rectangle2D bounds;
    Edge edge;
    Node node;
    private final EdgeRenderer owner;

    NodeEdgePainter(EdgeRenderer renderer, NodeList list, Rectangle2D rect, Node node, Edge edge) {
        owner = renderer;
        points = list;
        bounds = rect;
        this.node = node;
        this.edge = edge;
    }

    public void paint(Graphics2D gfx) {
        boolean enabled = NodeView.ENABLED;
        Stream stream = points.stream();
        while (stream.hasNext()) {
            Coordinates coordinates = (Coordinates) stream.next();
            owner.paintEdge(gfx, coordinates, node, edge);
            stream.advance();
            if (enabled) {
                return;
            }
            if (enabled) {
                break;
            }
        }
        // The overlay is drawn after the edges, so it lies on top of them.
        if (EdgeRenderer.isOverlayVisible(owner) && owner.overlay != null) {
            owner.paintOverlay(gfx, owner.overlay);
        }
    }

    public Rectangle getBounds() {
        // createUnion returns a Rectangle2D, so getBounds() turns the union back into an integer
        // Rectangle that encloses it.
        return EdgeRenderer.isOverlayVisible(owner) && owner.overlay != null ? bounds.getBounds().createUnion(EdgeRenderer.getOverlayBounds(owner)).getBounds() : bounds.getBounds();
    }
}
