/*
 * Wraps a string so that toString returns it as given.
 */
package app.ui;

final class TaggedString
{
    private final String value;

    TaggedString(String value)
    {
        this.value = value;
    }

    public String toString()
    {
        return this.value;
    }
}
