package F.layout;

/**
 * An edge label as seen by layout code.
 */
public interface EdgeLabelModel {
}
