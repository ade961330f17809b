package app.ui;

import diagram.base.GraphNode;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the connections of a picked node: a line to each neighbour and a frame around it.
 * Results, once there are any, stop the preview from growing.
 */
public class ConnectionPreview {
    final ViewGraph graph;
    final List results = new ArrayList();
    final List drawables = new ArrayList();

    public ConnectionPreview(ViewGraph graph) {
        this.graph = graph;
    }

    /**
     * Builds the preview for the node, replacing any earlier one.
     */
    public void preview(GraphNode picked) {
        // Earlier drawables are dropped first, so a new preview never mixes with the last one.
        drawables.clear();
        BooleanTask filter = new EdgeCandidateFilter(this, picked);
        // Runs the filter at least once. Stops when the filter reports done or once any result
        // exists.
        while (!filter.execute() && results.isEmpty()) {
            // each call adds the drawables of further neighbours
        }
    }

    public void paint(Graphics2D gfx) {
        // Painted in insertion order, so later drawables cover earlier ones.
        for (int i = 0; i < drawables.size(); i++) {
            ((Paintable) drawables.get(i)).paint(gfx);
        }
    }
}
