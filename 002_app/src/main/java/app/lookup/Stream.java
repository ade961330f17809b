package app.lookup;

/**
 * Element-by-element walk over a NodeList: next returns the current element without moving,
 * advance moves on. It is also an ordinary java.util.stream.Stream over the same elements.
 */
public interface Stream extends java.util.stream.Stream<Object> {
    boolean hasNext();

    /**
     * Does not move. Without advance, repeated calls return the same element.
     */
    Object next();

    void advance();
}
