package app.ui;

/**
 * Configuration part that indexes a generic node realizer's items; registered by its class.
 */
public interface Index {
}
