package com.intellij.ide.remote2;

/** A notice produced by opening a URL. */
public class Notice {
}
