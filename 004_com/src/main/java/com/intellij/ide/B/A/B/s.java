package com.intellij.ide.B.A.B;

/** A per-plugin handler that is bound to a session. */
public interface s extends n {
}
