// Stand-in for the host platform's API: the name of a colour setting, optionally falling back to another key.
package com.intellij.openapi.editor.colors;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TextAttributesKey implements Comparable<TextAttributesKey> {
  private static final Map<String, TextAttributesKey> KEYS = new ConcurrentHashMap<>();

  private final String externalName;
  private final TextAttributesKey fallbackAttributeKey;

  private TextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
    this.externalName = externalName;
    this.fallbackAttributeKey = fallbackAttributeKey;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName) {
    return KEYS.computeIfAbsent(externalName, name -> new TextAttributesKey(name, null));
  }

  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallback) {
    return KEYS.computeIfAbsent(externalName, name -> new TextAttributesKey(name, fallback));
  }

  /** Every key created so far. */
  public static java.util.List<TextAttributesKey> getAllKeys() {
    return new java.util.ArrayList<>(KEYS.values());
  }

  public String getExternalName() {
    return externalName;
  }

  public TextAttributesKey getFallbackAttributeKey() {
    return fallbackAttributeKey;
  }

  @Override
  public int compareTo(TextAttributesKey o) {
    return externalName.compareTo(o.externalName);
  }

  @Override
  public String toString() {
    return externalName;
  }
}
