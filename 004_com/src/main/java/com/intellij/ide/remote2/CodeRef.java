package com.intellij.ide.remote2;

/** A reference to a class to read JSON into. */
public class CodeRef {
}
