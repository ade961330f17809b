package app.ui;

/**
 * Style a ShapePainter draws and fills a path with.
 */
public interface ShapeStyle {
}
