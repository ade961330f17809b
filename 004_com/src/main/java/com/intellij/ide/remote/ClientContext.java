package com.intellij.ide.remote;

import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ApplicationComponent;
import com.intellij.ide.licensing.Handler;
import java.util.Collection;

/**
 * The context of a client session's projects: the project targets and their configuration, their items and
 * snapshots. {@code describe} is {@code getLabel} under the name some callers use.
 */
public interface ClientContext {
  ActionTarget getProject(long key);

  ConfigState getConfig(long key, short tail);

  ActionTarget lookupProject(long key, short tail);

  Collection getItems(long key);

  ApplicationComponent createSnapshot(long key, ActionTarget target);

  /**
   * Here the target comes before the key, while in createSnapshot it comes after.
   */
  boolean isActive(ActionTarget target, long key);

  Collection getChildren(ActionTarget target, long zone, short mode);

  String getLabel(ActionTarget target);

  ApplicationComponent updateSnapshot(long key, ActionTarget target, Handler handler);

  void removeItems(ActionTarget target, long key);

  void scheduleRefresh(boolean force, long key, short mode);

  /** The label of the target. */
  default String describe(ActionTarget target) {
    // A plain alias of getLabel; override getLabel, not this, to change both.
    return getLabel(target);
  }
}
