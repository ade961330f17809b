/*
 * Feeds a list of nodes into a StepScheduler, one node at a time, as a BatchIterator that resumes
 * from its saved index on each process call. For each node it queues a NodeStep and a NodeCheck
 * and runs the check at once. If the check succeeds and nothing is pending, it also runs the step,
 * removing each entry that finished.
 */
package app.ui;

import F.lookup.Node;

import java.util.ArrayList;

final class RouteStep implements BatchIterator {

    private final StepScheduler scheduler;
    private final ArrayList items;
    private int index;

    RouteStep(StepScheduler scheduler, ArrayList items) {
        this.scheduler = scheduler;
        this.items = items;
    }

    public boolean process() {
        boolean added = false;
        int size = items.size();

        // Steps are queued only while the scheduler has nothing pending.
        while (index < size && scheduler.pending.isEmpty()) {
            Node node = (Node) items.get(index);
            NodeStep step = new NodeStep(scheduler, node);
            scheduler.steps.add(step);
            added = true;
            NodeCheck check = new NodeCheck(scheduler, node);
            int checkIndex = scheduler.steps.size();
            scheduler.steps.add(check);
            if (check.process()) {
                scheduler.steps.remove(checkIndex);
                if (scheduler.pending.isEmpty() && step.process()) {
                    // Removes the last entry of steps, which is expected to be the NodeStep queued
                    // above once the check has been taken out.
                    scheduler.steps.remove(scheduler.steps.size() - 1);
                    added = false;
                }
            }

            ++index;
        }

        // True only when every item is consumed and the last node handled in this call left
        // nothing queued. With two items, index must reach 2.
        return index > size - 1 && !added;
    }
}
