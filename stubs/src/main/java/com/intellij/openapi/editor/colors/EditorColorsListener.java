// Stand-in for the host platform's API: told when the global color scheme changed (EditorColorsManager.TOPIC).
package com.intellij.openapi.editor.colors;

@FunctionalInterface
public interface EditorColorsListener {
  void globalSchemeChange(EditorColorsScheme scheme);
}
