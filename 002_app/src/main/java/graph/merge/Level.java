package graph.merge;

import app.lookup.Node;
import app.lookup.NodeList;

/**
 * One level of a layering: a type (0 for an original level) and its nodes.
 */
public class Level {
    final Levels owner;
    private final byte type;
    private final NodeList nodes = new NodeList();

    Level(Levels owner, byte type) {
        this.owner = owner;
        this.type = type;
    }

    public int getIndex() {
        // -1 once the level has been removed from its owner; the lookup is linear.
        return owner.indexOf(this);
    }

    public byte getType() {
        return type;
    }

    public NodeList getNodes() {
        return nodes;
    }

    public void add(Node node) {
        nodes.add(node);
    }
}
