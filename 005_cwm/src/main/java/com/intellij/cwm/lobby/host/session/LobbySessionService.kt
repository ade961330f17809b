package com.intellij.cwm.lobby.host.session

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.net.URI
import java.util.concurrent.CompletionStage

/**
 * A project's session on the lobby server, which hands out join links. Talking to a lobby server is not part of
 * this code base: no implementation is registered.
 */
interface LobbySessionService {
  /** Joins the lobby session [id], authenticated by the token in [jwtPath]. */
  fun start(jwtPath: String, id: Int)

  /** Asks the lobby server for the URI guests join this project's session by. */
  fun requestSessionUri(): CompletionStage<URI>

  companion object {
    // Resolved per project, so each project holds its own lobby session.
    fun getInstance(project: Project): LobbySessionService = project.service()
  }
}
