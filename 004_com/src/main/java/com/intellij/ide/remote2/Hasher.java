package com.intellij.ide.remote2;

/** A query of a licence payload for its hash. */
public class Hasher {
}
