package app.ui;

/**
 * A component that shows a graph.
 */
public interface GraphView {
}
