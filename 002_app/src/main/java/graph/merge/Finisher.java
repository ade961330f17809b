package graph.merge;

import app.graph.Graph;

/**
 * Undoes a temporary change once the later passes are done.
 */
interface Finisher {
    /**
     * Receives the graph in which the change was made.
     */
    void finish(Graph g);
}
