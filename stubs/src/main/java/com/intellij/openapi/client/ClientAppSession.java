// Stand-in for the host platform's API: a client's application-level session.
package com.intellij.openapi.client;

import java.util.List;

public interface ClientAppSession extends ClientSession {
  /** This client's sessions in the open projects. */
  List<ClientProjectSession> getProjectSessions();
}
