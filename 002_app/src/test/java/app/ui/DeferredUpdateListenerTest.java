/*
 * Checks that a deferred listener reports a change at once outside a block, but holds changes made
 * between pre and post events and reports them as one update when the block closes.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class DeferredUpdateListenerTest {
    @Test
    void coalescesUpdatesInsideBlocks() {
        LabelGraphModel graph = new LabelGraphModel();
        List<LabelGraphModel> updates = new ArrayList<>();
        graph.addGraphListener(new DeferredUpdateListener() {
            protected void onUpdate(LabelGraphModel g) {
                updates.add(g);
            }
        });
        graph.createNode();
        assertEquals(List.of(graph), updates);
        graph.firePreEvent();
        // Two new nodes and an edge inside the block still leave the count at one.
        graph.createEdge(graph.createNode(), graph.createNode());
        assertEquals(1, updates.size());
        graph.firePostEvent();
        assertEquals(2, updates.size());
    }
}
