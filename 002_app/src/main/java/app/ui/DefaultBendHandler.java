package app.ui;

/**
 * The bend handler every edge configuration starts with.
 */
public class DefaultBendHandler implements G {
}
