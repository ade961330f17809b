package app.ui;

import app.lookup.Node;

/**
 * Queues its node for a visit; done at once.
 */
final class ChildTask implements BatchIterator {
    private final BatchPlan owner;
    private final Node node;

    ChildTask(BatchPlan owner, Node node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean isFinished() {
        // A node already visited or already queued is not queued again by this task.
        if (!owner.visited.contains(node) && !owner.queue.contains(node)) {
            owner.queue.add(node);
        }
        return true;
    }
}
