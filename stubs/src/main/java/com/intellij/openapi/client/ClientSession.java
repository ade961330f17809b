// Stand-in for the host platform's API: a client's session; a service container for per-client services.
// (Java, so that `clientId` serves Kotlin callers both as property and as getClientId().)
package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.components.ComponentManager;

public interface ClientSession extends ComponentManager {
  ClientId getClientId();

  ClientType getType();

  default boolean isLocal() {
    return getType() == ClientType.LOCAL;
  }

  default boolean isController() {
    return getType() == ClientType.CONTROLLER;
  }

  default boolean isGuest() {
    return getType() == ClientType.GUEST;
  }

  default boolean isRemote() {
    return ClientKind.REMOTE.matches(getType());
  }
}
