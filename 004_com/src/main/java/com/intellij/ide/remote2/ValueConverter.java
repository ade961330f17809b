package com.intellij.ide.remote2;

/** Converts values of a remote client model. */
public class ValueConverter {
}
