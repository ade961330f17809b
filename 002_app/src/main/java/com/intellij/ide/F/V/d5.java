package com.intellij.ide.F.V;

/**
 * Key helper of the hidden-string classes: a(seed, seed, context) gives a helper whose a(value)
 * returns the value as given. It holds no table and decodes nothing.
 */
public final class d5 {
    private d5() {
    }

    /**
     * The seeds and context are not used; each call returns a new instance.
     */
    public static d5 a(long seed1, long seed2, Object context) {
        return new d5();
    }

    /**
     * Returns the value unchanged.
     */
    public long a(long value) {
        return value;
    }
}
