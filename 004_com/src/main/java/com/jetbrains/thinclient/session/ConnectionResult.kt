package com.jetbrains.thinclient.session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.io.IOException
import java.net.Socket
import java.net.URI

/** How an attempt to connect to a link ended. */
sealed class ConnectionResult

/** The host did not answer in time. */
class ConnectionTimeout(val uri: URI) : ConnectionResult()

/** The link points at the host the client is already connected to: nothing more to do. */
class ConnectionSucceeded(val uri: URI) : ConnectionResult()

/** The host runs a build the client can't talk to. */
class VersionMismatch(private val serverBuild: String, private val clientBuild: String) : ConnectionResult() {
  fun serverBuild(): String = serverBuild

  fun clientBuild(): String = clientBuild
}

/** An open connection to the host, to be tracked until it closes. */
class ConnectionSession(val uri: URI, private val socket: Socket) : ConnectionResult() {
  /** Suspends until the host closes the connection; cancelling closes it. */
  suspend fun awaitClosed() {
    coroutineScope {
      // The blocking reads run on the IO dispatcher. Bytes are discarded, and the loop ends at end
      // of stream (-1).
      val reader = async(Dispatchers.IO) {
        try {
          val input = socket.getInputStream()
          while (input.read() >= 0) {
            // the host's traffic is not read here
          }
        }
        catch (_: IOException) {
        }
      }
      try {
        reader.await()
      }
      finally {
        close()
      }
    }
  }

  fun close() {
    socket.close()
  }
}
