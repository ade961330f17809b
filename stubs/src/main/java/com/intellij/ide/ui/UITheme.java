// Stand-in for the host platform's API: a UI theme with its id and the editor scheme it brings.
package com.intellij.ide.ui;

public class UITheme {
  private final String id;
  private final String editorSchemeId;

  public UITheme(String id, String editorSchemeId) {
    this.id = id;
    this.editorSchemeId = editorSchemeId;
  }

  public String getId() {
    return id;
  }

  public String getEditorSchemeId() {
    return editorSchemeId;
  }
}
