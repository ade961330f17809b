package app.ui;

/**
 * Rendering hint value (under Graphics2DKeys.CONTEXT) for a graphics context with reduced
 * detail, e.g. for printing: no antialiased outlines and no selection marks.
 */
public final class ContextHint {
    private final boolean disabled;

    /**
     * Fixed when the hint is made.
     */
    public ContextHint(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
