// Stand-in for the host platform's API: a service container (application, project, client session).
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;

public interface ComponentManager extends UserDataHolder, Disposable {
  /** The registered service of this class, created on first request; null when none is registered. */
  <T> T getService(Class<T> serviceClass);

  boolean isDisposed();
}
