// Stand-in for the host platform's API: maps files to their documents and back.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();
  private final Map<Document, VirtualFile> files = new ConcurrentHashMap<>();
  private final Map<VirtualFile, Document> documents = new ConcurrentHashMap<>();

  public static FileDocumentManager getInstance() {
    return INSTANCE;
  }

  public void associate(VirtualFile file, Document document) {
    files.put(document, file);
    documents.put(file, document);
  }

  public VirtualFile getFile(Document document) {
    return files.get(document);
  }

  public Document getCachedDocument(VirtualFile file) {
    return documents.get(file);
  }
}
