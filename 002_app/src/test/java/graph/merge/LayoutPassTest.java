package graph.merge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.graph.Graph;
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
        Level top = levels.addLevel();
        Level bottom = levels.addLevel();
        Node u1 = g.createNode();
        Node u2 = g.createNode();
        Node w = g.createNode();
        Node v = g.createNode();
        top.add(u1);
        top.add(u2);
        top.add(w);
        bottom.add(v);
        Layout metrics = new Layout();
        Edge e1 = g.createEdge(u1, v);
        Edge e2 = g.createEdge(u2, v);
        g.createEdge(w, v);
        metrics.setEdgeGroup(e1, "bus");
        metrics.setEdgeGroup(e2, "bus");
        Index index = new Index(metrics);
        g.addLookup(Flags.INDEX, any -> index);

        List<Integer> seen = new ArrayList<>();
        Pass next = (graph, dl, m, r) -> {
            seen.add(dl.levelCount());
            seen.add(dl.getLevel(1).getType() & 0xff);
            seen.add(dl.getLevel(1).getNodes().size());
            int in = 0;
            for (app.lookup.EdgeIterator it = v.inEdges(); it.ok(); it.next()) {
                in++;
            }
            seen.add(in);
        };
        new LayoutPass(next, dl -> seen.add(-dl.levelCount())).apply(g, levels, metrics, new Report(g));
        // Prepared with 3 levels; the next pass sees the inserted level (type 3) holding the joint
        // of the two grouped edges and a node splitting w->v; v then has two incoming edges.
        assertEquals(List.of(-3, 3, 3, 2, 2), seen);
        assertEquals(2, levels.levelCount());
        assertEquals(4, g.nodeCount());
        assertEquals(3, g.edgeCount());
    }
}
