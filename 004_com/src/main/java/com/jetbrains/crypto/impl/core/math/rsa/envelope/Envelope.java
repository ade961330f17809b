package com.jetbrains.crypto.impl.core.math.rsa.envelope;

import com.jetbrains.crypto.impl.core.math.rsa.Mode;
import com.jetbrains.crypto.impl.core.math.rsa.keys.ValueHolder;

/** Describes one use of a key: the algorithm's name, its strength in bits, the key and what it is used for. */
public class Envelope {
  private final String name;
  private final int bitsOfSecurity;
  private final ValueHolder key;
  private final Mode mode;

  /**
   * The fields are final and set once. keyValue and mode are stored by reference, and
   * bitsOfSecurity is not range-checked.
   */
  public Envelope(String name, long key, int bitsOfSecurity, ValueHolder keyValue, Mode mode) {
    this.name = name;
    this.bitsOfSecurity = bitsOfSecurity;
    this.key = keyValue;
    this.mode = mode;
  }
}
