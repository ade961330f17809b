package com.jetbrains.ls.responses;

/** A licensed asset's extra value, kept as read. */
public class EncodedAsset {
  private final String value;

  /**
   * Stored unchecked, so null and empty strings are kept as given.
   */
  public EncodedAsset(String value) {
    this.value = value;
  }
}
