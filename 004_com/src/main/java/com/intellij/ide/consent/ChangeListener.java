package com.intellij.ide.consent;

/** Listens to changes of a consent item. */
public class ChangeListener {
}
