package com.intellij.ide.licensing.model;

/** Answers queries about a licence. */
public class QueryHandler {
}
