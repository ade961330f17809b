package app.ui;

import F.lookup.Node;

import java.util.ArrayList;

final class RouteStep implements BatchIterator {

    private final StepScheduler this$0;
    private final ArrayList items;
    private int index;

    RouteStep(StepScheduler this$0, ArrayList items) {
        this.this$0 = this$0;
        this.items = items;
    }

    /**
     * Resumes at the saved index on each call. Returns true only when every item is consumed and
     * the last item left no step queued. An empty list returns true at once.
     */
    public boolean process() {
        boolean added = false;
        int size = items.size();

        // Steps are queued only while the scheduler has nothing pending.
        while (index < size && this$0.pending.isEmpty()) {
            Node node = (Node) items.get(index);
            NodeStep step = new NodeStep(this$0, node);
            this$0.steps.add(step);
            added = true;
            NodeCheck check = new NodeCheck(this$0, node);
            // The size before the add is the check's position. Once the check is removed, the step
            // is taken off the end, on the assumption that it is last.
            int checkIndex = this$0.steps.size();
            this$0.steps.add(check);
            if (check.process()) {
                this$0.steps.remove(checkIndex);
                if (this$0.pending.isEmpty() && step.process()) {
                    this$0.steps.remove(this$0.steps.size() - 1);
                    added = false;
                }
            }

            ++index;
        }

        return index > size - 1 && !added;
    }
}
