package com.intellij.ide.consent;

/** Told the role the user has in the shared session. */
@FunctionalInterface
public interface RoleListener {
  /**
   * Called with the new role each time it changes.
   */
  void roleChanged(AccessRole role);
}
