package com.intellij.ide.B.A.B;

/** A handler the obfuscated statistics code keeps per plugin. */
public interface n {
}
