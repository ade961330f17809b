package app.ui;

import app.scale.ScaleSource;

/**
 * A view whose scale follows another scale source.
 */
public class ScaledView {
    private final ScaleSource scale;

    public ScaledView(ScaleSource source) {
        // The adapter is given this view as well as the source whose scale it follows.
        this.scale = new ScaleAdapter(this, source);
    }

    public ScaleSource getScale() {
        return scale;
    }
}
