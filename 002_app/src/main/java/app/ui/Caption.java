/*
 * Keeps the layout state that node and edge captions share: a placement mode byte, insets, a width
 * and height set together, and a placement stored with its parameter. Subclasses such as
 * EdgeCaption reach the placement only through the package-private setter.
 */
package app.ui;

import java.awt.Insets;

/**
 * Common state of node and edge captions: placement mode, insets, size and the placement with
 * its parameter.
 */
abstract class Caption {
    private byte placementMode;
    /**
     * Starts as zero insets rather than null, so getInsets returns an object unless setInsets is
     * given null.
     */
    private Insets insets = new Insets(0, 0, 0, 0);
    private double width;
    private double height;
    private Object placement;
    private Object parameter;

    public byte getPlacementMode() {
        return placementMode;
    }

    public void setPlacementMode(byte placementMode) {
        this.placementMode = placementMode;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public Object getPlacement() {
        return placement;
    }

    /**
     * Package-private, so EdgeCaption's public setModel routes through it, and the placement and
     * its parameter are always replaced as a pair.
     */
    void setPlacement(Object placement, Object parameter) {
        this.placement = placement;
        this.parameter = parameter;
    }
}
