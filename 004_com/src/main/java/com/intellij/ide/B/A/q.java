package com.intellij.ide.B.A;

/** A part of the obfuscated statistics code that is reached only through the hidden member table. */
public class q {
}
