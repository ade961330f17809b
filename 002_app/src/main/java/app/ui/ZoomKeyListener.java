/*
 * Lets the keyboard pan and zoom the view behind an overview panel. The arrow keys move the view
 * centre by half the visible width or height, and the keypad plus and minus keys scale the zoom by
 * 1.25. Keys are ignored unless the panel's keyboard-navigation client property is Boolean.TRUE.
 */
package app.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

class ZoomKeyListener implements KeyListener {

    private final OverviewPanel owner;

    ZoomKeyListener(OverviewPanel overviewControl) {
        owner = overviewControl;
    }

    public void keyTyped(KeyEvent e) { }

    public void keyReleased(KeyEvent e) {}

    public void keyPressed(KeyEvent e) {
        // A missing property, false, or any non-Boolean value disables every key handled here.
        if (!Boolean.TRUE.equals(owner.getClientProperty("Overview.AllowKeyboardNavigation")))
            return;
        
        switch (e.getKeyCode()) {
            case KeyEvent.VK_RIGHT:
                // Half the view size is in screen pixels and is divided by the zoom to get world
                // units. An 800-pixel-wide view at zoom 2 moves the centre by 0.5*800/2 = 200.
                Point2D p = owner.view.getCenter();
                // Only the x coordinate changes for left and right. The 0.5 is passed through to
                // scrollTo unchanged.
                owner.scrollTo(
                        p.getX()+ (0.5*owner.view.getViewSize().getWidth())/owner.view.getZoom(),
                        p.getY(),
                        0.5
                        );
                if (!NodeVisual.debugMode)
                    break;
            case KeyEvent.VK_LEFT:
                p = owner.view.getCenter();
                owner.scrollTo(
                        p.getX()- (0.5*owner.view.getViewSize().getWidth())/owner.view.getZoom(),
                        p.getY(),
                        0.5
                        );
                if (!NodeVisual.debugMode)
                    break;
            case KeyEvent.VK_UP:
                // Up subtracts from y and down adds to it, the same half-view step scaled by the
                // zoom.
                p = owner.view.getCenter();
                owner.scrollTo(
                        p.getX(),
                        p.getY()-(0.5*owner.view.getViewSize().getHeight())/owner.view.getZoom(),
                        0.5
                        );
                if (!NodeVisual.debugMode)
                    break;
            case KeyEvent.VK_DOWN:
                p = owner.view.getCenter();
                owner.scrollTo(
                        p.getX(),
                        p.getY()+(0.5*owner.view.getViewSize().getHeight())/owner.view.getZoom(),
                        0.5
                        );
                if (!NodeVisual.debugMode)
                    break;
            // VK_ADD and VK_SUBTRACT are the keypad keys. Zoom 1 becomes 1.25, then 1.5625, and
            // dividing by 1.25 undoes each step.
            case KeyEvent.VK_ADD:
                owner.view.setZoom(owner.view.getZoom()*1.25);
                // A refresh follows each zoom change so the view repaints at the new scale.
                owner.view.refresh();
                if (!NodeVisual.debugMode)
                    break;
            case KeyEvent.VK_SUBTRACT:
                owner.view.setZoom(owner.view.getZoom()/1.25);
                owner.view.refresh();
                if (!NodeVisual.debugMode)
                    break;
        }
    }
}
