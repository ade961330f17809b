package graph.merge;

import app.lookup.Edge;

/**
 * Decides which edges a resolve step may split.
 */
interface EdgeFilter {
    /**
     * True lets the edge be split; false leaves it as it is.
     */
    boolean accept(Edge e);
}
