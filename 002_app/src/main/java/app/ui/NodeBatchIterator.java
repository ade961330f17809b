package app.ui;

import app.lookup.Node;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Walks the hierarchy below the root of the plan's root node and turns the nodes into tasks on the
 * plan.
 */
final class NodeBatchIterator
        implements BatchIterator {
    private final Iterator nodeIterator;
    private ArrayList pendingNodes;
    private final BatchPlan owner;

    NodeBatchIterator(BatchPlan batchPlan) {
        owner = batchPlan;
        nodeIterator = batchPlan.hierarchy.iterate(batchPlan.hierarchy.rootOf(batchPlan.root));
        pendingNodes = new ArrayList();
    }

    public boolean isFinished() {
        boolean flag = NodeView.ENABLED;
        int j = 0;
        boolean empty;
        while (true) {
            // New nodes are taken only while the plan's queue is empty, so pending work drains
            // first.
            if (nodeIterator.hasNext()) {
                empty = owner.queue.isEmpty();
                if (flag)
                    break;
                if (empty) {
                    Node node = (Node) nodeIterator.next();
                    owner.level.set(node.getLevel());
                    pendingNodes.add(node);
                    // A group node closes the current batch, which already holds that group node.
                    if (owner.hierarchy.isGroupNode(node) && !pendingNodes.isEmpty()) {
                        GroupBatch groupbatch = new GroupBatch(owner, pendingNodes);
                        owner.tasks.add(groupbatch);
                        j++;
                        pendingNodes = new ArrayList();
                    }
                    // Each node gets a NodeTask and a ChildTask. j counts the tasks added during
                    // this call that are still on the list.
                    NodeTask nodetask = new NodeTask(owner, node);
                    int k = owner.tasks.size();
                    owner.tasks.add(nodetask);
                    j++;
                    ChildTask childtask = new ChildTask(owner, node);
                    int l = owner.tasks.size();
                    owner.tasks.add(childtask);
                    j++;
                    if (childtask.isFinished()) {
                        // The ChildTask sits after the NodeTask, so removing it first keeps index
                        // k valid.
                        owner.tasks.remove(l);
                        j--;
                        if (owner.queue.isEmpty() && nodetask.isFinished()) {
                            owner.tasks.remove(k);
                            j--;
                            if (j > 0 && owner.queue.isEmpty()) {
                                int i1 = owner.tasks.size() - 1;
                                if (((BatchIterator) owner.tasks.get(i1)).isFinished()) {
                                    owner.tasks.remove(i1);
                                    j--;
                                }
                            }
                        }
                    }
                    if (!flag)
                        continue;
                }
            }
            empty = nodeIterator.hasNext();
            break;
        }

        // Leftover nodes become a final batch only once the iterator is exhausted.
        if (empty || pendingNodes.isEmpty()) ;
        else {
            GroupBatch groupbatch1 = new GroupBatch(owner, pendingNodes);
            int i = owner.tasks.size();
            owner.tasks.add(groupbatch1);
            j++;
            if (groupbatch1.isFinished()) {
                owner.tasks.remove(i);
                j--;
            }
            pendingNodes = new ArrayList();
        }
        // Returns true only when every node has been read and no task added in this call remains.
        return !nodeIterator.hasNext() && j == 0;
    }
}
