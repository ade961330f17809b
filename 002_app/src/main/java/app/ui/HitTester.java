/*
 * Contract for deciding whether a HitTarget contains the point given by the two doubles.
 */
package app.ui;

public interface HitTester {
    boolean containsPoint(HitTarget hittarget, double d, double d1);
}
