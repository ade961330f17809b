package com.jetbrains.bits;

/**
 * A sequence of bits held as bytes (the base of {@link PackedBits}): a copy, a view, equality of the bytes and a
 * hexadecimal form.
 */
public abstract class BitSequence {
  /**
   * A checked IllegalAccessException, so every caller must handle or declare it.
   */
  public abstract String toHexString(long key) throws IllegalAccessException;

  abstract boolean sameBytes(BitSequence other, long key);

  abstract BitSequence createCopy(long key);

  /**
   * Unlike the other operations, this one takes the key split into a long and a short.
   */
  abstract BitSequence createView(long key, short keyTail);
}
