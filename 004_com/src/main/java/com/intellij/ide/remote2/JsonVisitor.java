package com.intellij.ide.remote2;

/** Receives the values read from a JSON document. */
public class JsonVisitor {
}
