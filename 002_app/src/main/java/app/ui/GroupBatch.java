package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Records its nodes as one batch of the plan; done at once.
 */
final class GroupBatch implements BatchIterator {
    private final BatchPlan owner;
    private final List nodes;

    GroupBatch(BatchPlan owner, ArrayList nodes) {
        this.owner = owner;
        this.nodes = nodes;
    }

    public boolean isFinished() {
        // Copied, so later changes to the node list do not alter the recorded batch.
        owner.batches.add(new ArrayList(nodes));
        return true;
    }
}
