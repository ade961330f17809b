package com.intellij.F.O;

/** A value of the obfuscated statistics code that a handler compares against (its constants are hidden). */
public class O {
}
