/*
 * Declares string lookups keyed by a ComponentHolder or an ActionTarget plus a long mask.
 * formatText and getDescription promise non-null results; the other six may return null, so
 * callers must check them.
 */
package com.intellij.ide.remote;

import com.intellij.ide.licensing.ActionTarget;
import com.intellij.account.license.ComponentHolder;
import com.intellij.openapi.util.NlsSafe;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LabelProvider {
  @NlsSafe @NotNull String formatText(@NotNull ComponentHolder holder, long mask);
  @NlsSafe @Nullable String resolveValue(@NotNull ComponentHolder holder, @NotNull long mask, @NotNull ActionTarget target, short index);
  @NlsSafe @Nullable String findLabel(@NotNull long mask, @NotNull ActionTarget target);
  @NlsSafe @Nullable String getTooltip(@NotNull ComponentHolder holder, long mask);
  @NlsSafe @Nullable String getHint(@NotNull ComponentHolder holder, long mask);
  @NlsSafe @Nullable String getCaption(@NotNull ComponentHolder holder, long mask);
  @NlsSafe @NotNull String getDescription(@NotNull long value, @NotNull ActionTarget target);
  @NlsSafe @Nullable String findIcon(@NotNull long mask, @NotNull ComponentHolder holder);
}
