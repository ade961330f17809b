package com.intellij.ide.remote2;

import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.remote.ConfigState;
import com.intellij.ide.remote.DetailedMessage;
import com.intellij.ide.remote.config.TargetConfig;

/** Base of the deferred client actions: an action of a project session's component, started when scheduled. */
public abstract class RemoteSessionImpl {
  /**
   * Protected so subclasses can read, when they start, the context they were created with.
   */
  protected final ProjectSession session;
  protected final String componentName;
  protected final ActionTarget target;
  protected final ConfigState configState;
  protected final TargetConfig targetConfig;
  protected final DetailedMessage message;
  protected final String description;

  /**
   * The key is not stored; every other argument is kept as given and cannot be reassigned.
   */
  protected RemoteSessionImpl(ProjectSession session, String componentName, ActionTarget target, ConfigState configState,
                              TargetConfig targetConfig, DetailedMessage message, long key, String description) {
    this.session = session;
    this.componentName = componentName;
    this.target = target;
    this.configState = configState;
    this.targetConfig = targetConfig;
    this.message = message;
    this.description = description;
  }

  /** Schedules the action's start; the base has nothing of its own to start. */
  public void scheduleStart(boolean force, long keyHigh, short keyLow) {
  }
}
