package app.ui;

/**
 * Hook of an edge configuration, run when the configuration is installed on an edge.
 */
public interface FA {
    /**
     * Runs on each install, so it may see the same edge more than once.
     */
    void configure(ConfigurableEdge edge);
}
