/*
 * For each node of the root level, finds the accepted edges whose other end lies in a level past
 * the inserted one. Each such edge is routed through a fresh node added to the inserted level, and
 * the original is hidden. Every split is returned as an Item recording the original edge, its new
 * node and the level.
 */
package graph.merge;

import app.graph.Graph;
import app.lookup.Edge;
import app.lookup.EdgeIterator;
import app.lookup.Node;
import app.lookup.NodeIterator;
import app.lookup.NodeList;

/**
 * The layout run's access to its graph; splits edges that cross inserted levels.
 */
public class Report implements Resolver {
    private final Graph graph;

    public Report(Graph graph) {
        this.graph = graph;
    }

    public NodeList resolve(Level root, boolean rev, Level inserted, EdgeFilter filter) {
        NodeList items = new NodeList();
        Levels levels = root.owner;
        // Read once: adding split nodes to the inserted level changes its contents, not its
        // position.
        int border = inserted.getIndex();
        NodeIterator it = root.getNodes().nodes();
        while (it.ok()) {
            Node v = it.node();
            EdgeIterator ei = rev ? v.outEdges() : v.inEdges();
            while (ei.ok()) {
                Edge e = ei.edge();
                Level other = levels.levelOf(rev ? e.target() : e.source());
                // Incoming edges count only from a lower index than the border, outgoing ones only
                // to a higher index; an endpoint in no level never counts.
                boolean crosses = other != null && (rev ? other.getIndex() > border : other.getIndex() < border);
                if (crosses && filter.accept(e)) {
                    Node dummy = graph.createNode();
                    inserted.add(dummy);
                    graph.createEdge(e.source(), dummy);
                    graph.createEdge(dummy, e.target());
                    // Hidden rather than removed, so undoing the split can bring it back.
                    graph.hideEdge(e);
                    items.add(new Item(e, dummy, inserted));
                }
                ei.next();
            }
            it.next();
        }
        return items;
    }
}
