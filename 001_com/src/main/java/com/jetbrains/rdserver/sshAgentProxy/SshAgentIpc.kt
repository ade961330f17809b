package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** The endpoint (socket or pipe) an SSH agent listens on, known by [key] (its path or name). */
interface SshAgentIpc : Closeable {
  /**
   * This is the value the factory's exists and create take, so it must have the form the factory
   * produces.
   */
  val key: String

  /** The process that sent the request being served, when it can be found out. */
  val requesterProcessInfo: SshRequesterProcessInfo?

  fun open()

  fun isOpen(): Boolean

  /** Waits for the next client; throws [java.nio.channels.ClosedChannelException] once closed. */
  fun accept(): Streams

  /** Removes what the endpoint left behind (e.g. the socket file). */
  fun cleanup()

  /** The two directions of one accepted connection. */
  interface Streams : Closeable {
    val inputStream: InputStream
    val outputStream: OutputStream
  }
}

/**
 * Makes endpoints. generateKey gives a fresh key, exists tells whether something already holds a
 * key, and create returns an endpoint that still has to be opened.
 */
interface SshAgentIpcFactory {
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}
