// Stand-in for the host platform's API: something released by Disposer.dispose.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
