package com.intellij.ide.B.A;

/** The callbacks of an obfuscated statistics handler. */
public class Fy {
}
