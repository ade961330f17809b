/*
 * Batch step that stays unfinished, so StepScheduler keeps calling it, until its node appears in
 * the scheduler's routed list.
 */
package app.ui;

import F.lookup.Node;

/**
 * Done once its node is routed.
 */
final class NodeStep implements BatchIterator {
    private final StepScheduler owner;
    private final Node node;

    NodeStep(StepScheduler owner, Node node) {
        this.owner = owner;
        this.node = node;
    }

    public boolean process() {
        return owner.routed.contains(node);
    }
}
