package com.jetbrains.crypto.impl.core.math.rsa;

/** The data is too long (or too short) for the key. */
public class CodecException extends IllegalArgumentException {
  /**
   * Unchecked like IllegalArgumentException, so callers need not declare or catch it.
   */
  public CodecException(String message) {
    super(message);
  }
}
