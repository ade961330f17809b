package app.ui;

/**
 * Passed to the ConfigRegistry constructor by the code allowed to create a registry.
 */
public final class RegistryPass {
}
