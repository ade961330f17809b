/*
 * Walks the nodes of the owning BatchPlan's hierarchy, starting at the hierarchy root of the
 * plan's root, and turns them into tasks appended to the plan's shared task list. An isFinished
 * call keeps pulling nodes while the plan's queue stays empty and adds a NodeTask and a ChildTask
 * for every node. Tasks that are already finished are dropped again. The gathered nodes are
 * bundled into GroupBatch tasks at group nodes and once iteration ends. Finished is reported only
 * when the iterator is exhausted and the call left no new task on the list.
 */
package app.ui;

import app.lookup.Node;
import java.util.ArrayList;
import java.util.Iterator;

final class NodeBatchIterator
        implements BatchIterator {
    /**
     * Kept across calls, so a later isFinished call resumes where the previous one stopped.
     */
    private final Iterator nodeIterator;
    /**
     * Nodes gathered since the last GroupBatch. After each batch is built a fresh list replaces
     * it, so a list handed to GroupBatch is never added to again.
     */
    private ArrayList pendingNodes;
    private final BatchPlan owner;

    NodeBatchIterator(BatchPlan batchPlan) {
        owner = batchPlan;
        nodeIterator = batchPlan.hierarchy.iterate(batchPlan.hierarchy.rootOf(batchPlan.root));
        pendingNodes = new ArrayList();
    }

    public boolean isFinished() {
        boolean flag = NodeView.ENABLED;
        int addedTasks = 0;
        boolean empty;
        while (true) {
            if (nodeIterator.hasNext()) {
                empty = owner.queue.isEmpty();
                if (flag)
                    break;
                if (empty) {
                    Node node = (Node) nodeIterator.next();
                    owner.level.set(node.getLevel());
                    pendingNodes.add(node);
                    // A group node closes the current batch: the nodes gathered so far, including
                    // this group node, become one GroupBatch.
                    if (owner.hierarchy.isGroupNode(node) && !pendingNodes.isEmpty()) {
                        GroupBatch groupbatch = new GroupBatch(owner, pendingNodes);
                        owner.tasks.add(groupbatch);
                        addedTasks++;
                        pendingNodes = new ArrayList();
                    }
                    // Each node gets a NodeTask and a ChildTask. addedTasks counts the tasks added
                    // during this call that are still on the list.
                    NodeTask nodetask = new NodeTask(owner, node);
                    int nodeTaskIndex = owner.tasks.size();
                    owner.tasks.add(nodetask);
                    addedTasks++;
                    ChildTask childtask = new ChildTask(owner, node);
                    int childTaskIndex = owner.tasks.size();
                    owner.tasks.add(childtask);
                    addedTasks++;
                    if (childtask.isFinished()) {
                        // The ChildTask sits after the NodeTask, so removing it first keeps
                        // nodeTaskIndex valid.
                        owner.tasks.remove(childTaskIndex);
                        addedTasks--;
                        if (owner.queue.isEmpty() && nodetask.isFinished()) {
                            owner.tasks.remove(nodeTaskIndex);
                            addedTasks--;
                            // If tasks from this call remain and the queue is still empty, the
                            // entry now at the end of the list is tested too and removed, with the
                            // count, when it is already finished.
                            if (addedTasks > 0 && owner.queue.isEmpty()) {
                                int lastIndex = owner.tasks.size() - 1;
                                if (((BatchIterator) owner.tasks.get(lastIndex)).isFinished()) {
                                    owner.tasks.remove(lastIndex);
                                    addedTasks--;
                                }
                            }
                        }
                    }
                    if (!flag)
                        continue;
                }
            }
            // Reached when the iterator runs out or the queue holds work. Here empty is reused to
            // mean that nodes remain, so the trailing batch below is built only after iteration
            // has ended.
            empty = nodeIterator.hasNext();
            break;
        }

        // Example: if the last nodes a, b and c include no group node, they end up in one final
        // GroupBatch once the iterator is exhausted. That batch is removed again if it is finished
        // on creation.
        if (empty || pendingNodes.isEmpty()) ;
        else {
            GroupBatch lastBatch = new GroupBatch(owner, pendingNodes);
            int batchIndex = owner.tasks.size();
            owner.tasks.add(lastBatch);
            addedTasks++;
            if (lastBatch.isFinished()) {
                owner.tasks.remove(batchIndex);
                addedTasks--;
            }
            pendingNodes = new ArrayList();
        }
        // False while nodes remain or while any task added in this call is still pending, so
        // callers keep polling until both are done.
        return !nodeIterator.hasNext() && addedTasks == 0;
    }
}
