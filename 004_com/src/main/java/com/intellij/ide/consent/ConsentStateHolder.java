package com.intellij.ide.consent;

/** Holds the consent state shown by a consent panel. */
public class ConsentStateHolder {
}
