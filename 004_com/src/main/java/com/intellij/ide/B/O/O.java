package com.intellij.ide.B.O;

/** A change reported to the statistics collector. */
public class O {
}
