/*
 * Checks that LayoutPass turns grouped edges into a temporary level that only the next Pass sees.
 * Two levels hold u1, u2 and w above v. Edges e1 and e2 share the edge group bus, while w -> v has
 * no group. The callback passed after next records the level count before next runs. The next
 * lambda records what the inserted level holds. After apply, the graph and the levels must match
 * what was built.
 */
package graph.merge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.graph.Graph;
import app.lookup.Cursor;
import app.lookup.Edge;
import app.lookup.Node;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LayoutPassTest {
    @Test
    void groupedEdgesGetALevelForTheNextPassOnly() {
        Graph g = new Graph();
        Levels levels = new Levels();
        Level top = levels.insertLevel((byte) 0, 0);
        Level bottom = levels.insertLevel((byte) 0, 1);
        Node u1 = g.createNode();
        Node u2 = g.createNode();
        Node w = g.createNode();
        Node v = g.createNode();
        top.add(u1);
        top.add(u2);
        top.add(w);
        bottom.add(v);
        Layout metrics = new Layout();
        Bounds box = new Bounds(0, 100, 40, 20);
        // These are v's bounds, which the joint of the grouped edges is expected to take over.
        metrics.setAttribute(v, new MutableAttribute(0, null, box));
        Edge e1 = g.createEdge(u1, v);
        Edge e2 = g.createEdge(u2, v);
        g.createEdge(w, v);
        metrics.setEdgeGroup(e1, "bus");
        metrics.setEdgeGroup(e2, "bus");
        Index index = new Index(metrics);
        g.addLookup(Flags.INDEX, any -> index);

        List<Object> seen = new ArrayList<>();
        Pass next = (graph, dl, m, r) -> {
            seen.add(dl.levelCount());
            // Masking turns the byte level type into a non-negative int, so it equals the boxed 3
            // in the expected list.
            seen.add(dl.getLevel(1).getType() & 0xff);
            seen.add(dl.getLevel(1).getNodes().size());
            seen.add(count(v.inEdges()));
            seen.add(m.getAttribute((Node) dl.getLevel(1).getNodes().get(0)).getBounds());
        };
        new LayoutPass(next, dl -> seen.add(-dl.levelCount())).apply(g, levels, metrics, new Report(g));
        // Prepared with 3 levels; the next pass sees the inserted level (type 3) holding the joint
        // of the two grouped edges and a node splitting w->v; v then has two incoming edges, and
        // the joint has taken v's bounds.
        assertEquals(List.of(-3, 3, 3, 2, 2, box), seen);
        // The inserted level, the joint and the split node are gone again, leaving two levels,
        // four nodes and three edges.
        assertEquals(2, levels.levelCount());
        assertEquals(4, count(g.nodes()));
        assertEquals(3, count(g.edges()));
    }

    private static int count(Cursor items) {
        int n = 0;
        for (; items.ok(); items.next()) {
            n++;
        }
        return n;
    }
}
