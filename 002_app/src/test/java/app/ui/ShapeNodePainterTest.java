/*
 * Tests shape painting. An ellipse fills its interior and leaves the corners of its bounding box
 * transparent, and its hit test agrees. A diamond's extent is checked, and a nested group node is
 * painted darker than its fill colour.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Graph;
import app.lookup.Node;
import app.ui.group.GroupHierarchy;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ShapeNodePainterTest {
    private static BufferedImage paint(ShapeNodePainter painter, NodeView view) {
        // Starts transparent, so unpainted pixels read as 0.
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gfx = image.createGraphics();
        painter.paint(view, gfx);
        gfx.dispose();
        return image;
    }

    @Test
    void paintsAndHitTestsTheShapeOutline() {
        NodeView view = new NodeView();
        view.setLocation(10, 10);
        view.setSize(80, 80);
        ShapeNodePainter ellipse = new ShapeNodePainter(ShapeNodePainter.ELLIPSE);
        BufferedImage image = paint(ellipse, view);
        assertEquals(view.getFillColor().getRGB(), image.getRGB(50, 50));
        // (14, 14) is inside the box 10 to 90 but outside the inscribed ellipse: from centre (50,
        // 50) with radius 40, the scaled distance is sqrt(0.9² + 0.9²) ≈ 1.27, more than 1.
        assertEquals(0, image.getRGB(14, 14));
        assertTrue(ellipse.containsPoint(view, 50, 50));
        assertFalse(ellipse.containsPoint(view, 14, 14));
        // In the 10 by 10 box, (5, 1) lies inside the diamond just under its top point, while the
        // corner point (1, 1) lies outside it.
        assertTrue(ShapeNodePainter.createShape(ShapeNodePainter.DIAMOND, 0, 0, 10, 10).contains(5, 1));
        assertFalse(ShapeNodePainter.createShape(ShapeNodePainter.DIAMOND, 0, 0, 10, 10).contains(1, 1));
    }

    @Test
    void darkensNestedGroupNodes() {
        Graph graph = new Graph();
        Node outer = graph.createNode();
        Node inner = graph.createNode();
        GroupHierarchy hierarchy = new GroupHierarchy(graph);
        // inner's parent is outer, so inner sits one level deep; the child added next makes it a
        // group.
        hierarchy.setParent(inner, outer);
        hierarchy.setParent(graph.createNode(), inner);
        NodeView view = new NodeView();
        view.setLocation(10, 10);
        view.setSize(80, 80);
        view.setNode(inner);
        view.setFillColor(new Color(100, 10, 200));
        // One level deep: each channel of the fill less 20, none below 0.
        assertEquals(new Color(80, 0, 180).getRGB(), paint(new ShapeNodePainter(), view).getRGB(50, 50));
    }
}
