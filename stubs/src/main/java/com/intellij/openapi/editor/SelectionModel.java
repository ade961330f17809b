// Stand-in for the host platform's API: the selection of an editor.
package com.intellij.openapi.editor;

public interface SelectionModel {
  void setSelection(int startOffset, int endOffset);

  int getSelectionStart();

  int getSelectionEnd();
}
