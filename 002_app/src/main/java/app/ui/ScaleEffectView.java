package app.ui;

/**
 * Shows a growing or shrinking square around a point; a finished animation stops being the active
 * one.
 */
public class ScaleEffectView {
    private ScaleAnimation activeAnimation;

    /**
     * The animation for a square centred on the point; it becomes the active one.
     */
    public F.anim.Animation createAnimation(PaintableHost target, double centerX, double centerY, boolean shrinking) {
        ScaleAnimation animation = new ScaleAnimation(this, target, shrinking);
        // The centre is set after construction.
        animation.centerX = centerX;
        animation.centerY = centerY;
        // A new animation replaces the one that was active before.
        activeAnimation = animation;
        return animation;
    }

    static void setActiveAnimation(ScaleEffectView view, ScaleAnimation animation) {
        view.activeAnimation = animation;
    }
}
