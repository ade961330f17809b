// Stand-in for the host platform's API: typed reads of JVM system properties.
package com.intellij.util;

public final class SystemProperties {
  private SystemProperties() {
  }

  public static boolean getBooleanProperty(String key, boolean defaultValue) {
    String value = System.getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }
}
