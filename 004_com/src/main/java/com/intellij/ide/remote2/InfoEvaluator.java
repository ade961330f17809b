package com.intellij.ide.remote2;

/** A query of a licence that evaluates what it says. */
public class InfoEvaluator {
}
