package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls a view: its zoom, and the groups of its model, which a listener watches.
 */
public class GraphController {
    final ViewHost zoomer;
    GroupListener listener;
    /**
     * getModel returns this list itself, not a copy.
     */
    private final List model = new ArrayList();

    public GraphController(ViewHost view) {
        this.zoomer = view;
    }

    /**
     * The insertion of the group, to be done and undone.
     */
    public ActionListenerAction insertion(Group group) {
        // Returns a new object on each call.
        return new WrapperListener(this, group);
    }

    static List getModel(GraphController controller) {
        return controller.model;
    }
}
