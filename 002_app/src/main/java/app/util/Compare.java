package app.util;

/**
 * Three-way comparison of primitive values: negative, zero or positive.
 */
public final class Compare {
    private Compare() {
    }

    public static int compare(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public static int compare(float a, float b) {
        // NaN compares equal to every value here, and -0.0 equals 0.0, unlike Float.compare.
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    public static int compare(double a, double b) {
        // NaN compares equal to every value here, and -0.0 equals 0.0, unlike Double.compare.
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
