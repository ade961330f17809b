package com.intellij.ide.consent;

/** Selects consents. */
public class ConsentPredicate {
}
