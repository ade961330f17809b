package diagram.layout;

/**
 * Computes a layout for an arrangeable graph.
 */
public interface LayoutAlgorithm {
    boolean canLayout(ArrangeableGraph g);

    void doLayout(ArrangeableGraph g);
}
