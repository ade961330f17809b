/*
 * Merges groups of nodes into single nodes and later reverses that merge. mergeInto reads merge
 * data for each node from a Lookup and builds two things: the list of keys to process, and a map
 * from each merged key to the key of the node absorbing it. It then passes both to linkLists,
 * which redirects link groups in the graph's group map, and to rewire, which rebuilds edges in the
 * pending node store. The fields record what was changed, hidden or created, so that commit can
 * reverse it; commit must follow mergeInto.
 */
package graph.merge;

import app.graph.Graph;
import app.graph.GraphKeys;
import app.lookup.Edge;
import app.lookup.EdgeIterator;
import app.lookup.EdgeList;
import app.lookup.Lookup;
import app.lookup.Node;
import app.lookup.NodeIterator;
import app.lookup.NodeList;
import app.lookup.NodeSet;
import app.lookup.NodeStore;
import app.lookup.ValueMap;
import app.lookup.ValueTable;
import app.util.Maps;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Merges nodes that share lookup keys, redirects their edges and link
 * groups, and keeps what is needed to undo these changes later.
 */
class GraphMerger {

    /**
     * Group lists keyed by node key, from the graph's GROUP_MAP lookup; when it is null, linkLists
     * and the group half of commit do nothing.
     */
    private ValueMap groupMap;
    /**
     * Node store from the PENDING_STORE lookup, fetched only by uncommitted merges; while it is
     * null, rewire and the store half of commit do nothing.
     */
    private NodeStore store;
    /**
     * Nodes created by nodeFor for absorbing keys; commit deletes them and clears their values.
     */
    private NodeSet nodes;
    /**
     * Stored nodes hidden by rewire, with removedKeys holding each one's key at the same position
     * so commit can map it back after unhiding.
     */
    private NodeSet removedNodes;
    private ArrayList removedKeys;
    private EdgeList removedEdges;
    /**
     * One Pending record per redirected link that linkLists appended to an unmerged key's own
     * list, so commit can remove exactly those links.
     */
    private ArrayList pendingLinks;
    /**
     * Nodes whose merge data listed keys, that is the absorbing nodes; commit clears their group
     * lists and node-map entries by key.
     */
    private NodeSet changed;
    /**
     * Match set per changed node when its data supplied one; commit leaves it in place, so
     * lookupNode still answers afterwards.
     */
    private ValueTable mapping;

    /**
     * Returns the match set recorded for the given source node during
     * the merge, or null if unmatched or no mapping table exists.
     *
     * @param node the source node to look up
     * @return the corresponding set of target nodes, or null
     */
    NodeSet lookupNode(Node node) {
        if (mapping != null) {
            return (NodeSet) mapping.get(node);
        }
        return null;
    }

    /**
     * Stores a new empty NodeList under the key the first time it is asked for, so callers can
     * always append to the result.
     */
    private List listFor(Object key) {
        if (groupMap.get(key) == null) {
            groupMap.set(key, new NodeList());
        }
        return (List) groupMap.get(key);
    }

    /**
     * Returns the stored node for the key, or creates one and records it in both maps and in
     * nodes. Repeated calls for the same key therefore share one node, and commit can delete every
     * node made here.
     */
    private Node nodeFor(Object key, Map keyToNode, Map nodeToKey) {
        if (keyToNode.get(key) != null) {
            return (Node) keyToNode.get(key);
        }
        Node n = store.createNode();
        keyToNode.put(key, n);
        if (nodes == null) {
            nodes = new NodeSet();
        }
        nodes.add(n);
        nodeToKey.put(n, key);
        return n;
    }

    /**
     * Collects the nodes whose merge data lists keys, then relinks the
     * link groups and redirects the edges of the matching stored nodes.
     *
     * @param source the graph whose nodes are examined
     * @param target the merge data per node
     * @param committed if true, the graph's node store is left untouched
     */
    void mergeInto(Graph source, Lookup target, boolean committed) {
        boolean flag = Flags.FLAG;
        // Keys come from the graph's NODE_KEY lookup; resolveKey falls back to the node itself
        // where none is set.
        Lookup keyLookup = source.getLookup(GraphKeys.NODE_KEY);
        groupMap = extractGroups(source);
        // Only uncommitted merges fetch the store here; whenever store is null, rewire returns at
        // once and stored nodes and edges are not rebuilt.
        if (!committed) {
            store = extractStore(source);
        }
        changed = new NodeSet();
        // Both tables are new on each run, so changed and mapping describe only this merge.
        mapping = Maps.createValueTable();
        List keys = new ArrayList();
        Map keyToTarget = new HashMap();
        NodeIterator nodeIt = source.allNodes();
        while (nodeIt.ok()) {
            Node node = nodeIt.node();
            Object key = resolveKey(node, keyLookup);
            Object data = target.get(node);
            if (flag) {
                return;
            }
            // Only an Object[] whose first slot is an ArrayList counts as merge data; any other
            // value adds the node's own key as a plain entry.
            if (data != null && data instanceof Object[]
                    && ((Object[]) data)[0] instanceof ArrayList) {
                // The data has the form { keys, match set or null }.
                changed.add(node);
                if (((Object[]) data)[1] instanceof NodeSet) {
                    mapping.set(node, ((Object[]) data)[1]);
                }
                // Example: data {[A, B], set} on a node with key M puts A→M and B→M into
                // keyToTarget and adds A and B, but not M, to keys.
                ArrayList dataKeys = (ArrayList) ((Object[]) data)[0];
                Iterator keyIt = dataKeys.iterator();
                while (keyIt.hasNext()) {
                    keyToTarget.put(keyIt.next(), key);
                }
                keys.addAll(dataKeys);
            } else {
                keys.add(key);
            }
            nodeIt.next();
            if (flag) {
                break;
            }
        }
        // Both passes share the same keys list and target map; group links are redirected first,
        // then stored nodes and edges.
        linkLists(keys, keyToTarget);
        rewire(keys, keyToTarget);
    }

    /**
     * Undoes the merge: drops the link groups of the merged keys, restores
     * hidden nodes and edges and removes the nodes created for the merge.
     *
     * @param target the graph that was merged
     */
    void commit(Graph target) {
        boolean flag = Flags.FLAG;
        Lookup keyLookup = target.getLookup(GraphKeys.NODE_KEY);
        // changed is created only by mergeInto, so commit needs a prior merge. Clearing the group
        // list under each changed node's key drops the lists that linkLists filled under the
        // absorbing keys.
        if (!changed.isEmpty() && groupMap != null) {
            NodeIterator nodeIt = changed.nodes();
            while (nodeIt.ok()) {
                Node node = nodeIt.node();
                if (groupMap != null) {
                    groupMap.set(resolveKey(node, keyLookup), null);
                }
                nodeIt.next();
                if (flag) {
                    break;
                }
            }
            // Links that linkLists appended to unmerged keys' own lists are taken out one by one;
            // a list left empty is also cleared from the group map.
            if (pendingLinks != null) {
                Iterator pendingIt = pendingLinks.iterator();
                while (pendingIt.hasNext()) {
                    Pending pending = (Pending) pendingIt.next();
                    List links = (List) groupMap.get(pending.getGroupKey());
                    if (links != null) {
                        links.remove(pending.getLink());
                        if (links.isEmpty()) {
                            groupMap.set(pending.getGroupKey(), null);
                            if (flag) {
                                break;
                            }
                        }
                    }
                }
                pendingLinks = null;
            }
        }
        // groupMap is released even when nothing changed, so the next mergeInto reads it from the
        // graph again.
        groupMap = null;
        if (!changed.isEmpty() && store != null) {
            // The NODE_MAP lookup yields the store's key-to-node map when asked with null;
            // removing the changed keys drops the entries that nodeFor added for absorbing nodes.
            Map nodeByKey = (Map) store.getLookup(StoreKeys.NODE_MAP).get(null);
            NodeIterator nodeIt = changed.nodes();
            while (nodeIt.ok()) {
                if (store != null) {
                    nodeByKey.remove(resolveKey(nodeIt.node(), keyLookup));
                }
                nodeIt.next();
                if (flag) {
                    break;
                }
            }
            // Restoring happens only if rewire hid or created nodes.
            if (nodes != null || removedNodes != null || removedEdges != null) {
                if (removedNodes != null) {
                    // index pairs each unhidden node with the key at the same position in
                    // removedKeys. This matches only if removedNodes iterates in the order nodes
                    // were added.
                    int index = 0;
                    NodeIterator removedIt = removedNodes.nodes();
                    while (removedIt.ok()) {
                        Node n = removedIt.node();
                        store.unhideNode(n);
                        nodeByKey.put(removedKeys.get(index), n);
                        removedIt.next();
                        index++;
                        if (flag) {
                            break;
                        }
                    }
                    removedNodes = null;
                }
                // Edges are unhidden after the nodes they join have been restored above.
                if (removedEdges != null) {
                    EdgeIterator edgeIt = removedEdges.edges();
                    while (edgeIt.ok()) {
                        store.unhideEdge(edgeIt.edge());
                        edgeIt.next();
                        if (flag) {
                            break;
                        }
                    }
                    removedEdges = null;
                }
                // Created merge nodes are deleted last, and the values that rewire copied onto
                // them are cleared from the VALUES table.
                ValueTable values = (ValueTable) store.getLookup(StoreKeys.VALUES);
                NodeIterator createdIt = nodes != null ? nodes.nodes() : null;
                while (createdIt != null && createdIt.ok()) {
                    Node node = createdIt.node();
                    store.removeNode(node);
                    values.set(node, null);
                    createdIt.next();
                    if (flag) {
                        return;
                    }
                }
                nodes = null;
            }
        }
        store = null;
    }

    /**
     * Redirects group links whose key or target is merged. If only the list's key is merged, the
     * same link is added to the absorbing key's list. If only the link's target is merged, a copy
     * pointing at the absorbing key is appended to this key's own list and recorded as Pending. If
     * both are merged, the copy goes to the absorbing key's list. Example with A→M: C→A in C's
     * list adds C→M to C's list, and A→C in A's list is added to M's list.
     */
    private void linkLists(List keys, Map keyToTarget) {
        boolean flag = Flags.FLAG;
        if (groupMap == null) {
            return;
        }
        Iterator keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            Object key = keyIt.next();
            List lst = (List) groupMap.get(key);
            if (lst != null) {
                Object target = keyToTarget.get(key);
                List added = new ArrayList();
                Iterator linkIt = lst.iterator();
                while (linkIt.hasNext()) {
                    Link link = (Link) linkIt.next();
                    Object linkTarget = keyToTarget.get(link.getTarget());
                    if (flag) {
                        break;
                    }
                    // Links with neither end merged stay as they are.
                    if (target != null || linkTarget != null) {
                        if (linkTarget == null) {
                            listFor(target).add(link);
                        } else {
                            link = new Link(
                                link.getKind(), linkTarget, link.getSourceHint(), link.getTargetHint());
                            if (target == null) {
                                added.add(link);
                                if (pendingLinks == null) {
                                    pendingLinks = new ArrayList();
                                }
                                pendingLinks.add(new Pending(key, link));
                            } else {
                                listFor(target).add(link);
                            }
                        }
                    }
                }
                // Copies are appended only after the loop, because adding to lst while linkIt
                // walks it would invalidate the iterator.
                lst.addAll(added);
                if (flag) {
                    return;
                }
            }
        }
    }

    /**
     * For each merged key with a stored node, recreates its edges against merge nodes. Merged nodes are
     * then hidden and their keys unmapped.
     */
    private void rewire(List keys, Map keyToTarget) {
        boolean flag = Flags.FLAG;
        if (store == null) {
            return;
        }
        // Stops unless the store supplies both its key-to-node map and its VALUES table.
        Map nodeByKey = (Map) store.getLookup(StoreKeys.NODE_MAP).get(null);
        ValueTable values = (ValueTable) store.getLookup(StoreKeys.VALUES);
        if (nodeByKey == null || values == null) {
            return;
        }
        // Reverse map from stored node to key, limited to this merge's keys, so an edge end
        // outside the merge finds no target and keeps its own node.
        Map keyByNode = new HashMap();
        Iterator keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            Object key = keyIt.next();
            Node n = (Node) nodeByKey.get(key);
            if (flag) {
                break;
            }
            if (n != null) {
                keyByNode.put(n, key);
            }
        }
        keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            Object key = keyIt.next();
            Node n = (Node) nodeByKey.get(key);
            // Only keys that have a stored node and are merged into another key are rewired.
            if (n == null || keyToTarget.get(key) == null) {
                continue;
            }
            Object targetKey = keyToTarget.get(key);
            Node m = targetKey == null ? n : nodeFor(targetKey, nodeByKey, keyByNode);
            // Each out-edge n→t is recreated as m→t', where t' is the absorbing node of t's key if
            // t is merged too. A copy that would loop on m is skipped. Example: with A and B
            // merged into M, A→B is dropped and A→C becomes M→C.
            EdgeIterator edgeIt = n.outEdges();
            while (edgeIt.ok()) {
                Edge e = edgeIt.edge();
                Object otherKey = keyToTarget.get(keyByNode.get(e.target()));
                Node other = otherKey == null ? e.target()
                        : nodeFor(otherKey, nodeByKey, keyByNode);
                if ((e.source() != m || e.target() != other)
                    && m != other) {
                    store.createEdge(m, other);
                }
                edgeIt.next();
            }
            // In-edges are mirrored the same way, giving other→m.
            edgeIt = n.inEdges();
            while (edgeIt.ok()) {
                Edge e = edgeIt.edge();
                Object otherKey = keyToTarget.get(keyByNode.get(e.source()));
                Node other = otherKey == null ? e.source()
                        : nodeFor(otherKey, nodeByKey, keyByNode);
                if ((e.source() != other || e.target() != m)
                    && other != m) {
                    store.createEdge(other, m);
                }
                edgeIt.next();
            }
            if (targetKey != null) {
                // m takes n's value, so when several keys merge into one node, the key processed
                // last supplies it.
                values.set(m, values.get(n));
                // All of n's edges are hidden and recorded before n itself is hidden, so commit
                // can bring back both.
                EdgeIterator u = n.adjacentEdges();
                while (u.ok()) {
                    Edge e = u.edge();
                    if (removedEdges == null) {
                        removedEdges = new EdgeList();
                    }
                    removedEdges.add(e);
                    store.hideEdge(e);
                    u.next();
                }
                if (removedNodes == null) {
                    removedNodes = new NodeSet();
                    removedKeys = new ArrayList();
                }
                removedNodes.add(n);
                store.hideNode(n);
                // Until commit puts the key back from removedKeys, nodeByKey has no entry for it.
                nodeByKey.remove(key);
                removedKeys.add(key);
                if (flag) {
                    return;
                }
            }
        }
    }

    /**
     * Returns the PENDING_STORE value only if it is a NodeStore, otherwise null.
     */
    private static NodeStore extractStore(Graph source) {
        Lookup lookup = source.getLookup(MergeKeys.PENDING_STORE);
        if (lookup != null) {
            Object value = lookup.get(source);
            if (value != null && value instanceof NodeStore) {
                return (NodeStore) value;
            }
        }
        return null;
    }

    /**
     * Same check for GROUP_MAP: the value is used only if it is a ValueMap.
     */
    private static ValueMap extractGroups(Graph source) {
        ValueMap groups = null;
        Lookup lookup = source.getLookup(GroupKeys.GROUP_MAP);
        if (lookup != null) {
            Object value = lookup.get(source);
            if (value != null && value instanceof ValueMap) {
                groups = (ValueMap) value;
            }
        }
        return groups;
    }

    /**
     * Uses the lookup's value as the key when there is one, otherwise the node itself, so every
     * node resolves to some non-null key.
     */
    private static Object resolveKey(Node n, Lookup lookup) {
        if (lookup != null && lookup.get(n) != null) {
            return lookup.get(n);
        }
        return n;
    }
}
