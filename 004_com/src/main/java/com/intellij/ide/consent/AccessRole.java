package com.intellij.ide.consent;

/**
 * A role a participant has in a shared session; its constants are reached only through the hidden member table.
 * The static values are flow-control values of the obfuscated code.
 * They start at their defaults, which take the normal path.
 */
public enum AccessRole {
  /**
   * There are no constants, so values() is empty.
   */
  ;

  /**
   * Nothing assigns this field, so current() returns null.
   */
  private static String currentValue;
  private static String tagValue;

  public static String current() {
    return currentValue;
  }

  public static String tag() {
    return tagValue;
  }

  /**
   * It replaces what tag() returns for every caller.
   */
  public static void tag(String value) {
    tagValue = value;
  }
}
