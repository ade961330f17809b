package app.util;

/**
 * Marks a comparator that may be used to sort library lists.
 */
public interface Sortable {
}
