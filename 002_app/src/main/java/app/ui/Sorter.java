package app.ui;

import java.util.Comparator;

/**
 * An order for items.
 */
interface Sorter extends Comparator {
}
