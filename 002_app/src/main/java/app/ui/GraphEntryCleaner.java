/*
 * Detaches one graph editor from each graph model it visits. It unregisters the editor and, on a
 * view graph, clears the active handler only if that handler is this editor.
 */
package app.ui;

import diagram.base.GraphModel;

class GraphEntryCleaner implements GraphVisitor {

    private final GraphEditor owner;

    GraphEntryCleaner(GraphEditor owner) {
        this.owner = owner;
    }

    public void visit(GraphModel element) {
        element.unregister(owner);
        if (element instanceof ViewGraph) {
            ViewGraph viewGraph = (ViewGraph)element;
            if (viewGraph.getActiveHandler() == owner) {
                viewGraph.setActiveHandler(null);
            }
        }
    }
}
