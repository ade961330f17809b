package com.intellij.ide.B.O;

/** A filter of statistics events. */
public class B {
}
