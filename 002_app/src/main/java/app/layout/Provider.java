package app.layout;

/**
 * The layout of an edge a label belongs to.
 */
public interface Provider {
}
