package graph.merge;

import app.graph.Graph;
import app.lookup.Edge;
import app.lookup.EdgeList;
import app.lookup.Node;

/**
 * Edges of one signature at a node, to be led through one new node in an inserted level:
 * incoming edges (forward) through a level before the node, outgoing ones through a level after
 * it. Finishing removes the new node and brings the original edges back.
 */
class Candidate implements Finisher {
    private final Node node;
    private final EdgeList edges;
    private Node joint;
    private Level level;

    Candidate(Node node, EdgeList edges) {
        this.node = node;
        this.edges = edges;
    }

    /**
     * Valid when at least two edges share the signature and all their other ends are ordinary
     * (role 0) nodes.
     */
    boolean isValid(Layout metrics) {
        if (edges.size() < 2) {
            return false;
        }
        for (int i = 0; i < edges.size(); i++) {
            Edge e = (Edge) edges.get(i);
            // The end that is not this node; isValid checks it.
            Node other = e.source() == node ? e.target() : e.source();
            if (metrics.getAttribute(other).getRole() != 0) {
                return false;
            }
        }
        return true;
    }

    boolean isForward() {
        // Only the first edge is checked, because all edges of one signature point the same way at
        // this node.
        return ((Edge) edges.get(0)).target() == node;
    }

    /**
     * Creates the joint node in the level, reroutes the edges through it and returns it.
     */
    Object insert(Graph g, Level insertedLevel, Report report) {
        boolean forward = isForward();
        joint = g.createNode();
        level = insertedLevel;
        // The level is kept so that finish can take the joint out of it again.
        insertedLevel.add(joint);
        for (int i = 0; i < edges.size(); i++) {
            Edge e = (Edge) edges.get(i);
            if (forward) {
                g.createEdge(e.source(), joint);
            } else {
                g.createEdge(joint, e.target());
            }
            // Hidden rather than removed, so finish can bring the edge back.
            g.hideEdge(e);
        }
        if (forward) {
            g.createEdge(joint, node);
        } else {
            g.createEdge(node, joint);
        }
        return joint;
    }

    public void finish(Graph g) {
        // Nothing to undo if insert never ran; a second call also does nothing.
        if (joint == null) {
            return;
        }
        g.removeNode(joint);
        // Without this the level would keep a removed node and never be empty for
        // EmptyLevelRemover.
        level.getNodes().remove(joint);
        for (int i = 0; i < edges.size(); i++) {
            g.unhideEdge((Edge) edges.get(i));
        }
        joint = null;
    }
}
