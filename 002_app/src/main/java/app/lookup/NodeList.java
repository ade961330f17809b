/*
 * Keeps elements in Cells linked both ways, with first, last and count kept by two package
 * methods: insertBefore links a cell and unlink takes one out, both raising modCount. The
 * java.util.List operations come from AbstractSequentialList through CellIterator, which changes
 * the list only through these two methods. appendCell and removeCell let callers move a Cell with
 * its value from one list to another.
 */
package app.lookup;

import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Doubly linked list of cells. Besides the java.util.List operations, cells can be taken out and
 * appended again, so an element moves between lists without being copied.
 */
public class NodeList extends AbstractSequentialList<Object> implements List<Object> {
    Cell first;
    Cell last;
    int count;

    public int size() {
        return count;
    }

    public Cell firstCell() {
        return first;
    }

    /**
     * Links the cell at the end of this list; it must not be held by another list.
     */
    public void appendCell(Cell cell) {
        insertBefore(cell, null);
    }

    /**
     * Unlinks the cell from the list that holds it.
     */
    public void removeCell(Cell cell) {
        // A cell held by no list is ignored, so removing it twice does no harm.
        if (cell.owner != null) {
            cell.owner.unlink(cell);
        }
    }

    public NodeIterator nodes() {
        return new ArrayCursor(toArray());
    }

    public Cursor cursor() {
        return new ArrayCursor(toArray());
    }

    public Stream stream() {
        return new CellStream(this);
    }

    public ListIterator<Object> listIterator(int index) {
        return new CellIterator(index);
    }

    /**
     * Overwrites the cell's links, so a cell still held by another list must be unlinked first or
     * that list would keep pointing at it.
     */
    void insertBefore(Cell cell, Cell ref) {
        cell.owner = this;
        cell.succ = ref;
        // Example: in A, B, inserting before B takes A as pred, so A.succ and B.pred become the
        // new cell; with ref null pred is last, which is null for an empty list and makes the cell
        // first as well.
        cell.pred = ref == null ? last : ref.pred;
        if (cell.pred == null) {
            first = cell;
        } else {
            cell.pred.succ = cell;
        }
        if (ref == null) {
            last = cell;
        } else {
            ref.pred = cell;
        }
        count++;
        modCount++;
    }

    /**
     * The cell must belong to this list; clearing its links and owner lets it be appended
     * elsewhere.
     */
    void unlink(Cell cell) {
        if (cell.pred == null) {
            first = cell.succ;
        } else {
            cell.pred.succ = cell.succ;
        }
        if (cell.succ == null) {
            last = cell.pred;
        } else {
            cell.succ.pred = cell.pred;
        }
        cell.pred = null;
        cell.succ = null;
        cell.owner = null;
        count--;
        modCount++;
    }

    private final class CellIterator implements ListIterator<Object> {
        private Cell next;
        private Cell lastReturned;
        private int nextIndex;

        CellIterator(int index) {
            // An index equal to count is allowed and starts at the end, where next is null.
            if (index < 0 || index > count) {
                throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
            }
            next = first;
            for (int i = 0; i < index; i++) {
                next = next.succ;
            }
            nextIndex = index;
        }

        public boolean hasNext() {
            return next != null;
        }

        public Object next() {
            if (next == null) {
                throw new NoSuchElementException();
            }
            lastReturned = next;
            next = next.succ;
            nextIndex++;
            return lastReturned.value;
        }

        public boolean hasPrevious() {
            return nextIndex > 0;
        }

        public Object previous() {
            // At the end next is null, so the step back starts from last.
            Cell cell = next == null ? last : next.pred;
            if (cell == null) {
                throw new NoSuchElementException();
            }
            next = cell;
            lastReturned = cell;
            nextIndex--;
            return cell.value;
        }

        public int nextIndex() {
            return nextIndex;
        }

        public int previousIndex() {
            return nextIndex - 1;
        }

        public void remove() {
            if (lastReturned == null) {
                throw new IllegalStateException();
            }
            // After previous, the removed cell is next, so the cursor moves past it and the index
            // stays; after next it lay before the cursor, so the index drops. Example: in A, B, C,
            // next returns A (index 1); remove leaves B, C with index 0.
            if (lastReturned == next) {
                next = next.succ;
            } else {
                nextIndex--;
            }
            unlink(lastReturned);
            lastReturned = null;
        }

        public void set(Object value) {
            if (lastReturned == null) {
                throw new IllegalStateException();
            }
            lastReturned.value = value;
        }

        public void add(Object value) {
            // Inserts before the cursor, so next still returns the same element; clearing
            // lastReturned makes remove or set wait for another move.
            insertBefore(new Cell(value), next);
            nextIndex++;
            lastReturned = null;
        }
    }
}
