package graph.merge;

import app.graph.Graph;

/**
 * Drops an inserted level once it is empty again.
 */
class EmptyLevelRemover implements Finisher {
    private final Level level;

    EmptyLevelRemover(Level level) {
        this.level = level;
    }

    public void finish(Graph g) {
        // Only empty once the other finishers have taken their nodes out, so this must run after
        // them.
        if (level.getNodes().isEmpty()) {
            level.owner.removeLevel(level);
        }
    }
}
