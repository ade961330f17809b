/*
 * Static factory that returns a new ValueTable on every call.
 */
package app.util;

import app.lookup.ValueTable;

/**
 * Factories for data tables.
 */
public final class Maps {
    private Maps() {
    }

    public static ValueTable createValueTable() {
        return new ValueTable();
    }
}
