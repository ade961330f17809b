package com.jetbrains.crypto.impl.core.math.rsa.keys;

import com.jetbrains.crypto.impl.core.math.rsa.Result2;

/** A key's numbers: modulus and exponent. */
public class ValueHolder implements Result2 {
}
