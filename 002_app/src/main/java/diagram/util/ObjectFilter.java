package diagram.util;

/**
 * Decides whether an object is accepted.
 */
public interface ObjectFilter {
    boolean accept(Object obj);
}
