/*
 * Ties a GraphLabel's text, box and selection to the fixed edge it labels, and HitResult reports
 * such labels as edge-label hits.
 */
package app.ui;

import diagram.base.GraphEdge;

/**
 * Label of an edge.
 */
public class EdgeLabel extends GraphLabel {
    private final GraphEdge edge;

    public EdgeLabel(GraphEdge edge, String text) {
        super(text);
        this.edge = edge;
    }

    public GraphEdge getEdge() {
        return edge;
    }
}
