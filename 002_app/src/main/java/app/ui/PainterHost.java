package app.ui;

/**
 * The node painter that other painters pass their work on to.
 */
public interface PainterHost extends NodePainter {
}
