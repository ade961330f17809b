// Stand-in for the host platform's API: gives data (the project, the editor …) by key for an action.
package com.intellij.openapi.actionSystem;

public interface DataContext {
  Object getData(String dataId);

  /** The data of [key], typed. */
  default <T> T getData(DataKey<T> key) {
    return key.getData(this);
  }
}
