/*
 * Combines Comparator and Sortable into one type and adds no methods.
 */
package graph.merge;

import app.util.Sortable;
import java.util.Comparator;

interface OrderedComparator extends Comparator, Sortable {

}
