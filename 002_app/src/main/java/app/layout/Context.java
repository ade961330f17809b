package app.layout;

/**
 * The layout of a node.
 */
public interface Context {
}
