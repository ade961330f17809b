// Stand-in for the host platform's API: maps documents to their files.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();
  private final Map<Document, VirtualFile> files = new ConcurrentHashMap<>();

  public static FileDocumentManager getInstance() {
    return INSTANCE;
  }

  public void associate(VirtualFile file, Document document) {
    files.put(document, file);
  }

  /**
   * Only documents passed to associate have a file here; all others give null.
   */
  public VirtualFile getFile(Document document) {
    return files.get(document);
  }
}
