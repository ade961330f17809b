package app.ui;

/**
 * Configuration part for the text of a generic node realizer; registered in a Configuration by its class.
 */
public interface TextConfig {
}
