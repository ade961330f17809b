package com.jetbrains.rdserver.lux.adapter;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.client.ClientAppSession;

import java.awt.Window;

/**
 * A host window mirrored to a client; read both as properties and through getters.
 */
public interface LuxComponentAdapter {
  /**
   * Parent disposable for anything that should end with this adapter.
   */
  Disposable getDisposable();

  Window getWindow();

  ClientAppSession getSession();

  boolean isBound();

  int drawOperationsCollected();

  void flush();
}
