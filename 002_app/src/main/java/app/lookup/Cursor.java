package app.lookup;

/**
 * Walks a sequence: ok tells whether a current element exists, next moves on.
 */
public interface Cursor {
    boolean ok();

    /**
     * Meaningful only while ok() returns true.
     */
    Object current();

    void next();
}
