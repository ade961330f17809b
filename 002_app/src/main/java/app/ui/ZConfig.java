package app.ui;

/**
 * Configuration part for the stacking order of a generic node realizer; registered in a Configuration by its class.
 */
public interface ZConfig {
}
