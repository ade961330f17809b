/*
 * Checks that previewing a picked node draws items for its neighbours, and that once a result is
 * present a new preview returns in time and leaves no drawables.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import diagram.base.GraphNode;
import java.time.Duration;
import org.junit.jupiter.api.Test;

class ConnectionPreviewTest {
    @Test
    void previewStopsGrowingOnceThereAreResults() {
        ViewGraph graph = new ViewGraph();
        GraphNode picked = graph.createNode();
        graph.createEdge(picked, graph.createNode());
        graph.createEdge(picked, graph.createNode());
        ConnectionPreview preview = new ConnectionPreview(graph);
        preview.preview(picked);
        assertEquals(4, preview.drawables.size());         // a line and a frame per neighbour
        preview.results.add(picked);
        // The preemptive limit makes a preview that never returns fail the test instead of hanging
        // it.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> preview.preview(picked));
        assertEquals(0, preview.drawables.size());
    }
}
