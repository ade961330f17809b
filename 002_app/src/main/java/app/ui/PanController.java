package app.ui;

/**
 * Pans a view smoothly to a point.
 */
public class PanController {
    final ViewHost view;
    private final PanAnimator animator;

    public PanController(ViewHost view) {
        this.view = view;
        this.animator = new PanAnimator(this);
    }

    /**
     * Each animation step covers the given fraction of the remaining way.
     */
    public void panTo(double x, double y, double proportion) {
        // With proportion 0.5, each step halves the remaining distance.
        animator.animateTo(x, y, proportion);
    }
}
