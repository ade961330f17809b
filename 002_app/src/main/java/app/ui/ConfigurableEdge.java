package app.ui;

import java.awt.Component;

/**
 * An edge whose behaviour comes from an EdgeConfiguration; refreshing repaints the component it
 * is shown in, if any.
 */
public class ConfigurableEdge {
    private EdgeConfiguration configuration;
    private final Component view;

    public ConfigurableEdge() {
        // Without a view, refresh does nothing.
        this(null);
    }

    public ConfigurableEdge(Component view) {
        this.view = view;
    }

    public String getConfigurationName() {
        // Null until a configuration is applied.
        return configuration == null ? null : configuration.name;
    }

    public void refresh() {
        if (view != null) {
            view.repaint();
        }
    }

    static EdgeConfiguration configurationOf(ConfigurableEdge edge) {
        return edge.configuration;
    }

    /**
     * Only stores the configuration. Call refresh to repaint.
     */
    static void applyConfiguration(ConfigurableEdge edge, EdgeConfiguration configuration) {
        edge.configuration = configuration;
    }
}
