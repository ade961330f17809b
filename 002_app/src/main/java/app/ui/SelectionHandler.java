/*
 * Callback applied to one graph label.
 */
package app.ui;

public interface SelectionHandler {
    public void handle(GraphLabel label);
}
