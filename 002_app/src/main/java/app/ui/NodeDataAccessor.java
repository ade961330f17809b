/*
 * Exposes per-node user data as a data store. The object get and set reach the user data held by
 * the node's visual. This works only when the key is a graph node whose graph is a view graph and
 * whose visual is a DataNodeVisual.
 */
package app.ui;

import diagram.base.DataStore;
import diagram.base.GraphModel;
import diagram.base.GraphNode;

class NodeDataAccessor implements DataStore {

    /**
     * The typed getters always return 0, 0.0 or false, and the typed setters further down do
     * nothing. Only the object get and set carry data.
     */
    public int getInt(Object itemKey) {
        return 0;
    }
    
    public double getDouble(Object itemKey) {
        return 0.0;
    }
    
    public boolean getBool(Object itemKey) {
        return false;
    }
    
    public Object get(Object itemKey) {
        if (itemKey instanceof GraphNode) {
            GraphModel graph = ((GraphNode)itemKey).getGraph();
            if (graph instanceof ViewGraph) {
                NodeVisual visual = ((ViewGraph)graph).getVisual((GraphNode)itemKey);
                if (visual instanceof DataNodeVisual) {
                    return ((DataNodeVisual)visual).getUserData();
                }
            }
        }
        // Reached when the key is not a node, its graph is not a view graph, or its visual holds
        // no user data.
        return null;
    }
    
    public void setDouble(Object itemKey, double value) {
    }
    
    public void setInt(Object itemKey, int value) {
    }
    
    public void setBool(Object itemKey, boolean value) {
    }

    /**
     * Under the same conditions as get, the value is silently dropped.
     */
    public void set(Object itemKey, Object value) {
        if (itemKey instanceof GraphNode) {
            GraphModel graph = ((GraphNode)itemKey).getGraph();
            if (graph instanceof ViewGraph) {
                NodeVisual visual = ((ViewGraph)graph).getVisual((GraphNode)itemKey);
                if (visual instanceof DataNodeVisual) {
                    ((DataNodeVisual)visual).setUserData(value);
                }
            }
        }
    }
}
