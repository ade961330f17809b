package com.intellij.ide.remote2;

/** Encodes account data. */
public class Encoder {
}
