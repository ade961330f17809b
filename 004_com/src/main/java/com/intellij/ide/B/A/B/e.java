package com.intellij.ide.B.A.B;

/** The client session the shared-session options panel reads its state from. */
public class e {
}
