package app.ui.view;

/**
 * Configuration part that sets up how a realizer is viewed.
 */
public interface ViewConfig {
}
