package graph.merge;

/**
 * Holder of descriptor comparators.
 */
public class Describer {
}
