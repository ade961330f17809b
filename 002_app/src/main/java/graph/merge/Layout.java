package graph.merge;

import app.lookup.Edge;
import app.lookup.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * Layout data: an attribute per node and a group key per edge. A node without an attribute gets
 * an ordinary mutable one on first request.
 */
public class Layout {
    private final Map attributes = new HashMap();
    private final Map edgeGroups = new HashMap();

    public Attribute getAttribute(Node node) {
        Attribute attribute = (Attribute) attributes.get(node);
        if (attribute == null) {
            // Role 0 with no key and no bounds; it is stored, so later changes to it stick, and
            // the node counts as ordinary in Candidate.isValid.
            attribute = new MutableAttribute(0, null, null);
            attributes.put(node, attribute);
        }
        return attribute;
    }

    public void setAttribute(Node node, Attribute attribute) {
        attributes.put(node, attribute);
    }

    public Object getEdgeGroup(Edge edge) {
        // Null for an edge never given a group, which then gets no signature.
        return edgeGroups.get(edge);
    }

    public void setEdgeGroup(Edge edge, Object groupKey) {
        edgeGroups.put(edge, groupKey);
    }
}
