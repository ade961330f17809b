package com.intellij.ide.B.A.B;

/** A state of the shared-session options (paired with an O.O value by the statistics handlers). */
public class Fg {
}
