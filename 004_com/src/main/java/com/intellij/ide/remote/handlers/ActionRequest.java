package com.intellij.ide.remote.handlers;

import com.intellij.ide.remote.SessionInfo;
import com.intellij.ide.remote2.ProjectRegistry;
import java.util.List;

/** A request of the browser launcher for a session: the session, and the project registry and items when given. */
public class ActionRequest {
  private final SessionInfo info;
  private final ProjectRegistry registry;
  private final List<?> items;

  public ActionRequest(long key, SessionInfo info, ProjectRegistry registry, List<?> items) {
    this.info = info;
    this.registry = registry;
    this.items = items;
  }

  /**
   * Registry and items stay null here, so users of the request must allow for both being absent.
   */
  public ActionRequest(long key, SessionInfo info) {
    this(key, info, null, null);
  }
}
