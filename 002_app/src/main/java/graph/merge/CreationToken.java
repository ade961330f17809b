package graph.merge;

/**
 * Passed to package constructors by the code allowed to create the object.
 */
public final class CreationToken {
}
