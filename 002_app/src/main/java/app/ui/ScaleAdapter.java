/*
 * A ScaleSource that reports the x and y scale factors of the wrapped ScaleSource, each divided by
 * 1.0.
 */
package app.ui;

import app.scale.ScaleSource;

class ScaleAdapter implements ScaleSource {
    private final ScaleSource scale;
    private final ScaledView owner;

    ScaleAdapter(ScaledView view, ScaleSource scale) {
        owner = view;
        this.scale = scale;
    }

    public double getScaleX() {
        return scale.getScaleX() / 1.0;
    }

    public double getScaleY() {
        return scale.getScaleY() / 1.0;
    }
}
