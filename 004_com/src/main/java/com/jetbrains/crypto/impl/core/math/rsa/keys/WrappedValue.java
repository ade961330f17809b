package com.jetbrains.crypto.impl.core.math.rsa.keys;

import com.jetbrains.crypto.impl.core.math.rsa.Result2;

/** Parameters wrapped together with a source of randomness. */
public class WrappedValue implements Result2 {
}
