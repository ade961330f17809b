// Stand-in for the host platform's API: maps documents of a project to their parsed files.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PsiDocumentManager {
  private static final Map<Project, PsiDocumentManager> INSTANCES = new ConcurrentHashMap<>();
  private final Map<Document, PsiFile> files = new ConcurrentHashMap<>();

  public static PsiDocumentManager getInstance(Project project) {
    return INSTANCES.computeIfAbsent(project, p -> new PsiDocumentManager());
  }

  public void associate(Document document, PsiFile file) {
    files.put(document, file);
  }

  /**
   * Null unless associated; the platform parses documents.
   */
  public PsiFile getPsiFile(Document document) {
    return files.get(document);
  }
}
