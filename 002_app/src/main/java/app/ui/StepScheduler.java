package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes layout nodes in steps; queued work is done before further steps run.
 */
public class StepScheduler {
    final List pending = new ArrayList();
    final List steps = new ArrayList();
    final List routed = new ArrayList();

    /**
     * Routes the nodes in order and returns the nodes routed so far.
     */
    public List route(List nodes) {
        // The copy keeps later changes to the caller's list out of this step.
        steps.add(new RouteStep(this, new ArrayList(nodes)));
        // Steps form a stack: only the last one added runs, and it is dropped once process returns
        // true.
        while (!steps.isEmpty()) {
            // Queued nodes are drained before any step runs again.
            if (!pending.isEmpty()) {
                Object node = pending.remove(0);
                // A node is recorded once, at its first position; later duplicates are skipped.
                if (!routed.contains(node)) {
                    routed.add(node);
                }
                continue;
            }
            if (((BatchIterator) steps.get(steps.size() - 1)).process()) {
                steps.remove(steps.size() - 1);
            }
        }
        // This is the live list, not a copy, and it keeps growing across calls to route.
        return routed;
    }
}
