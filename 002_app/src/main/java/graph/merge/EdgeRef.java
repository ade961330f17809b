/*
 * Pairs a node with a link, giving the link's kind as its type and the link's weight as its
 * weight.
 */
package graph.merge;

import app.lookup.Node;

class EdgeRef {

    Node node;
    Link edge;

    EdgeRef(Node node, Link edge) {
        super();
        this.node = node;
        this.edge = edge;
    }

    byte getType() {
        return edge.getKind();
    }

    int getWeight() {
        return edge.getWeight();
    }
}
