/*
 * Connects to the host a link names. It reports success without opening a socket when the current
 * session already serves that host. Otherwise it opens a socket on the IO dispatcher and yields a
 * session, a timeout result or an exception.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.B.B.r
import com.intellij.platform.split.connection.impl.ConnectionManager
import com.jetbrains.thinclient.connection.errors.ConnectionException
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.session.ConnectionResult
import com.jetbrains.thinclient.session.ConnectionSession
import com.jetbrains.thinclient.session.ConnectionSucceeded
import com.jetbrains.thinclient.session.ConnectionTimeout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.URI

/** Opens connections to the host a link names. */
object ConnectionFactory {
  suspend fun connect(arguments: ConnectionFlowArguments): ConnectionResult {
    val link = arguments.link
    val session = ConnectionManager.getInstance().currentConnection().currentSession()
    // Only the hosts are compared, so a link to the same host on another port counts as already
    // connected.
    if (session != null && session.host == link.host) {
      return ConnectionSucceeded(link)
    }
    return withContext(Dispatchers.IO) {
      val socket = Socket()
      try {
        // The second argument is the connect timeout in milliseconds, and on success the open
        // socket passes to ConnectionSession.
        socket.connect(address(link), r.y.C().A().toInt())
        ConnectionSession(link, socket)
      }
      catch (_: SocketTimeoutException) {
        socket.close()
        ConnectionTimeout(link)
      }
      catch (e: IOException) {
        socket.close()
        throw ConnectionException("Cannot connect to $link", e)
      }
    }
  }

  internal fun address(link: URI): InetSocketAddress {
    if (link.host == null || link.port < 0) throw ConnectionException("The link names no host and port: $link")
    return InetSocketAddress(link.host, link.port)
  }
}
