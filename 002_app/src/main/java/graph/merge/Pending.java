package graph.merge;

/**
 * A link added to the group of a key, remembered so it can be taken out again.
 */
class Pending {
    private final Object groupKey;
    private final Link link;

    /**
     * Key and link are kept together so this link can be found in that key's list again.
     */
    Pending(Object groupKey, Link link) {
        this.groupKey = groupKey;
        this.link = link;
    }

    Object getGroupKey() {
        return groupKey;
    }

    Link getLink() {
        return link;
    }
}
