/*
 * Holds one licence entry's id, value and validity range in final fields that are set once in the
 * constructor.
 */
package com.intellij.ide.licensing.remote2;

import com.intellij.account.license.ComponentHolder;
import java.util.Date;

/** A licence entry: its id, value and validity dates. */
public class LicenseEntry implements ComponentHolder {
  private final String id;
  private final String value;
  private final Date from;
  private final Date until;

  /**
   * The key argument sits between from and until and is not stored.
   */
  public LicenseEntry(String id, String value, Date from, long key, Date until) {
    this.id = id;
    this.value = value;
    this.from = from;
    this.until = until;
  }
}
