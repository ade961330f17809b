package app.ui;

/**
 * Provider interface of an edge configuration, registered in a ConfigRegistry under its class.
 */
public interface lt {
}
