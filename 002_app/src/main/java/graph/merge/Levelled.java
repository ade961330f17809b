package graph.merge;

/**
 * An item that can be assigned a level.
 */
public interface Levelled {

    void setLevel(int level);

    int getLevel();

    boolean isResolved();
}
