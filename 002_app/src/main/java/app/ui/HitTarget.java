package app.ui;

/**
 * Something a HitTester can test points against.
 */
public interface HitTarget {
}
