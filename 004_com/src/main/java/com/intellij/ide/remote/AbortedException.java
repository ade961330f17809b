package com.intellij.ide.remote;

/** A browser launch was aborted. */
public class AbortedException extends RuntimeException {
}
