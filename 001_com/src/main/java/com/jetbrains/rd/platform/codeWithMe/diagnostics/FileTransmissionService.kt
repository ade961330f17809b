package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

/** Transfers files (e.g. logs) between the host and the client of a session. */
class FileTransmissionService {
  private val files = CopyOnWriteArrayList<Path>()

  /** Queues [file] for transmission. */
  fun send(file: Path) {
    files.add(file)
  }

  /** The files queued so far. */
  fun queuedFiles(): List<Path> = files.toList()

  companion object {
    fun getInstance(session: ClientAppSession): FileTransmissionService = session.service()
  }
}
