/*
 * Exercises GraphMerger against a NodeStore. The store's StoreKeys.NODE_MAP lookup returns a
 * key-to-node map, and the store also holds a ValueTable under StoreKeys.VALUES. Each source Graph
 * reaches that store through its MergeKeys.PENDING_STORE lookup. The function given to mergeInto
 * returns, for each source node, an array whose first slot lists the store keys to merge, or null
 * for no merge. mergeInto is expected to replace the listed nodes with one node and rewire their
 * edges. Calling commit on the same source is expected to put the nodes, edges and map entries
 * back.
 */
package graph.merge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.graph.Graph;
import app.graph.GraphKeys;
import app.lookup.Cursor;
import app.lookup.Node;
import app.lookup.NodeStore;
import app.lookup.ValueTable;
import app.ui.NodeView;
import app.ui.ShapeNodePainter;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class GraphMergerTest {
    @Test
    void mergesKeyedNodesPaintsOneAndCommitUndoesTheMerge() {
        NodeStore store = new NodeStore();                 // a -> c, b -> c, nodes found by key
        Node a = store.createNode(), b = store.createNode(), c = store.createNode();
        store.createEdge(a, c); store.createEdge(b, c);
        Map<Object, Node> byKey = new HashMap<>(Map.of("a", a, "b", b, "c", c));
        store.addLookup(StoreKeys.NODE_MAP, any -> byKey);
        store.addLookup(StoreKeys.VALUES, new ValueTable());
        Graph source = new Graph();                        // one node that lists keys a and b
        Node merge = source.createNode();
        source.addLookup(MergeKeys.PENDING_STORE, g -> store);
        GraphMerger merger = new GraphMerger();
        // In all three tests, slot 1 of the array is null and the flag is false.
        merger.mergeInto(source, n -> new Object[] {new ArrayList<>(List.of("a", "b")), null}, false);
        // The source has no GraphKeys.NODE_KEY lookup, so the merged node is entered in byKey
        // under the source node object itself.
        Node merged = byKey.get(merge);                    // stands for a and b, with both edges to c
        NodeView view = new NodeView();
        view.setLocation(10, 10); view.setSize(80, 40);
        view.setNode(merged);
        BufferedImage image = new BufferedImage(100, 60, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gfx = image.createGraphics();
        new ShapeNodePainter(ShapeNodePainter.ROUNDED_RECTANGLE).paint(view, gfx);
        gfx.dispose();
        // The view spans x 10 to 90 and y 10 to 50, so pixel (50, 30) is its center. That pixel is
        // clear of the rounded corners and must carry the fill color.
        assertEquals(view.getFillColor().getRGB(), image.getRGB(50, 30));
        assertEquals(2, count(merged.outEdges()));
        // a and b became one node, so the store holds that node and c.
        assertEquals(2, count(store.nodes()));
        merger.commit(source);                             // a, b and their edges come back
        assertEquals(Set.of("a", "b", "c"), byKey.keySet());
        // Three nodes and two edges are the counts from before the merge.
        assertEquals(3, count(store.nodes()));
        assertEquals(2, count(store.edges()));
    }

    @Test
    void commitUnmapsTheMergeNodeUnderItsLookedUpKey() {
        NodeStore store = new NodeStore();
        Node a = store.createNode();
        Map<Object, Node> byKey = new HashMap<>(Map.of("a", a));
        store.addLookup(StoreKeys.NODE_MAP, any -> byKey);
        store.addLookup(StoreKeys.VALUES, new ValueTable());
        Graph source = new Graph();
        source.createNode();
        source.addLookup(MergeKeys.PENDING_STORE, g -> store);
        // Every source node is keyed m, so the merged node replaces a in the map under that key.
        source.addLookup(GraphKeys.NODE_KEY, n -> "m");
        GraphMerger merger = new GraphMerger();
        merger.mergeInto(source, n -> new Object[] {new ArrayList<>(List.of("a")), null}, false);
        assertEquals(Set.of("m"), byKey.keySet());
        merger.commit(source);
        assertEquals(Set.of("a"), byKey.keySet());
    }

    @Test
    void mergeIntoAStoredTargetRewiresEachEdgeOnceAndCommitRestoresTheMergedNode() {
        NodeStore store = new NodeStore();                 // p -> q, q merges into the stored t
        Node p = store.createNode(), q = store.createNode(), t = store.createNode();
        store.createEdge(p, q);
        Map<Object, Node> byKey = new HashMap<>(Map.of("p", p, "q", q, "t", t));
        store.addLookup(StoreKeys.NODE_MAP, any -> byKey);
        store.addLookup(StoreKeys.VALUES, new ValueTable());
        Graph source = new Graph();                        // plain node p first, then t listing q
        Node plain = source.createNode();
        Node merge = source.createNode();
        source.addLookup(MergeKeys.PENDING_STORE, g -> store);
        // The plain node is keyed p, the same key as the stored p. The merge node is keyed t, a
        // key already in the store, so q is merged into the stored t.
        source.addLookup(GraphKeys.NODE_KEY, n -> n == plain ? "p" : "t");
        GraphMerger merger = new GraphMerger();
        merger.mergeInto(source, n -> n == merge ? new Object[] {new ArrayList<>(List.of("q")), null} : null, false);
        // The edge p -> q now ends at t, and only once.
        assertEquals(1, count(t.inEdges()));
        assertEquals(2, count(store.nodes()));
        merger.commit(source);                             // q and its edge come back under key q
        assertEquals(q, byKey.get("q"));
        assertEquals(3, count(store.nodes()));
        assertEquals(1, count(q.inEdges()));
    }

    /**
     * Counts by stepping the cursor until ok() is false, which leaves the cursor at its end.
     */
    private static int count(Cursor items) {
        int n = 0;
        for (; items.ok(); items.next()) {
            n++;
        }
        return n;
    }
}
