package com.intellij.ide.remote2;

/** Options of a remote client model. */
public class Options {
}
