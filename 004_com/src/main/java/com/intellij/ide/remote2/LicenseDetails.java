package com.intellij.ide.remote2;

import java.util.Date;

/** What a licence says: its digest, dates and whether it is confirmed. */
public class LicenseDetails {
  private final String digest;
  private final Date issueDate;
  private final Date expiryDate;
  private final boolean confirmed;

  /**
   * The key parts sit between the dates and are discarded; the mutable Date objects are kept
   * without copying.
   */
  public LicenseDetails(String digest, long keyHigh, Date issueDate, short keyLow, Date expiryDate, boolean confirmed) {
    this.digest = digest;
    this.issueDate = issueDate;
    this.expiryDate = expiryDate;
    this.confirmed = confirmed;
  }
}
