// Stand-in for the host platform's API: the parsed form of a file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public interface PsiFile {
  Project getProject();

  String getName();
}
