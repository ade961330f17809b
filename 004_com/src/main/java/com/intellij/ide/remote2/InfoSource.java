package com.intellij.ide.remote2;

import java.util.Date;

/** A licence read from its text: product, licensee, dates, payload and the checks of its markers. */
public interface InfoSource {
  String getProductCode(long key);

  SessionToken getPayload(long key);

  String getLicenseeName(long key);

  Date getIssueDate(long key);

  boolean isValid(long key);

  /**
   * Here the flag comes before the key.
   */
  boolean isAuthorized(boolean flag, long key);

  Date getExpiryDate(long key);

  String getDigest(long key);

  boolean checkMarkerE(long key);

  boolean checkMarkerF(long key);

  /**
   * These methods take the key split into a long and a short; the others take one long.
   */
  boolean isActive(long keyHigh, short keyLow);

  boolean checkMarkerP(long key);

  boolean checkMarkerL(long keyHigh, short keyLow);

  boolean checkMarkerO(long keyHigh, short keyLow);

  int getLevel(long key);

  Date resolveDate(long keyHigh, short keyLow);
}
