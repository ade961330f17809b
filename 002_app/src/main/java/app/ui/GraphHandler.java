package app.ui;

/**
 * The handler a view graph hands its input to.
 */
public interface GraphHandler {
}
