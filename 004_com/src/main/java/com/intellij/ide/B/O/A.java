package com.intellij.ide.B.O;

/** An attachment of a statistics event. */
public class A {
}
