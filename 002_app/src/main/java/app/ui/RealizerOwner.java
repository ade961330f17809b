package app.ui;

/**
 * Something placed by a node realizer.
 */
public interface RealizerOwner {
    /**
     * The realizer tying this owner to its primary and secondary views.
     */
    NodeRealizer getRealizer();

    void setLocation(double x, double y);
}
