package app.ui;

/**
 * A named group of a graph controller's model.
 */
public class Group {
    private final String name;

    public Group(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Shown by its name; equality stays by identity.
     */
    public String toString() {
        return name;
    }
}
