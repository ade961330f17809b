package app.ui;

import F.lookup.Node;

/**
 * Queues a node that is not routed yet; done at once.
 */
final class NodeCheck implements BatchIterator {
    private final StepScheduler owner;
    private final Node node;

    NodeCheck(StepScheduler owner, Node node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean process() {
        // A node already routed or already pending is not queued twice.
        if (!owner.routed.contains(node) && !owner.pending.contains(node)) {
            owner.pending.add(node);
        }
        // Always true, so a single call finishes the step.
        return true;
    }
}
