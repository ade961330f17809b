package app.ui;

import javax.swing.JComponent;

/**
 * Overview of a view; with the client property "Overview.AllowKeyboardNavigation" set to
 * Boolean.TRUE, arrow keys pan the view and keypad plus and minus zoom it.
 */
public class OverviewPanel extends JComponent {
    final ViewHost view;
    private final PanController panner;

    public OverviewPanel(ViewHost view) {
        this.view = view;
        this.panner = new PanController(view);
        // The panel must be focusable for the key listener to receive keys.
        setFocusable(true);
        addKeyListener(new ZoomKeyListener(this));
    }

    /**
     * Pans the view to the world point, each step covering the given fraction of the way.
     */
    public void scrollTo(double x, double y, double proportion) {
        // With proportion 0.5, each step halves the remaining distance.
        panner.panTo(x, y, proportion);
    }
}
