/*
 * Base of node and edge labels: editable text, a box set through setFrame, and a selection flag.
 * HitResult tests points against the box and LabelEditor writes committed text back.
 */
package app.ui;

import java.awt.geom.Rectangle2D;

/**
 * A text shown in a view graph, with its box and selection state.
 */
public abstract class GraphLabel {
    private String text;
    private final Rectangle2D.Double bounds = new Rectangle2D.Double();
    private boolean selected;

    protected GraphLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the live rectangle, not a copy, so changes to it move the label just as setFrame
     * does.
     */
    public Rectangle2D.Double getBounds() {
        return bounds;
    }

    public void setFrame(double x, double y, double width, double height) {
        bounds.setFrame(x, y, width, height);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
