package com.intellij.ide.licensing;

/** A licensing session with more state. */
public class ExtendedSession {
}
