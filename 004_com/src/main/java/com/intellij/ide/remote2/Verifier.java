package com.intellij.ide.remote2;

/** A query of a licence payload that verifies its type. */
public class Verifier {
}
