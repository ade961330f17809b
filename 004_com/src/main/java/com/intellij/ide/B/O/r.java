package com.intellij.ide.B.O;

/** The source of a statistics event. */
public class r {
}
