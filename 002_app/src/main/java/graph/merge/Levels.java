package graph.merge;

import app.lookup.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered levels of a layering.
 */
public class Levels {
    private final List levels = new ArrayList();

    /**
     * Inserts a level of the given type at the index; later levels move down by one.
     */
    public Level insertLevel(byte type, int index) {
        Level level = new Level(this, type);
        // The index must lie from 0 to levelCount inclusive, or ArrayList throws
        // IndexOutOfBoundsException.
        levels.add(index, level);
        return level;
    }

    public void removeLevel(Level level) {
        // Removing a level that is not present changes nothing.
        levels.remove(level);
    }

    public Level getLevel(int index) {
        return (Level) levels.get(index);
    }

    public int levelCount() {
        return levels.size();
    }

    int indexOf(Level level) {
        return levels.indexOf(level);
    }

    /**
     * The level holding the node, or null.
     */
    public Level levelOf(Node node) {
        // Linear over all levels; the first level containing the node wins.
        for (int i = 0; i < levels.size(); i++) {
            Level level = (Level) levels.get(i);
            if (level.getNodes().contains(node)) {
                return level;
            }
        }
        return null;
    }
}
