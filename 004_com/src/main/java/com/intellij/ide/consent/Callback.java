package com.intellij.ide.consent;

/** What a consent dialog reports its result to. */
public class Callback {
}
