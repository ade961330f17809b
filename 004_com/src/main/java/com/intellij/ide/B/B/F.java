package com.intellij.ide.B.B;

/** An item a statistics session is made of. */
public class F {
}
