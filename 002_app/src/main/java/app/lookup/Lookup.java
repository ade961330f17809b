package app.lookup;

/**
 * Answers a value for a key.
 */
public interface Lookup {
    Object get(Object key);
}
