package graph.merge;

/**
 * Prepared with the final levels before the next pass runs.
 */
public interface Context {
    /**
     * Receives the levels as they stand after this pass.
     */
    void prepare(Levels levels);
}
