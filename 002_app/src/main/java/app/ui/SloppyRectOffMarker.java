/*
 * Carries no state, and its only behaviour is a fixed descriptive toString.
 */
package app.ui;

final class SloppyRectOffMarker {

    public String toString() {
        return "sloppy rect painting off";
    }
}
