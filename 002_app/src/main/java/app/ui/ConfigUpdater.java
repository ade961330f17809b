package app.ui;

/**
 * Configuration part run on a realizer whenever a configuration is applied to it.
 */
public interface ConfigUpdater {
    /**
     * Runs on every apply, so it may run several times for one realizer.
     */
    void apply(GenericNodeRealizer realizer);
}
