package com.jetbrains.bits;

/** Bit data could not be encoded. */
public class BitsException extends IllegalStateException {
  /**
   * The key is ignored; message and cause pass to IllegalStateException.
   */
  public BitsException(long key, String message, Throwable cause) {
    super(message, cause);
  }
}
