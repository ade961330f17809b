package app.lookup;

import java.util.HashMap;
import java.util.Map;

/**
 * Hash table of values by key; a null value removes the entry. Number values are also read as
 * ints.
 */
public class ValueTable implements ValueMap, IntTable {
    private final Map values = new HashMap();

    public Object get(Object key) {
        return values.get(key);
    }

    public void set(Object key, Object value) {
        // Null is never stored, so get returns null for a removed key and for an absent key alike.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public int getInt(Object key) {
        Object value = values.get(key);
        // A missing key reads as 0 and a value of 2.7 as 2. A non-Number value throws
        // ClassCastException.
        return value == null ? 0 : ((Number) value).intValue();
    }
}
