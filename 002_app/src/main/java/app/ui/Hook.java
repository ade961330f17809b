package app.ui;

/**
 * Configuration part with extra behaviour for a generic node realizer; registered by its class.
 */
public interface Hook {
}
