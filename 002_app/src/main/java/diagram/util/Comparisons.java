package diagram.util;

/**
 * Three-way comparison of sort keys.
 */
public final class Comparisons {
    private Comparisons() {
    }

    public static int compare(double a, double b) {
        // NaN compares equal to every value here, and -0.0 equals 0.0.
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
