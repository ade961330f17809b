package diagram.base;

/**
 * Item map whose values can be read and written as objects, ints, doubles and booleans.
 */
public interface DataStore extends ItemMap {
    /**
     * The typed getters and setters read and write the value for one item key, like get from
     * ItemMap.
     */
    int getInt(Object itemKey);

    double getDouble(Object itemKey);

    boolean getBool(Object itemKey);

    void set(Object itemKey, Object value);

    void setInt(Object itemKey, int value);

    void setDouble(Object itemKey, double value);

    void setBool(Object itemKey, boolean value);
}
