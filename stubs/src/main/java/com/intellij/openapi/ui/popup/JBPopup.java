// Stand-in for the host platform's API: a popup window.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import java.awt.Component;

public interface JBPopup extends Disposable {
  void show(@org.jetbrains.annotations.NotNull Component owner);

  void cancel();

  boolean isVisible();

  boolean isDisposed();

  void addListener(JBPopupListener listener);

  void removeListener(JBPopupListener listener);
}
