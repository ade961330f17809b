package com.intellij.ide.remote2;

/** Formats values of a remote client model. */
public class Formatter {
}
