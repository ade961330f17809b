package com.jetbrains.bits;

/** A value of the obfuscated bit-data code that its callers reach with a key. */
public interface Keyed {
}
