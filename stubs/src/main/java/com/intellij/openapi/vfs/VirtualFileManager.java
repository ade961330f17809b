// Stand-in for the host platform's API: finds virtual files by URL (file:// URLs of the local file system).
package com.intellij.openapi.vfs;

import java.io.File;

public class VirtualFileManager {
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();

  public static VirtualFileManager getInstance() {
    return INSTANCE;
  }

  /** The file at [url] when it is a file:// URL of an existing file, else null. */
  public VirtualFile findFileByUrl(String url) {
    if (!url.startsWith("file://")) return null;
    File file = new File(url.substring("file://".length()));
    if (!file.exists()) return null;
    String path = file.getAbsolutePath();
    return new VirtualFile() {
      @Override
      public String getName() {
        return file.getName();
      }

      @Override
      public String getPath() {
        return path;
      }
    };
  }
}
