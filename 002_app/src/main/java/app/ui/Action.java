package app.ui;

/**
 * A command of a graph controller.
 */
public abstract class Action {
    /**
     * Each subclass defines the command it runs.
     */
    public abstract void perform();
}
