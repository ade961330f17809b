package com.jetbrains.crypto.impl.core.math.rsa;

/** What a key is used for; the constants are reached only through the hidden member table. */
public enum Mode {
}
