/*
 * Animates panning of the owner's view towards a target centre, driven by a 20 ms Swing timer.
 * animateTo stores the target, the fraction of the remaining gap to cover per tick and a 500 ms
 * deadline, and starts the timer if it is idle. Each tick moves the centre that fraction closer
 * and repaints. When progress is at least 1, the deadline has passed or the scaled gap is under 5,
 * the timer stops and the centre snaps onto the target.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

final class PanAnimator
        implements ActionListener {
    private final Timer timer;
    private Point2D.Double target;
    private long deadline;
    private double progress;
    private final PanController owner;

    public PanAnimator(PanController controller) {
        owner = controller;
        target = new Point2D.Double(0.0D, 0.0D);
        timer = new Timer(20, this);
        timer.setRepeats(true);
        timer.setDelay(20);
    }

    public void actionPerformed(ActionEvent event) {
        Point2D center = owner.view.getCenter();
        double scale = owner.view.getScale();
        double distX = target.x - center.getX();
        double distY = target.y - center.getY();
        // The fraction applies to the gap that remains, so the motion slows down. With progress
        // 0.25 and a gap of 100, the centre moves 25, then 18.75, then about 14.06.
        double curX = center.getX() + distX * progress;
        double curY = center.getY() + distY * progress;
        double relX = target.x - curX;
        double relY = target.y - curY;
        // The remaining gap is multiplied by the view scale, so the threshold of 5 is measured
        // after scaling, not in model units.
        if (progress >= 1.0D || System.currentTimeMillis() > deadline || Math.max(Math.abs(relX), Math.abs(relY)) * scale < 5D) {
            timer.stop();
            curX = target.x;
            curY = target.y;
        }
        owner.view.setCenter(curX, curY);
        owner.view.updateView();
    }

    public void animateTo(double targetX, double targetY, double proportion) {
        target.x = targetX;
        target.y = targetY;
        progress = proportion;
        deadline = System.currentTimeMillis() + 500L;
        // A call made while the timer runs only retargets it and renews the deadline; the timer
        // keeps its schedule.
        if (!timer.isRunning()) {
            timer.start();
        }
    }
}
