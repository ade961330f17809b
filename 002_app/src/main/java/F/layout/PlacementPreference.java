/*
 * The private constructor makes the two constants the only instances, so values can be compared
 * with ==; toString gives the readable name.
 */
package F.layout;

/**
 * Which side of its edge a label prefers.
 */
public final class PlacementPreference {
    public static final PlacementPreference LEFT_OF_EDGE = new PlacementPreference("left of edge");
    public static final PlacementPreference ON_EDGE = new PlacementPreference("on edge");

    private final String name;

    private PlacementPreference(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
