package app.ui;

import app.lookup.Node;
import app.ui.group.GroupHierarchy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cuts the hierarchy around a node into batches: each group node closes a batch, and every node
 * is visited. Queued work is done before further tasks run.
 */
public class BatchPlan {
    final GroupHierarchy hierarchy;
    final Node root;
    final List queue = new ArrayList();
    final AtomicInteger level = new AtomicInteger();
    final List tasks = new ArrayList();
    final List batches = new ArrayList();
    final List visited = new ArrayList();

    public BatchPlan(GroupHierarchy hierarchy, Node root) {
        this.hierarchy = hierarchy;
        this.root = root;
    }

    /**
     * Runs all tasks and returns the batches, each a list of nodes.
     */
    public List run() {
        // tasks works as a stack: only the last task runs, and tasks it pushes run first.
        tasks.add(new NodeBatchIterator(this));
        while (!tasks.isEmpty()) {
            // Queued nodes are drained before any task runs. Each is added to visited once, even
            // if it was queued twice.
            if (!queue.isEmpty()) {
                Object node = queue.remove(0);
                if (!visited.contains(node)) {
                    visited.add(node);
                }
                continue;
            }
            // The top task is called again on each pass until it reports finished.
            if (((BatchIterator) tasks.get(tasks.size() - 1)).isFinished()) {
                tasks.remove(tasks.size() - 1);
            }
        }
        return batches;
    }
}
