package graph.merge;

import app.graph.Graph;

/**
 * Drops an inserted level once it is empty again.
 */
class Marker2 implements Finisher {
    private final Level level;

    Marker2(Level level) {
        this.level = level;
    }

    public void finish(Graph g) {
        if (level.getNodes().isEmpty()) {
            level.owner.removeLevel(level);
        }
    }
}
