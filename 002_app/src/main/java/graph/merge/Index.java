package graph.merge;

import app.lookup.Node;
import app.lookup.NodeIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups of nodes by the keys of their attributes.
 */
public class Index {
    private final Layout metrics;
    /**
     * Insertion order keeps groups in the order their keys first appear, so iteration is stable
     * between runs.
     */
    private final Map groups = new LinkedHashMap();

    public Index(Layout metrics) {
        this.metrics = metrics;
    }

    /**
     * Null for a null key or a key without a group.
     */
    public Group groupFor(Object key) {
        return key == null ? null : (Group) groups.get(key);
    }

    /**
     * Drops nodes that left the levels from their groups, and puts each node with a key into
     * the group of that key, which takes the node's bounds.
     */
    public void rebuild(Levels dl) {
        // The set answers membership; the list keeps level order for the pass below.
        Set present = new HashSet();
        List ordered = new ArrayList();
        for (int i = 0; i < dl.levelCount(); i++) {
            NodeIterator it = dl.getLevel(i).getNodes().nodes();
            while (it.ok()) {
                present.add(it.node());
                ordered.add(it.node());
                it.next();
            }
        }
        Iterator gi = groups.values().iterator();
        while (gi.hasNext()) {
            Group group = (Group) gi.next();
            // Nodes that are no longer in any level leave their group here.
            group.nodes.retainAll(present);
            // Bounds are recomputed from scratch, so bounds of departed nodes do not linger.
            group.bounds = null;
        }
        for (int i = 0; i < ordered.size(); i++) {
            Node node = (Node) ordered.get(i);
            Attribute attribute = metrics.getAttribute(node);
            Object key = attribute.getKey();
            if (key != null) {
                Group group = (Group) groups.get(key);
                if (group == null) {
                    group = new Group();
                    groups.put(key, group);
                }
                // Duplicates are skipped, so a rebuild can repeat without doubling members.
                group.addNode(node);
                Bounds b = attribute.getBounds();
                if (b != null) {
                    // The first bounds are taken as they are; later ones widen them, so (0, 0, 10,
                    // 10) and (20, 0, 5, 5) give (0, 0, 25, 10).
                    group.bounds = group.bounds == null ? b : group.bounds.union(b);
                }
            }
        }
    }

    /**
     * Orders each group's nodes by level and drops empty groups.
     */
    public void normalize(final Levels dl) {
        Iterator gi = groups.values().iterator();
        while (gi.hasNext()) {
            Group group = (Group) gi.next();
            // Until normalize runs, an emptied group stays and groupFor still returns it.
            if (group.nodes.isEmpty()) {
                gi.remove();
                continue;
            }
            List sorted = new ArrayList(group.nodes);
            Collections.sort(sorted, (a, b) -> {
                Level la = dl.levelOf((Node) a);
                Level lb = dl.levelOf((Node) b);
                // A node in no level sorts first as -1; the sort is stable, so nodes of the same
                // level keep their order. Each compare scans the levels.
                return Integer.compare(la == null ? -1 : la.getIndex(), lb == null ? -1 : lb.getIndex());
            });
            group.nodes.clear();
            group.nodes.addAll(sorted);
        }
    }
}
