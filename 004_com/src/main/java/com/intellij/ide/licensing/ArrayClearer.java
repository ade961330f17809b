package com.intellij.ide.licensing;

import kotlinx.coroutines.Deferred;

/**
 * Base of the plug-in licensing bridge (see {@code remote2.PluginBridge}): the plug-ins, their licensing state and
 * presenters, and the licensing connection. Its statics are flow-control values of the obfuscated code, which
 * start at their defaults (the normal path).
 */
public abstract class ArrayClearer {
  /**
   * Both start as null, and get() and current() return null until they are assigned.
   */
  private static String[] getValue;
  private static String[] currentValue;

  public static String[] get() {
    return getValue;
  }

  public static String[] current() {
    return currentValue;
  }

  /**
   * set changes only what get() returns; clear changes only what current() returns.
   */
  public static void set(String[] value) {
    // The array is kept as given, not copied, so later writes to it show through get().
    getValue = value;
  }

  public static void clear(String[] value) {
    currentValue = value;
  }

  public abstract Iterable getDescriptors(long key, short keyPart);

  public abstract boolean isEnabled(long key);

  public abstract void onStatusUpdate(long key, String longId, String statusName, LicenseDialog headers);

  public abstract void setHandler(long key, ScopeProvider target);

  public abstract Presenter createSlot(long key);

  public abstract ApplicationComponent findState(long key, short keyPart);

  public abstract String getLabel(long key);

  public abstract ClientSession getActiveConnection(long key);

  public abstract Deferred collectResultsAsync(long key, short keyPart);
}
