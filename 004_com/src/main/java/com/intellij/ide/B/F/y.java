package com.intellij.ide.B.F;

/** The session an obfuscated statistics handler belongs to. */
public class y {
}
