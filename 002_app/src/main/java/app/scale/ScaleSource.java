package app.scale;

/**
 * Gives horizontal and vertical scale factors.
 */
public interface ScaleSource {
    double getScaleX();

    double getScaleY();
}
