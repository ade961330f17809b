package diagram.base;

/**
 * Answers a value for a node, edge or other item.
 */
public interface ItemMap {
    /**
     * PathRouter routes an edge only when this returns Boolean.TRUE; any other value, null
     * included, leaves it out.
     */
    Object get(Object item);
}
