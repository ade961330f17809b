package app.layout;

/**
 * A label as seen by layout code.
 */
public interface Node {
}
