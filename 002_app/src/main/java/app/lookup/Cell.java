package app.lookup;

/**
 * One link of a NodeList: holds a value and knows its neighbours and the list that holds it.
 */
public class Cell {
    Object value;
    Cell pred;
    Cell succ;
    /**
     * Null while the cell belongs to no list; NodeList sets it on insert and clears it on unlink.
     */
    NodeList owner;

    Cell(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public Cell successor() {
        return succ;
    }
}
