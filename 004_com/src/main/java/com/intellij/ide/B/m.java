package com.intellij.ide.B;

/** The scope provider a statistics session runs in. */
public class m {
}
