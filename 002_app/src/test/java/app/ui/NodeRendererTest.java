/*
 * Tests node painting into a 100 by 100 image. render builds a selected, blue-filled paint context
 * for a box, sets a context hint if one is given, paints and returns the image. The tests read
 * single pixels to check the fill, the selection mark and its suppression by a hint, and the area
 * an upside-down box covers. A further test checks that a forwarding painter passes both views and
 * realizers to its host.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class NodeRendererTest {
    private static BufferedImage render(Renderer renderer, app.geom.Point box, ContextHint hint) {
        PaintContext info = new PaintContext(renderer, box);
        info.setSelected(true);
        info.setFill(Color.blue);
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gfx = image.createGraphics();
        // A null hint leaves the graphics with its default hints.
        if (hint != null) {
            gfx.setRenderingHint(Graphics2DKeys.CONTEXT, hint);
        }
        renderer.paint(info, gfx);
        gfx.dispose();
        return image;
    }

    @Test
    void paintsOrientedBoxWithSelectionMark() {
        NodeRenderer renderer = new NodeRenderer() {
        };
        // Upright box: lower-left anchor (10, 60), 40 wide, 30 high.
        BufferedImage image = render(renderer, new app.geom.Point(10, 60, 40, 30), null);
        // With lower-left anchor (10, 60), width 40 and height 30, the box spans x 10 to 50 and y
        // 30 to 60, so (30, 45) is its centre.
        assertEquals(Color.blue.getRGB(), image.getRGB(30, 45));
        // (7, 45) lies 3 pixels left of the box, so only the selection mark can colour it.
        assertNotEquals(0, image.getRGB(7, 45));
        // With ContextHint(true) the same pixel stays transparent: no selection mark is drawn.
        assertEquals(0, render(renderer, new app.geom.Point(10, 60, 40, 30), new ContextHint(true)).getRGB(7, 45));
        // Upside-down box (up vector (0, 1)) drawn by a decorated renderer lands on the same area.
        assertEquals(Color.blue.getRGB(),
                render(NodeRenderer.decorate(renderer), new app.geom.Point(50, 30, 40, 30, 0, 1), null).getRGB(30, 45));
    }

    @Test
    void forwardingPainterHandsBothFormsToItsHost() {
        List<Object> rendered = new ArrayList<>();
        NodePainter painter = ForwardingPainter.create(new PainterHost() {
            public void render(Graphics2D gfx, int options, NodeRealizer realizer) {
                rendered.add(realizer);
            }

            public void render(Graphics2D gfx, int options, NodeView view) {
                rendered.add(view);
            }
        });
        NodeView view = new NodeView();
        NodeRealizer realizer = new NodeRealizer(null, view, null);
        // One call per overload; the recorded order shows each reached the matching host method.
        painter.render(null, 0, view);
        painter.render(null, 0, realizer);
        assertEquals(List.of(view, realizer), rendered);
    }
}
