/*
 * Immutable pairing of a LabelGraphModel with an Attachment, both fixed at construction with no
 * null check.
 */
package app.ui;

final class Pair
{
    private final LabelGraphModel first;
    private final Attachment second;

    public Pair(LabelGraphModel first, Attachment second)
    {
        this.first = first;
        this.second = second;
    }

    public LabelGraphModel getFirst()
    {
        return this.first;
    }

    public Attachment getSecond()
    {
        return this.second;
    }
}
