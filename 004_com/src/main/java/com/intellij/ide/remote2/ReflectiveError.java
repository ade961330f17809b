package com.intellij.ide.remote2;

/** A consent item could not be refreshed. */
public class ReflectiveError extends RuntimeException {
}
