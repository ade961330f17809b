// Stand-in for the host platform's API: a token that ends something (a section, a lock) when closed.
package com.intellij.openapi.application;

public abstract class AccessToken implements AutoCloseable {
  @Override
  public final void close() {
    finish();
  }

  public abstract void finish();
}
