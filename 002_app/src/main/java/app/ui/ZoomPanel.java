/*
 * A small panel of two buttons that multiply or divide the view's zoom by 1.25 and then repaint
 * the view.
 */
package app.ui;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Two buttons that zoom a view in and out by 1.25.
 */
public class ZoomPanel extends JPanel {
    private final ViewHost view;

    public ZoomPanel(ViewHost view) {
        this.view = view;
        JButton in = new JButton(new ZoomIcon(this, true));
        in.addActionListener(e -> zoomBy(1.25));
        JButton out = new JButton(new ZoomIcon(this, false));
        out.addActionListener(e -> zoomBy(1 / 1.25));
        add(in);
        add(out);
    }

    private void zoomBy(double factor) {
        // Zooming in twice takes 1.0 to 1.5625, and zooming out twice restores 1.0.
        view.setZoom(view.getZoom() * factor);
        view.refresh();
    }
}
