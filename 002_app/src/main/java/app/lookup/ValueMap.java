package app.lookup;

/**
 * A lookup whose values can also be set.
 */
public interface ValueMap extends Lookup {
    /**
     * Sets the value that get later returns for the same key.
     */
    void set(Object key, Object value);
}
