package com.intellij.ide.B;

/** A statistics source. */
public class r {
}
