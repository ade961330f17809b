package com.intellij.ide.B.A;

/** The context an obfuscated statistics handler is created with. */
public class e {
}
