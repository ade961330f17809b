/*
 * Supplies a non-null CoroutineScope and a dispose call; DEFAULT holds one shared DefaultProvider.
 */
package com.intellij.ide.licensing;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public interface ScopeProvider {
  @NotNull CoroutineScope getScope();

  void dispose();

  ScopeProvider DEFAULT = new DefaultProvider();
}
