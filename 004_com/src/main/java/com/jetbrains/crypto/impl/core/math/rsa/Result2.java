package com.jetbrains.crypto.impl.core.math.rsa;

/** Parameters handed to a cipher (a key, or a key with extras). */
public interface Result2 {
}
