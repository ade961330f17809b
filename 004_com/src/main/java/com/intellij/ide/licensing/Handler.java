/*
 * Declares a generic handler: process takes a message and may throw BaseEntry, release and apply
 * take a long and a short, and other calls take a long or report readiness and an optional holder.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.remote2.AbstractHandle;
import com.intellij.account.license.ComponentHolder;

import org.jetbrains.annotations.Nullable;

public interface Handler<X> {
  void process(X msg) throws BaseEntry;
  void release(long value, short raw) throws AbstractHandle;
  void apply(long value, short raw);
  void clear(long value);
  void reset(long value);
  void setEnabled(boolean flag, long value);
  boolean isReady();
  @Nullable ComponentHolder getHolder();
}
