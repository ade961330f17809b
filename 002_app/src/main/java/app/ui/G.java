package app.ui;

/**
 * Bend handler of an edge configuration; every configuration needs one.
 */
public interface G {
}
