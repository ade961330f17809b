package app.lookup;

/**
 * A lookup holding int values.
 */
public interface IntTable extends Lookup {
    /**
     * Typed read for keys whose values are ints.
     */
    int getInt(Object key);
}
