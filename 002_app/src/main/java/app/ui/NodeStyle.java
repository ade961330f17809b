package app.ui;

/**
 * Configuration part that gives a node realizer its look; registered by its class.
 */
public interface NodeStyle {
}
