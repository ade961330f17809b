package app.ui;

/**
 * Path calculator of an edge configuration; every configuration needs one.
 */
public interface Bg {
}
