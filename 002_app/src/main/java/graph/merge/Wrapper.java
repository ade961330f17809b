package graph.merge;

import app.graph.Graph;

/**
 * Undoes a split: removes the splitting node and brings the original edge back.
 */
class Wrapper implements Finisher {
    private final Item item;

    Wrapper(Item item) {
        this.item = item;
    }

    public void finish(Graph g) {
        // The dummy leaves both graph and level before the original edge returns.
        g.removeNode(item.dummy);
        // Left in the level, it would keep EmptyLevelRemover from dropping the level.
        item.level.getNodes().remove(item.dummy);
        g.unhideEdge(item.original);
    }
}
