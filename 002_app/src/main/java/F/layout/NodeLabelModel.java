package F.layout;

/**
 * A node label as seen by layout code.
 */
public interface NodeLabelModel {
}
