package graph.merge;

/**
 * Layout data of a node: its role (0 for an ordinary node), its group key and its bounds.
 */
public interface Attribute {
    int getRole();

    Object getKey();

    Bounds getBounds();
}
