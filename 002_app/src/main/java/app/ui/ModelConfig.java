package app.ui;

/**
 * Configuration part for the model of a generic node realizer; registered in a Configuration by its class.
 */
public interface ModelConfig {
}
