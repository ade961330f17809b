package com.intellij.ide.remote2;

import com.intellij.account.license.ComponentHolder;

/**
 * The licence entry of one product: its name, version, product code and fallback code, flags, and three further
 * values.
 */
public class BuildRecord implements ComponentHolder {
  private final String name;
  private final long version;
  private final String productCode;
  private final String fallbackCode;
  private final int flags;
  private final String first;
  private final String second;
  private final String third;

  /**
   * All values are stored as given and unchecked; the key is not kept.
   */
  public BuildRecord(String name, long version, String productCode, String fallbackCode, int flags, String first,
                     String second, String third, long key) {
    this.name = name;
    this.version = version;
    this.productCode = productCode;
    this.fallbackCode = fallbackCode;
    this.flags = flags;
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
