package com.intellij.ide.B;

/** The connection of a statistics session. */
public class S {
}
