/*
 * Batch step whose completion is checked against the plan's visited collection; it never changes
 * that collection itself.
 */
package app.ui;

import app.lookup.Node;

/**
 * Done once its node has been visited.
 */
final class NodeTask implements BatchIterator {
    private final BatchPlan owner;
    private final Node node;

    NodeTask(BatchPlan owner, Node node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean isFinished() {
        return owner.visited.contains(node);
    }
}
