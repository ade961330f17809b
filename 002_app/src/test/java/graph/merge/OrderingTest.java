/*
 * Checks four comparators against small hand-made inputs, and checks that CellAssigner moves a
 * movable node one layer up. The s helper builds a SideInterval from a direction byte and a start
 * and end value. Each assertion pins down one ordering rule, so a changed comparator fails in the
 * case it breaks.
 */
package graph.merge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Graph;
import app.lookup.Cell;
import app.lookup.Node;
import app.lookup.NodeList;
import app.lookup.NodeSet;
import app.lookup.ValueTable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class OrderingTest {
    private static SideInterval s(int direction, double start, double end) {
        return new SideInterval((byte) direction, start, end);
    }

    @Test
    void comparatorsOrderByTheirRules() {
        RectOrderComparator rects = new RectOrderComparator(new CreationToken());
        // A higher direction sorts after a lower one. Within direction 0 every case follows the
        // end values, so (2, 5) comes before (1, 8). Direction 3 puts (5, 6) before (1, 2).
        assertTrue(rects.compare(s(1, 0, 1), s(0, 0, 1)) > 0);
        assertTrue(rects.compare(s(0, 2, 5), s(0, 1, 8)) < 0);
        assertTrue(rects.compare(s(0, 1, 5), s(0, 3, 8)) < 0);
        assertTrue(rects.compare(s(0, 3, 8), s(0, 1, 5)) > 0);
        assertTrue(rects.compare(s(1, 1, 4), s(1, 2, 6)) < 0);
        assertTrue(rects.compare(s(3, 5, 6), s(3, 1, 2)) < 0);

        Graph g = new Graph();
        Node n0 = g.createNode();
        Node n1 = g.createNode();
        List<Object> nodes = new ArrayList<>(List.of(n0, n1));
        // The first node has key 2 and the second key 1, so n1 is expected first.
        nodes.sort(new FloatKeyComparator(new float[] {2f, 1f}));
        assertEquals(List.of(n1, n0), nodes);

        ValueTable order = new ValueTable();
        order.set("x", 2);
        order.set("y", 1);
        List<Object> items = new ArrayList<>(List.of("x", "y"));
        // The table gives x the value 2 and y the value 1, so y comes first.
        items.sort(new TargetOrderComparator(new Owner(), order));
        assertEquals(List.of("y", "x"), items);
        items.sort(new DescriptorComparator(new Describer(), Map.of("x", "a", "y", "b")));
        assertEquals(List.of("x", "y"), items);
    }

    @Test
    void cellsOfMovableNodesMoveToThePreviousLayer() {
        Graph g = new Graph();
        Node a = g.createNode();
        Node b = g.createNode();
        Node c = g.createNode();
        NodeList layer0 = new NodeList();
        NodeList layer1 = new NodeList();
        layer0.add(a);
        layer1.add(b);
        layer1.add(c);
        Cell[] cells = {layer0.firstCell(), layer1.firstCell(), layer1.firstCell().successor()};
        NodeSet fixed = new NodeSet();
        fixed.add(c);
        NodeList[] layers = {layer0, layer1};
        // Cells a, b and c sit in layers 0, 1 and 1. c is fixed, so only b moves up into layer 0,
        // after a.
        new CellAssigner(new Layering(layers, fixed), cells, new int[] {0, 1, 1}).visitLayers(layers);
        assertEquals(List.of(a, b), layer0);
        assertEquals(List.of(c), layer1);
    }
}
