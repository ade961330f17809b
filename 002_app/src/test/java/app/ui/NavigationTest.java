/*
 * Tests keyboard zoom on the overview panel, a single step of a pan animation, and the end frame
 * of a scale animation.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class NavigationTest {
    @Test
    void keysZoomPanStepsAndScaleEffectRuns() throws Exception {
        ViewHost view = new ViewHost(new ViewGraph());
        OverviewPanel overview = new OverviewPanel(view);
        KeyEvent plus = new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ADD, '+');
        overview.getKeyListeners()[0].keyPressed(plus);
        // Keys are ignored until the client property turns keyboard navigation on, so the first
        // plus leaves the zoom at 1.0.
        assertEquals(1.0, view.getZoom());
        overview.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
        overview.getKeyListeners()[0].keyPressed(plus);
        // One plus step takes the zoom from 1.0 to 1.25.
        assertEquals(1.25, view.getZoom());

        // One tick on the event thread covers a quarter of the way; the timer cannot step in.
        PanAnimator pan = new PanAnimator(new PanController(view));
        double[] x = new double[1];
        SwingUtilities.invokeAndWait(() -> {
            pan.animateTo(100, 0, 0.25);
            pan.actionPerformed(null);
            x[0] = view.getCenter().getX();
        });
        assertEquals(25.0, x[0]);

        ScaleAnimation grow = (ScaleAnimation) new ScaleEffectView().createAnimation(view, 200, 100, false);
        grow.setProgress(1.0);
        // At full progress the frame is centred on the point (200, 100) given to createAnimation;
        // the width is what this view yields at that stage.
        assertEquals(96.875, grow.frame.getWidth());
        assertEquals(200.0, grow.frame.getCenterX());
        assertEquals(100.0, grow.frame.getCenterY());
    }
}
