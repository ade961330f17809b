/*
 * Reports a Code With Me guest's connection and disconnection to a session listener and to the
 * lifecycle usage logger. registerGuest must run first: it captures the session id, the
 * connection, its info and the listener, then starts a background coroutine that logs the connect
 * event and notifies the listener. reportConnectionDuration reads those captured fields, so
 * calling it before registerGuest fails on the non-null assertion. Log messages come from a small
 * string table that is decoded lazily and cached.
 */
package com.intellij.cwm.plugin.guest.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.host.guest.GuestConnectionService
import com.intellij.cwm.host.guest.link.GuestJoinLinkData
import com.intellij.cwm.host.reporting.ClientMonikers
import com.intellij.cwm.host.reporting.SessionListener
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.model.ClosedConnectionState
import com.intellij.platform.split.connection.model.SplitConnection
import com.intellij.platform.split.connection.model.details.client.ClientConnectionInfo
import com.intellij.platform.split.connection.model.remote.RemoteConnection
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.protocol.GuestPeer
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.HostConnectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Tracks a guest connection in the Code With Me host and reports its connect and disconnect events.
 */
class GuestSessionService(private val session: ClientProjectSession, private val scope: CoroutineScope) : LifetimedService() {

  companion object {
    /**
     * Key cycle for unpackStrings: character i is XORed with key xor XOR_MASKS[i % 7]; for
     * example, with key 12 at i = 8 the mask is 12 xor 109 = 97.
     */
    private val XOR_MASKS = intArrayOf(4, 109, 34, 83, 56, 5, 65)

    /**
     * Has 256 entries, so any low byte of a string's first character is a valid index; the entry
     * picked becomes the offset subtracted from both seed bytes in decrypt.
     */
    private val SHIFT_TABLE = intArrayOf(
      27, 141, 47, 56, 186, 155, 174, 77, 154, 233,
      31, 13, 34, 220, 53, 219, 203, 227, 41, 184,
      43, 192, 200, 90, 201, 182, 173, 172, 89, 242,
      87, 114, 180, 217, 109, 142, 213, 58, 232, 250,
      191, 23, 165, 6, 124, 183, 21, 153, 151, 30,
      169, 181, 137, 255, 215, 175, 145, 204, 135, 36,
      249, 42, 187, 247, 107, 156, 202, 252, 62, 179,
      163, 138, 195, 207, 143, 66, 116, 196, 239, 84,
      190, 79, 29, 7, 168, 221, 245, 55, 235, 226,
      101, 82, 9, 45, 92, 160, 67, 76, 170, 81,
      206, 64, 110, 3, 37, 251, 236, 88, 49, 194,
      211, 83, 93, 214, 86, 177, 139, 199, 152, 120,
      115, 78, 126, 94, 69, 244, 231, 71, 96, 148,
      193, 98, 238, 147, 149, 50, 157, 161, 127, 240,
      144, 70, 229, 164, 28, 253, 224, 51, 19, 103,
      11, 24, 48, 128, 74, 223, 102, 25, 228, 32,
      22, 63, 131, 136, 14, 113, 46, 178, 197, 188,
      35, 105, 65, 57, 85, 176, 108, 119, 104, 123,
      254, 38, 8, 106, 95, 140, 0, 159, 122, 26,
      234, 75, 12, 241, 10, 212, 198, 61, 146, 73,
      17, 111, 134, 4, 5, 130, 1, 72, 209, 112,
      44, 218, 121, 230, 18, 54, 15, 248, 91, 167,
      210, 125, 80, 171, 189, 97, 208, 150, 52, 117,
      33, 237, 59, 100, 20, 60, 132, 129, 185, 158,
      243, 40, 166, 2, 39, 68, 205, 222, 133, 246,
      162, 118, 225, 16, 99, 216
    )

    /**
     * Masked table entries filled by the init block; decrypt only reads them.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache that runs parallel to encryptedStrings; a slot stays null until decrypt first decodes
     * that index.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(17)
      // unpackStrings returns the next free slot, so the second call appends its strings after
      // those of the first call.
      val count = unpackStrings("", 14, 12, strings, 0)
      unpackStrings("", 71, 7, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    private val log = logger<GuestSessionService>()

    // Splits length-prefixed segments out of the packed data and unmasks each with the given key.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // count is the next slot to write in target; length is the size of the segment about to be
      // read, starting from firstLength.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        var i = 0
        do {
          // The XOR is applied per character and needs no state from earlier characters, so each
          // segment is unmasked independently.
          chars[i] = (chars[i].code xor (key xor XOR_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        pos += length
        // Reaching the end of data ends the loop; otherwise the character at pos gives the length
        // of the next segment and is skipped.
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
        pos++
      }
    }

    // Decodes one entry of the string table on first use and caches it.
    private fun decrypt(id: Int, seed: Int, salt: Int): String {
      // Maps the call's id and salt to a table slot; when id xor salt equals 0x4c54 the slot is 0,
      // and the slot must fall in 0..16 to fit both arrays.
      val index = (id xor salt xor 0x4c54) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val offset = SHIFT_TABLE[chars[0].code and 0xff]
        // The low byte of seed xor salt keys the even positions and the second byte keys the odd
        // positions, each reduced by the SHIFT_TABLE offset.
        val mixed = seed xor salt
        var even = (mixed and 0xff) - offset
        // Wraps the key into 0..255; for example, a low byte of 10 with offset 30 gives -20, which
        // becomes 236.
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions keep separate running keys, and each key then mixes in the
        // character just decoded, so a character's result depends on every earlier one of the same
        // parity.
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor even).toChar()
            // Rotates the 8-bit key right by 3 before the XOR; for example, 0x01 becomes 0x20.
            even = (((even ushr 3) or (even shl 5)) xor chars[pos].code) and 0xff
          }
          else {
            chars[pos] = (chars[pos].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[pos].code) and 0xff
          }
        }
        // The decoded text replaces the null slot, so later calls with the same slot skip the
        // decoding.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Uses the enum's toString as the transport label sent to the listener.
     */
    private fun transportName(type: TransportType): String = type.toString()
  }

  /**
   * Connection captured by registerGuest; notifyDisconnected looks for the guest peer here.
   */
  private var connectionState: SplitConnection? = null

  /**
   * Set from connectionState's info in registerGuest; logGuestConnected and notifyDisconnected
   * require it to be non-null.
   */
  var clientConnection: ClientConnectionInfo? = null

  /**
   * Receiver of connect and disconnect notifications; it stays null when the join link data is not
   * GuestJoinLinkData.
   */
  private var listener: SessionListener? = null
  /**
   * Set when the service is created, not in registerGuest, so the reported duration counts from
   * construction.
   */
  private var connectedAtMillis: Long = System.currentTimeMillis()
  /**
   * Copied from BackendJoinLinkManager at registration so the disconnect report keeps the id of
   * the session the guest joined.
   */
  private var currentSessionId: String? = null

  fun registerGuest() {
    val connectionManager = GuestConnectionService.getInstance(session.project).connectionManager
    // The cast assumes the connection manager is a HostConnectionManager; any other type throws
    // ClassCastException here.
    val realConnectionModel = (connectionManager as HostConnectionManager).clients.getClient(session.clientId)
    val joinLinkManager = BackendJoinLinkManager.getInstance(session.project)

    currentSessionId = joinLinkManager.currentSessionId
    connectionState = realConnectionModel.connectionModel.connection
    clientConnection = connectionState?.info

    listener = (joinLinkManager.getJoinLinkData() as? GuestJoinLinkData)?.listenerProvider?.listener
    // A missing listener is reported as an error only outside source runs and integration tests;
    // registration still continues.
    if (listener == null && !PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
      log.error(decrypt(1878710126, -1878688226, 1878694712))
    }

    // The fields above are assigned before this launch, so the coroutine sees them; it logs the
    // connect event first and then notifies the listener.
    scope.launch(Dispatchers.IO) {
      logGuestConnected()
      onConnectionEstablished(connectionManager as HostConnectionManager)
    }
  }

  fun reportConnectionDuration() {
    val connectionManager = GuestConnectionService.getInstance(session.project).connectionManager
    // Non-null only after registerGuest, which makes that call a precondition of this method.
    val connection = connectionState!!
    val disconnectReason =
      if (connection.state.value is ClosedConnectionState) decrypt(88952830, 88953081, 88933289)
      else decrypt(88952825, -88960165, 88933289)
    // The duration, guest count and user are read now, so the background work reports values from
    // the time of this call.
    val clientConnectionDurationInMillis = System.currentTimeMillis() - connectedAtMillis
    val currentGuests = session.project.service<GuestCountService>().guestCount
    val user = FollowMeManager.getInstance(session.project).getUser(session.clientId)
    // Without a session id nothing is reported, neither to the listener nor to the logger.
    val sessionId = currentSessionId ?: run {
      log.error(decrypt(88952824, -88933034, 88933289))
      return
    }

    // The listener is notified first, then the lifecycle logger; each step catches its own
    // exceptions, so a failure in one does not stop the other.
    scope.launchChildBackground {
      notifyDisconnected(connectionManager as HostConnectionManager, clientConnectionDurationInMillis, disconnectReason)
      logGuestDisconnected(clientConnectionDurationInMillis, currentGuests, user, sessionId)
    }
  }

  /**
   * Fetches the client's connection again instead of using connectionState; if its info is null,
   * it logs an error and sends nothing.
   */
  private suspend fun onConnectionEstablished(connectionManager: HostConnectionManager) {
    try {
      val realConnectionModel = connectionManager.clients.getClient(session.clientId)
      val connection = realConnectionModel.connectionModel.connection
      val clientConnection = connection.info ?: run {
        log.error(decrypt(1558688300, 1558689655, 1558707825))
        return
      }

      // The moniker and user subject stay null unless the connection is a RemoteConnection whose
      // peer is a GuestPeer.
      val peer = (connection as? RemoteConnection)?.endpoint?.peer as? GuestPeer
      val assignedMiniId = peer?.let { ClientMonikers.moniker(it) }
      val userSubject = peer?.userSubject
      val connectionMetrics = connectionManager.metricsFor(clientConnection)
      notifyConnectedWithRetry(
        transportType = clientConnection.transportType,
        clientAnonymizedInstallId = connectionMetrics.anonymizedInstallId,
        connectedClientMoniker = assignedMiniId,
        connectedUserSubject = userSubject
      )
    }
    catch (e: Throwable) {
      // Any failure is only logged as a warning, so the coroutine started by registerGuest ends
      // normally.
      log.warn(decrypt(1558688303, 1558691714, 1558707825) + e.message, e)
    }
  }

  private suspend fun notifyDisconnected(connectionManager: HostConnectionManager, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    try {
      // Uses the info captured at registration rather than reading the connection again.
      val clientConnection = clientConnection ?: run {
        log.error(decrypt(2097727097, 2097732582, 2097711659))
        return
      }

      // Reads the peer from the connection captured at registration, so it reflects that
      // connection even after it has closed.
      val peer = (connectionState as? RemoteConnection)?.endpoint?.peer as? GuestPeer
      val disconnectedClientMoniker = peer?.let { ClientMonikers.moniker(it) }
      val disconnectedUserSubject = peer?.userSubject
      val connectionMetrics = connectionManager.metricsFor(clientConnection)
      notifyDisconnectedWithRetry(
        transportType = clientConnection.transportType,
        clientAnonymizedInstallId = connectionMetrics.anonymizedInstallId,
        clientConnectionDurationInMillis = clientConnectionDurationInMillis,
        disconnectedClientMoniker = disconnectedClientMoniker,
        disconnectReason = disconnectReason,
        disconnectedUserSubject = disconnectedUserSubject
      )
    }
    catch (e: Throwable) {
      log.warn(decrypt(2097727096, 2097729141, 2097711659) + e.message, e)
    }
  }

  private suspend fun notifyConnectedWithRetry(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    // Without a listener nothing is sent; the error is logged only outside source runs and
    // integration tests.
    listener ?: run {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        log.error(decrypt(1272327375, -1272348238, 1272340629))
      }
      return
    }

    // The send runs inside withExponentialRetry with 2.0 and 3; the non-null assertion holds
    // because the check above returns when listener is null.
    withExponentialRetry(2.0, 3) {
      listener!!.sendConnected(transportName(transportType), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
  }

  private suspend fun notifyDisconnectedWithRetry(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    clientConnectionDurationInMillis: Long,
    disconnectedClientMoniker: String?,
    disconnectReason: String,
    disconnectedUserSubject: String?
  ) {
    // Same guard as in notifyConnectedWithRetry: nothing is sent without a listener.
    listener ?: run {
      if (!PluginManagerCore.isRunningFromSources() && !ApplicationManagerEx.isInIntegrationTest()) {
        log.error(decrypt(388506857, -388502383, 388524210))
      }
      return
    }
    withExponentialRetry(2.0, 3) {
      listener!!.sendDisconnected(transportName(transportType), clientConnectionDurationInMillis, disconnectReason, clientAnonymizedInstallId,
                                  disconnectedClientMoniker, disconnectedUserSubject)
    }
  }

  private fun logGuestConnected() {
    try {
      // Counts the project's current guest sessions at the moment this coroutine runs.
      val existingGuests = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST).count()
      val permissionModel = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)
      // Both non-null assertions throw if a value is missing, and the catch below turns that into
      // a warning.
      val sessionId = BackendJoinLinkManager.getInstance(session.project).currentSessionId!!

      CodeWithMeLifecycleLogger.onCwmGuestConnected(
        sessionId,
        session.clientId,
        existingGuests,
        permissionModel.toStatisticsData(),
        clientConnection!!.transportType,
        AppMode.isRemoteDevHost())
    }
    catch (e: Throwable) {
      log.warn(decrypt(294493660, 294492356, 294506884) + e.message, e)
    }
  }

  private fun logGuestDisconnected(clientConnectionDurationInMillis: Long, currentGuests: Int, user: RdUserModel, sessionId: String) {
    try {
      // Integer division truncates toward zero; for example, 119999 ms gives 119 s and then 1
      // minute.
      val durationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()

      // The client id is rebuilt from the user model captured in reportConnectionDuration rather
      // than taken from session.clientId.
      CodeWithMeLifecycleLogger.onCwmGuestDisconnected(sessionId, ClientId(user.userId.clientIdValue), currentGuests, durationInMinutes)
    }
    catch (e: Throwable) {
      log.warn(decrypt(-106150097, -106139898, -106165386) + e.message, e)
    }
  }
}
