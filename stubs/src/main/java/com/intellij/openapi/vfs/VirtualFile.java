// Stand-in for the host platform's API: a file of the virtual file system, known by its URL.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

public abstract class VirtualFile extends UserDataHolderBase {
  public abstract String getName();

  public abstract String getPath();

  public String getUrl() {
    return "file://" + getPath();
  }

  @Override
  public String toString() {
    return getUrl();
  }
}
