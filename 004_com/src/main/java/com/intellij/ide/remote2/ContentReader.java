package com.intellij.ide.remote2;

/** A query of a licence payload for its content. */
public class ContentReader {
}
