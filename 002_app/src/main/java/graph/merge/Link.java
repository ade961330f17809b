package graph.merge;

/**
 * A typed link from a group's key to a target key, with hints for both ends.
 */
public class Link {
    private final byte kind;
    private final Object target;
    private final Object sourceHint;
    private final Object targetHint;

    /**
     * Hints may be null; nothing here checks them.
     */
    public Link(byte kind, Object target, Object sourceHint, Object targetHint) {
        this.kind = kind;
        this.target = target;
        this.sourceHint = sourceHint;
        this.targetHint = targetHint;
    }

    public byte getKind() {
        return kind;
    }

    public Object getTarget() {
        return target;
    }

    public Object getSourceHint() {
        return sourceHint;
    }

    public Object getTargetHint() {
        return targetHint;
    }

    /**
     * Every link counts once.
     */
    public int getWeight() {
        // Constant, so a total weight always equals the number of links.
        return 1;
    }

    public String toString() {
        // Hints are left out of the text.
        return "Link(" + kind + " -> " + target + ")";
    }
}
