package com.jetbrains.crypto.impl.core.math.rsa.keys;

/** A private key with the extra numbers (primes, exponents, coefficient) that speed up its use. */
public class ScalarValue extends ValueHolder {
}
