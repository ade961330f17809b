package app.ui.group;

import app.lookup.Node;
import app.lookup.NodeStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Parent/child nesting of the nodes of one store. A node becomes a group node once it is given a
 * child. Each hierarchy registers itself under the id of its store.
 */
public class GroupHierarchy {
    /**
     * Static and shared by all hierarchies; a second hierarchy for the same store id replaces the
     * first here.
     */
    private static final Map registry = new HashMap();

    private final Map parents = new HashMap();
    private final Map children = new HashMap();

    public GroupHierarchy(NodeStore store) {
        synchronized (registry) {
            registry.put(Integer.valueOf(store.getId()), this);
        }
    }

    /**
     * The hierarchy registered for the store with this id, or null.
     */
    public static GroupHierarchy forId(int id) {
        synchronized (registry) {
            return (GroupHierarchy) registry.get(Integer.valueOf(id));
        }
    }

    /**
     * Moves the node into the group; a null group makes it top-level.
     */
    public void setParent(Node node, Node group) {
        // Taken out of the old group's list first, so a node is in at most one child list.
        Node old = (Node) parents.remove(node);
        if (old != null) {
            ((List) children.get(old)).remove(node);
        }
        // A null group only detaches; the node becomes top-level.
        if (group != null) {
            parents.put(node, group);
            List list = (List) children.get(group);
            if (list == null) {
                list = new ArrayList();
                // The list stays even after its last child leaves, so a node stays a group node
                // once it has had a child.
                children.put(group, list);
            }
            list.add(node);
        }
    }

    public Node getParent(Node node) {
        return (Node) parents.get(node);
    }

    public boolean isGroupNode(Node node) {
        // True for any node that has ever been given a child, even if none remain.
        return children.containsKey(node);
    }

    /**
     * Number of groups around the node; 0 for a top-level node.
     */
    public int getDepth(Node node) {
        int depth = 0;
        // Ends only if the parent chain has no cycle; setParent does not check for one.
        for (Node p = getParent(node); p != null; p = getParent(p)) {
            depth++;
        }
        return depth;
    }

    public Node rootOf(Node node) {
        // A top-level node is its own root.
        Node root = node;
        for (Node p = getParent(node); p != null; p = getParent(p)) {
            root = p;
        }
        return root;
    }

    /**
     * The node and everything nested in it, each group before its children.
     */
    public Iterator iterate(Node root) {
        // Collected up front, so changes after this call do not show in the iterator; children
        // come in the order they were added.
        List result = new ArrayList();
        collect(root, result);
        return result.iterator();
    }

    private void collect(Node node, List result) {
        // A node with no children yields just itself.
        result.add(node);
        List list = (List) children.get(node);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                collect((Node) list.get(i), result);
            }
        }
    }
}
