package app.ui;

/**
 * The path calculator every edge configuration starts with.
 */
public class DefaultPathCalculator implements Bg {
}
