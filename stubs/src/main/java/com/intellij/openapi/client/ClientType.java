// Stand-in for the host platform's API: what a client session is — the host's own, the controller, or a guest.
package com.intellij.openapi.client;

public enum ClientType {
  LOCAL,
  CONTROLLER,
  GUEST
}
