package app.ui;

/**
 * Shows a growing or shrinking square around a point, one animation at a time.
 */
public class ScaleEffectView {
    private ScaleAnimation activeAnimation;

    /**
     * The animation for a square centred on the point; it becomes the active one.
     */
    public F.anim.Animation createAnimation(PaintableHost target, double centerX, double centerY, boolean shrinking) {
        ScaleAnimation animation = new ScaleAnimation(this, target, shrinking);
        animation.centerX = centerX;
        animation.centerY = centerY;
        activeAnimation = animation;
        return animation;
    }

    public boolean isAnimating() {
        return activeAnimation != null;
    }

    static void setActiveAnimation(ScaleEffectView view, ScaleAnimation animation) {
        view.activeAnimation = animation;
    }
}
