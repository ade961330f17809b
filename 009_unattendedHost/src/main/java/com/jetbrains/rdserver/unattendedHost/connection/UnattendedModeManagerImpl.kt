package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortNumber
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.nio.file.Paths

/**
 * Application service of the unattended host: whether the host runs unattended, the socket that
 * clients connect to directly and the link naming it, and opening the project to serve; disposing it closes the socket.
 */
class UnattendedModeManagerImpl : Disposable {
  companion object {
    @JvmStatic
    fun getInstance(): UnattendedModeManagerImpl = service()

    /** Where a project opened by the host was asked to write its join link. */
    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String> = Key.create("UNATTENDED_HOST_PROJECT_LINK_KEY")

    /** Whether projects opened by the host are trusted without asking; off unless set. */
    @Volatile
    @JvmStatic
    var shouldTrustAllProjects: Boolean = false

    /**
     * "true"/"false" in any case, or an integer (non-zero is true); null for anything else.
     */
    @JvmStatic
    fun toBooleanWithNumerics(value: String?): Boolean? {
      // Null gives null, and so do blank text and numbers outside the Long range. " 1 " gives
      // true, "0" gives false and "yes" gives null.
      val text = value?.trim() ?: return null
      return when {
        text.equals("true", ignoreCase = true) -> true
        text.equals("false", ignoreCase = true) -> false
        else -> text.toLongOrNull()?.let { it != 0L }
      }
    }
  }

  /**
   * This is written and read without the lock, so volatile keeps writes visible to other threads.
   */
  @Volatile
  var isUnattendedMode: Boolean = false
    private set

  private var serverSocket: ServerSocket? = null
  private var connectionDetails: UnattendedConnectionDetails? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /**
   * Opens the socket for direct connections on [host] (the loopback address when null) and [port];
   * later calls return the details of the socket already open.
   */
  @Synchronized
  fun initUnattendedMode(host: InetAddress?, port: PortNumber): UnattendedConnectionDetails {
    // Later calls ignore their host and port, even when these differ from the first call.
    connectionDetails?.let { return it }
    val address = host ?: InetAddress.getLoopbackAddress()
    val portNumber = when (port) {
      is FixedPort -> port.port
    }
    val socket = ServerSocket()
    // With port 0 the system picks a free port, which is why the port is read back from the socket
    // below. If bind throws, nothing is stored and a later call tries again.
    socket.bind(InetSocketAddress(address, portNumber))
    serverSocket = socket
    return UnattendedConnectionDetails(address.hostAddress to socket.localPort).also { connectionDetails = it }
  }

  /** The direct link to this host, once [initUnattendedMode] has opened its socket. */
  @Synchronized
  fun remoteDevDirectLink(): String? = connectionDetails?.let { "tcp://${it.address.first}:${it.address.second}" }

  fun openProject(path: String): Project = ProjectUtil.openOrImport(Paths.get(path))

  @Synchronized
  override fun dispose() {
    serverSocket?.close()
  }
}
