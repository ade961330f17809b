// Stand-in for the host platform's API: a set of client types (used to select sessions and per-client services).
package com.intellij.openapi.client;

public enum ClientKind {
  LOCAL,
  CONTROLLER,
  GUEST,
  /** the local session or the controller */
  OWNER,
  /** the controller or a guest */
  REMOTE,
  ALL;

  public boolean matches(ClientType type) {
    switch (this) {
      case LOCAL: return type == ClientType.LOCAL;
      case CONTROLLER: return type == ClientType.CONTROLLER;
      case GUEST: return type == ClientType.GUEST;
      case OWNER: return type == ClientType.LOCAL || type == ClientType.CONTROLLER;
      case REMOTE: return type == ClientType.CONTROLLER || type == ClientType.GUEST;
      default: return true;
    }
  }
}
