package com.intellij.ide.B.A.B;

/** A permission option of the shared-session options panel. */
public class FG {
}
