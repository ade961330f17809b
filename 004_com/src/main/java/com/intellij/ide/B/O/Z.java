package com.intellij.ide.B.O;

/** A part of the statistics collector that is reached only through the hidden member table. */
public class Z {
}
