/*
 * Bridges ssh-agent requests from the remote protocol model to an agent on this machine. When a
 * client app session starts, handlers for identity listing and signing are installed on a
 * background scheduler, and the model's enabled flag follows the forwarding setting. Each request
 * first goes through configureConnectionWithUserNotification, which reuses session-wide parameters
 * if they are still valid and otherwise shows a modal dialog. createConnectionFromParams then
 * opens either the local agent proxy or a lazily built isolated agent holding one key. Failures
 * become notifications plus empty or failure results, and log and message strings come from a
 * cached decoded table in the companion.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.impl.ConnectionManager
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Path
import kotlin.io.path.notExists

/**
 * Serves ssh-agent requests arriving through [SshAgentProxyModel]: asks the user for permission and
 * answers them either via a local ssh-agent or via an isolated agent holding a specified key.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Built on first access and shared by every request and session of this endpoint. Because the
   * lifetime termination handler calls stop() on it, a session ending forces construction even if
   * no specified-key request ever ran.
   */
  private val isolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPassSupport) { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile() }
  }

  /**
   * Runs once per client app session. Everything registered here (scheduler, handlers, settings
   * subscription, connector stop) is bound to the given lifetime, so it is torn down when the
   * session ends.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    val scheduler = createBackgroundScheduler(lifetime, javaClass.getName())
    val sshAgentProxyModel = session.getProtocol().sshAgentProxyModel
    // Handlers are installed before enabled is set, so a remote side reacting to the flag already
    // finds both endpoints answering.
    initCallbacks(sshAgentProxyModel, scheduler)
    lifetime.onTermination { isolatedAgentConnector.stop() }
    val forwardingSettings = SshAgentForwardingSettings.getInstance()
    // Seeds the remote flag with the current setting; the subscription below keeps it in sync with
    // later changes.
    sshAgentProxyModel.enabled.set(forwardingSettings.forwardingEnabled)

    // The message bus connection is disposed with this nested disposable, so the listener stops
    // updating the model once the session lifetime terminates.
    val disposable = lifetime.createNestedDisposable()
    application.getMessageBus().connect(disposable)
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
        override fun forwardingEnabledChanged(enabled: Boolean) {
          sshAgentProxyModel.enabled.set(enabled)
        }
      })
  }

  /**
   * Both handlers run on the background scheduler and always complete their RdTask with a result,
   * so the remote side never sees an exception from here. A null connection (forwarding off,
   * dialog declined, or connection setup failed) yields an empty list or a failure result.
   */
  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, scheduler: IScheduler) {
    sshAgentProxyModel.requestIdentities.set(null, scheduler) { _, requestIdentitiesArg ->
      val stringKey = 90701249750471L.toInt()
      logger.trace { decodeString(130399081, 130386969, stringKey) }

      val connection = configureConnectionWithUserNotification(decodeString(130399082, -130415821, stringKey),
                                                               requestIdentitiesArg.requesterProcess)
        ?: return@set RdTask.fromResult(listOf())

      // Any Throwable from the agent is turned into a warning notification and a log entry, and
      // the handler falls back to an empty identity list.
      val identities = try {
        connection.requestIdentities(requestIdentitiesArg)
      }
      catch (t: Throwable) {
        val message = t.message ?: decodeString(130399078, -130396893, stringKey)
        notify(PlatformFrontendSplitBundle.message(decodeString(130399083, 130408095, stringKey), message), NotificationType.WARNING)
        logger.warn(decodeString(130399060, 130401596, stringKey), t)
        listOf()
      }

      return@set RdTask.fromResult(identities)
    }

    // Same flow as requestIdentities, but a refused or failed request is answered with
    // FailureSignRequestResult instead of an empty list.
    sshAgentProxyModel.signRequest.set(null, scheduler) { _, signRequestArg ->
      val stringKey = 131237913911633L.toInt()
      logger.trace { decodeString(893222849, -893200689, stringKey) + signRequestArg }

      val connection = configureConnectionWithUserNotification(decodeString(893222854, 893191515, stringKey),
                                                               signRequestArg.requesterProcess)
        ?: return@set RdTask.fromResult(FailureSignRequestResult())

      val signature = try {
        val result = connection.sign(signRequestArg)
        logger.trace { decodeString(893222855, -893214366, stringKey) }
        result
      }
      catch (t: Throwable) {
        val message = t.message ?: decodeString(893222896, -893220427, stringKey)
        notify(PlatformFrontendSplitBundle.message(decodeString(893222852, -893208075, stringKey), message), NotificationType.WARNING)
        logger.warn(decodeString(893222853, 893192327, stringKey), t)
        FailureSignRequestResult()
      }

      return@set RdTask.fromResult(signature)
    }
  }

  /**
   * Asks SshConnectionService for a connector pair; the first element wraps into an AgentProxy
   * connection and the second is only logged. A null pair means no local agent could be reached,
   * so the user gets an informational notification and the caller receives null.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val stringKey = 14200636120013L.toInt()
    val connectorFactory = SshConnectionService.getInstance().agentProxyConnectorFactory
    val connectorPair = connectorFactory.get()
    if (connectorPair != null) {
      logger.trace { decodeString(1474233727, -1474250592, stringKey) + connectorPair.second }
      return SshAgentConnectionOverProxy(AgentProxy(connectorPair.first))
    }

    logger.debug { decodeString(1474233724, 1474255507, stringKey) }

    notify(PlatformFrontendSplitBundle.message(decodeString(1474233725, 1474233260, stringKey)), NotificationType.INFORMATION)
    return null
  }

  /**
   * Decides whether a request may proceed and with which parameters. Order matters: the disabled
   * setting short-circuits before any dialog; valid stored session parameters are reused without
   * asking; only otherwise is the user prompted. operationComment is used only in the debug
   * message when the dialog is declined.
   */
  private fun configureConnectionWithUserNotification(operationComment: @NlsContexts.NotificationContent String,
                                                      requesterProcess: SshRequesterProcessInfo): SshAgentConnection? {
    val stringKey = 53864547377347L.toInt()
    val forwardingSettings = SshAgentForwardingSettings.getInstance()
    if (!forwardingSettings.forwardingEnabled) {
      logger.trace { decodeString(1362525815, -1362516852, stringKey) }
      return null
    }

    // A missing current session is only traced; processing continues regardless.
    if (ConnectionManager.getInstance().currentConnection().currentSession() == null) {
      logger.trace { decodeString(1362525816, -1362497325, stringKey) }
    }

    // Starts from the previously accepted dialog state when one exists, so the dialog opens with
    // the user's last choices.
    val dialogAuthState = forwardingSettings.lastDialogAuthState ?: AuthDialogState()

    val connectionParams = forwardingSettings.currentSessionParams
    // Stored parameters are revalidated on each request, so a key file deleted mid-session makes
    // the dialog appear again instead of failing the connection.
    if (connectionParams != null && isConnectionParametersValid(connectionParams)) {
      logger.trace { decodeString(1362525817, 1362514781, stringKey) + connectionParams }
      return createConnectionFromParams(connectionParams)
    }

    logger.trace { decodeString(1362525818, -1362500808, stringKey) }

    var dialogAccepted = false
    // invokeAndWait blocks the calling background scheduler thread until the modal dialog closes
    // on the UI thread, so the request waits for the user's decision.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, dialogAuthState, requesterProcess)
      // An exit code of 0 counts as acceptance; any other code, including closing the dialog, is
      // treated as a refusal.
      dialogAccepted = dialog.show() == 0
      if (dialogAccepted) {
        dialog.applyChangesToState()
      }
    }

    if (!dialogAccepted) {
      logger.debug { operationComment + decodeString(1362525819, -1362501795, stringKey) }
      return null
    }

    // Only saved after acceptance, so a declined dialog leaves the previously remembered state
    // unchanged.
    forwardingSettings.lastDialogAuthState = dialogAuthState
    when (dialogAuthState.provideAccessType) {
      // AllowForSession stores the parameters so later requests skip the dialog while they stay
      // valid; AllowForThisRequest stores nothing, so the next request prompts again.
      ProvideAccessType.AllowForSession -> forwardingSettings.currentSessionParams = dialogAuthState.connectionParams
      ProvideAccessType.AllowForThisRequest -> logger.trace { decodeString(1362525820, 1362498501, stringKey) }
    }

    return createConnectionFromParams(dialogAuthState.connectionParams)
  }

  /**
   * Turns parameters into a live connection, catching any Throwable from setup and reporting it as
   * an informational notification with a null result.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val stringKey = 122997912877749L.toInt()

    return when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          getSshAgentConnection()
        }
        catch (t: Throwable) {
          logger.warn(decodeString(-1360550901, 1360533233, stringKey), t)
          notify(PlatformFrontendSplitBundle.message(decodeString(-1360550904, 1360537510, stringKey),
                                                     t.message ?: decodeString(-1360550903, 1360538814, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
      }
      ForwardingType.SpecifiedKey -> {
        try {
          val connector = isolatedAgentConnector
          // The connector is shared, so keys are cleared before adding the requested one; the
          // isolated agent thus offers only the key chosen for this request.
          connector.clearKeys()
          connector.addSshKey(File(connectionParams.resolvedKeyPath))
          SshAgentConnectionOverProxy(AgentProxy(connector))
        }
        catch (t: Throwable) {
          logger.warn(decodeString(-1360550890, -1360555383, stringKey), t)
          notify(PlatformFrontendSplitBundle.message(decodeString(-1360550889, -1360533336, stringKey),
                                                     t.message ?: decodeString(-1360550892, 1360548433, stringKey)),
                 NotificationType.INFORMATION)
          null
        }
      }
    }
  }

  /**
   * Posts an application-level notification (null project) using a fixed group id and bundle
   * title, with the given message and severity.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val stringKey = 77298683398332L.toInt()
    Notification(decodeString(-2137991652, 2137999752, stringKey),
                 PlatformFrontendSplitBundle.message(decodeString(-2137991653, -2138013648, stringKey)),
                 message, notificationType).notify(null)
  }

  /**
   * Only SpecifiedKey parameters are checked; LocalAgent parameters are always valid here.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val stringKey = 136069592020420L.toInt()

    logger.trace { decodeString(733113186, 733095554, stringKey) + connectionParams }
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // nullize(true) maps a blank keyPath to null, so for example a keyPath of three spaces falls
      // back to autodetectedKeyPath.
      val pathString = connectionParams.keyPath.nullize(true) ?: connectionParams.autodetectedKeyPath
      if (pathString.isNullOrBlank()) {
        logger.trace { decodeString(733113185, 733109362, stringKey) + connectionParams }
        return false
      }
      val path = Path.of(pathString)
      // A path that is set but missing on disk also invalidates the parameters, which sends the
      // caller back to the dialog.
      if (path.notExists()) {
        logger.trace { decodeString(733113199, 733110867, stringKey) + pathString }
        return false
      }
    }
    logger.trace { decodeString(733113198, 733093324, stringKey) }
    return true
  }

  companion object {
    // per-position salts used when unpacking the encoded string table
    private val CHUNK_SALTS = intArrayOf(61, 24, 95, 93, 79, 124, 63)

    // substitution table indexed by the first character of an encoded entry
    private val KEY_SHIFTS = intArrayOf(
      11, 44, 122, 51, 252, 100, 9, 41, 109, 138, 121, 120, 184, 204, 78, 230,
      24, 189, 236, 126, 235, 0, 178, 185, 107, 232, 201, 89, 147, 20, 228, 118,
      87, 150, 188, 81, 99, 249, 175, 124, 65, 132, 14, 206, 67, 95, 57, 141,
      224, 128, 244, 58, 169, 88, 211, 19, 174, 69, 143, 98, 63, 86, 199, 1,
      218, 37, 64, 187, 194, 171, 154, 26, 53, 54, 52, 183, 233, 10, 119, 70,
      60, 61, 112, 36, 165, 7, 237, 96, 115, 198, 17, 131, 205, 196, 62, 3,
      80, 50, 2, 136, 241, 25, 73, 242, 238, 226, 117, 32, 172, 151, 234, 254,
      176, 21, 47, 180, 4, 215, 45, 106, 6, 161, 135, 129, 216, 251, 42, 191,
      85, 56, 245, 8, 139, 111, 231, 137, 13, 93, 39, 213, 22, 156, 30, 38,
      92, 140, 212, 84, 207, 177, 146, 125, 34, 200, 113, 40, 229, 164, 74, 116,
      133, 103, 162, 83, 66, 31, 159, 243, 114, 16, 179, 173, 160, 155, 110, 134,
      197, 227, 108, 28, 223, 35, 193, 29, 71, 203, 145, 214, 221, 68, 167, 49,
      97, 46, 149, 182, 12, 209, 222, 210, 202, 104, 94, 91, 158, 82, 195, 127,
      90, 76, 5, 240, 166, 18, 250, 23, 59, 247, 186, 102, 181, 246, 152, 55,
      163, 105, 75, 48, 217, 225, 253, 130, 15, 168, 72, 170, 220, 27, 43, 144,
      148, 192, 208, 239, 219, 123, 142, 248, 190, 153, 157, 77, 79, 255, 101, 33
    )

    /**
     * Holds the encoded entries, indexed by the slot that decodeString computes.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded entries at the same slots as encodedStrings; a null slot has not been
     * decoded yet.
     */
    private val decodedStrings: Array<String?>

    /**
     * Companion members initialize in textual order, so this block fills both arrays before the
     * vals below call decodeString.
     */
    init {
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var offset = -1
      var mask = 39
      var lastBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (mask xor CHUNK_SALTS[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastBlock) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 14
        offset = -1
        mask = 119
        lastBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(43)
    }

    private val notificationGroupId: String = decodeString(250169802, -250179821, 129691082643280L.toInt())
    private val unknownError: String = decodeString(250169801, 250171578, 129691082643280L.toInt())

    private val logger = logger<SshAgentProxyEndPoint>()

    /** Decodes an entry of the encoded string table, caching the result. */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of id xor key xor 0x1eb3 and must fall within the 43-entry
      // table for the lookup to succeed.
      val slot = (id xor key xor 0x1eb3) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character selects a shift from KEY_SHIFTS that is
        // subtracted from both starting masks.
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key, minus the shift, seeds the mask for even positions; a
        // negative result wraps into 0..255, so for example 10 minus 20 becomes 246.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        // The second byte of seed xor key, minus the same shift and wrapped the same way, seeds
        // the mask for odd positions.
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenMask).toChar()
            // After each even character is decoded, the mask is rotated right by 3 within 8 bits
            // and mixed with that decoded character, so every output depends on the earlier
            // characters at the same parity. A mask of 1, for example, rotates to 32 before the
            // xor.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning and caching mean each slot is decoded once and later calls return the same
        // String instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
