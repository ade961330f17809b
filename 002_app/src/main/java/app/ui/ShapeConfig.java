package app.ui;

/**
 * Configuration part for the shape of a generic node realizer; registered in a Configuration by its class.
 */
public interface ShapeConfig {
}
