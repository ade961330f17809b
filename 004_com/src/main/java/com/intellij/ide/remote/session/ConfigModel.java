package com.intellij.ide.remote.session;

/** A client model whose items can be refreshed. */
public interface ConfigModel {
  void refreshItems();
}
