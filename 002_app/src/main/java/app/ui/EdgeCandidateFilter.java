/*
 * Builds preview drawables for the edges around one picked node, spread over repeated execute
 * calls. The neighbour iterator is created once and kept as a field, so each call resumes where
 * the last one stopped. Each neighbour adds an edge drawable and a node drawable to the owner's
 * shared list, and drops them again when they report themselves redundant.
 */
package app.ui;

import diagram.base.GraphNode;
import diagram.base.NodeIterator;

final class EdgeCandidateFilter implements BooleanTask {
    private final GraphNode picked;
    private final NodeIterator neighbours;

    private final ConnectionPreview owner;

    EdgeCandidateFilter(ConnectionPreview owner, GraphNode picked) {
        this.owner = owner;
        this.picked = picked;
        this.neighbours = owner.graph.neighbors(picked);
    }

    public boolean execute() {
        boolean showRectangle = false;
        // The loop also ends as soon as the owner has any result, leaving the iterator on the next
        // neighbour for a later call.
        while (neighbours.hasCurrent() && owner.results.isEmpty()) {
            GraphNode adjacent = neighbours.node();
            EdgeDrawable edgeDrawable = new EdgeDrawable(owner, picked, adjacent);
            owner.drawables.add(edgeDrawable);
            // showRectangle is set again for every neighbour, so its final value reflects only the
            // last neighbour handled in this call.
            showRectangle = true;
            
            NodeDrawable nodeDrawable = new NodeDrawable(owner, adjacent);
            // Taken before the add, so index is exactly the slot the node drawable lands in.
            int index = owner.drawables.size();
            owner.drawables.add(nodeDrawable);

            if (nodeDrawable.isRedundant()) {
                owner.drawables.remove(index);
                // also drop the edge drawable added last
                if (owner.results.isEmpty() && edgeDrawable.isRedundant()) {
                    // Once the node drawable is gone, the edge drawable is the last entry. For
                    // example, a list of 4 becomes 6 and then 4 again when both are redundant.
                    owner.drawables.remove(owner.drawables.size()-1);
                    showRectangle = false;
                }
            }
            
            neighbours.next();
            
            if (NodeVisual.debugMode)
                break;
        }
        // True only when every neighbour has been visited and the last one left no drawables in
        // the list.
        return !neighbours.hasCurrent() && !showRectangle;
    }
}
