package app.ui;

/**
 * Shows a growing or shrinking square around a point; a finished animation stops being the active
 * one.
 */
public class ScaleEffectView {
    private ScaleAnimation activeAnimation;

    static void setActiveAnimation(ScaleEffectView view, ScaleAnimation animation) {
        view.activeAnimation = animation;
    }
}
