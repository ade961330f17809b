package app.ui;

/**
 * Configuration part for the fill of a generic node realizer; registered in a Configuration by its class.
 */
public interface FillConfig {
}
