package app.ui;

/**
 * Something attached to a label graph, paired with it in a Pair.
 */
public interface Attachment {
}
