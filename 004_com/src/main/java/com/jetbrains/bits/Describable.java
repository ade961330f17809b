package com.jetbrains.bits;

/** A value of the obfuscated bit-data code that has a text form. */
public interface Describable {
}
