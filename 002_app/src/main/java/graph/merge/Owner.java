package graph.merge;

/**
 * Holder of target-order comparators.
 */
public class Owner {
}
