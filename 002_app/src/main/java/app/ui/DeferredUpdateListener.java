/*
 * Merges selection and graph change events into calls of onUpdate, and holds them back while a
 * PRE_EVENT/POST_EVENT block is open. A change event sets pending. Outside any block, onUpdate
 * runs at once and clears pending. Inside a block, onUpdate runs only once, when the outermost
 * block closes.
 */
package app.ui;

import F.lookup.GraphEvent;
import F.lookup.GraphListener;

public class DeferredUpdateListener implements SelectionListener, GraphListener {

    /**
     * nestingDepth counts the open PRE_EVENT blocks, and pending records a change seen since the
     * last onUpdate.
     */
    int nestingDepth = 0;
    boolean pending = false;

    @Override
    public void onGraph2DSelectionEvent(SelectionEvent event) {
        this.pending = true;

        if (this.nestingDepth == 0) {
            LabelGraphModel graph = event.getGraph();
            this.onUpdate(graph);
            this.pending = false;
        }

    }

    @Override
    public void onGraphEvent(GraphEvent event) {
        switch (event.getType()) {
            case GraphEvent.NODE_CREATION:
            case GraphEvent.EDGE_CREATION:
            case GraphEvent.POST_NODE_REMOVAL:
            case GraphEvent.POST_EDGE_REMOVAL:
            // These numeric event types are handled exactly like the named creation and removal
            // types above.
            case 6:
            case 7:
            case 10:
            case 11:
                this.pending = true;
                if (this.nestingDepth == 0) {
                    this.onUpdate((LabelGraphModel) event.getGraph());
                    this.pending = false;
                }
                break;
            case GraphEvent.PRE_EVENT:
                // start of a nested block; updates wait until it ends
                ++this.nestingDepth;
                break;
            case GraphEvent.POST_EVENT:
                // Example: PRE, PRE, NODE_CREATION, POST, POST moves the depth to 1 and then 2,
                // sets pending, drops to 1 with no update, then reaches 0 with a single onUpdate.
                --this.nestingDepth;
                if (this.pending && this.nestingDepth == 0) {
                    this.onUpdate((LabelGraphModel) event.getGraph());
                    this.pending = false;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Empty hook that subclasses override.
     */
    protected void onUpdate(LabelGraphModel graph) {
    }
}
