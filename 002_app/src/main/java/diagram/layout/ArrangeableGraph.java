package diagram.layout;

import diagram.base.GraphEdge;
import diagram.base.GraphModel;
import diagram.base.GraphNode;
import diagram.base.ItemMap;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Graph model with geometry: bounds for each node, a path of points for each edge, and item maps
 * that layout steps register under keys.
 */
public class ArrangeableGraph extends GraphModel {
    private final Map bounds = new HashMap();
    private final Map paths = new HashMap();
    private final Map itemMaps = new HashMap();

    /**
     * The node's bounds, an empty box at the origin until a caller changes it.
     */
    public Rectangle2D getBounds(GraphNode node) {
        // The stored rectangle itself, not a copy: changing it changes the node's bounds.
        return (Rectangle2D) bounds.computeIfAbsent(node, n -> new Rectangle2D.Double());
    }

    /**
     * The edge's points from source to target; empty until a path is set.
     */
    public List getPath(GraphEdge edge) {
        List path = (List) paths.get(edge);
        // Always a new list, so changes to it are kept only through setPath.
        return path == null ? new ArrayList() : new ArrayList(path);
    }

    public void setPath(GraphEdge edge, List points) {
        // Each point is copied, so later changes to the caller's points do not reach the stored
        // path.
        List copy = new ArrayList();
        for (int i = 0; i < points.size(); i++) {
            Point2D p = (Point2D) points.get(i);
            copy.add(new Point2D.Double(p.getX(), p.getY()));
        }
        paths.put(edge, copy);
    }

    public ItemMap getItemMap(Object key) {
        return (ItemMap) itemMaps.get(key);
    }

    public void addItemMap(Object key, ItemMap map) {
        // Replaces any map already registered under the same key.
        itemMaps.put(key, map);
    }

    public void removeItemMap(Object key) {
        itemMaps.remove(key);
    }
}
