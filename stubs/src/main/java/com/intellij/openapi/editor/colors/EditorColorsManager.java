// Stand-in for the host platform's API: the colour schemes; the global one maps colour keys to attributes.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EditorColorsManager {
  private static final EditorColorsManager INSTANCE = new EditorColorsManager();

  /** Changes of the global scheme (application message bus). */
  public static final com.intellij.util.messages.Topic<EditorColorsListener> TOPIC =
    new com.intellij.util.messages.Topic<>("Editor color scheme changes", EditorColorsListener.class);
  private final MapScheme globalScheme = new MapScheme("Default");

  public static EditorColorsManager getInstance() {
    return INSTANCE;
  }

  public EditorColorsScheme getGlobalScheme() {
    return globalScheme;
  }

  /** A scheme keeping attributes in a map. */
  public static final class MapScheme implements EditorColorsScheme {
    private final String name;
    private final Map<TextAttributesKey, TextAttributes> attributes = new ConcurrentHashMap<>();

    public MapScheme(String name) {
      this.name = name;
    }

    @Override
    public String getName() {
      return name;
    }

    @Override
    public TextAttributes getAttributes(TextAttributesKey key) {
      return attributes.get(key);
    }

    @Override
    public void setAttributes(TextAttributesKey key, TextAttributes value) {
      if (value == null) attributes.remove(key);
      else attributes.put(key, value);
    }
  }
}
