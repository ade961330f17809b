/*
 * Attribute with a fixed role and key, whose bounds start as given and can only widen through
 * addBounds.
 */
package graph.merge;

/**
 * Attribute whose bounds grow by union.
 */
public class MutableAttribute implements Attribute {
    private final int role;
    private final Object key;
    private Bounds bounds;

    public MutableAttribute(int role, Object key, Bounds bounds) {
        this.role = role;
        this.key = key;
        this.bounds = bounds;
    }

    public int getRole() {
        return role;
    }

    public Object getKey() {
        return key;
    }

    public Bounds getBounds() {
        return bounds;
    }

    /**
     * A null argument changes nothing.
     */
    public void addBounds(Bounds added) {
        if (added != null) {
            // The first non-null bounds are stored as given; after that, each addition replaces
            // them with the union of old and new.
            bounds = bounds == null ? added : bounds.union(added);
        }
    }
}
