package com.intellij.ide.remote2;

/** Decrypts a licence's signed content with its signature. */
public class Decryptor {
  private final LicenseInfo license;
  private final byte[] signature;

  /**
   * The key is not kept; the signature array is stored as passed, not copied.
   */
  public Decryptor(LicenseInfo license, byte[] signature, long key) {
    this.license = license;
    this.signature = signature;
  }
}
