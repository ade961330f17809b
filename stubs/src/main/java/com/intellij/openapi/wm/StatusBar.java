// Stand-in for the host platform's API: the status bar of a frame.
package com.intellij.openapi.wm;

import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;

public interface StatusBar {
  Project getProject();

  FileEditor getCurrentEditor();

  void setInfo(String text);

  String getInfo();
}
