package graph.merge;

import app.lookup.NodeList;

/**
 * Keeps edges between neighbouring levels once a level has been inserted next to a root level.
 */
public interface Resolver {
    /**
     * Splits the accepted edges of the root's nodes that cross the inserted level (incoming edges,
     * or outgoing ones when rev) with a node in that level, and returns the splits as Items.
     */
    NodeList resolve(Level root, boolean rev, Level inserted, EdgeFilter filter);
}
