/*
 * Keeps the port-forwarding tab's lists of port rows in step with per-client port events. Each
 * listener callback first drops non-user TCP ports, then finds the matching row in the list picked
 * by the port's configuration kind (reverse, exposed or direct) and adds, removes or updates one
 * property on it. portAdded builds a new row through ForwardPortUiDataFactory, bound to this
 * updater's lifetime, unless a save is in progress or a row already matches. Log texts are held as
 * encoded strings in the companion and decoded on first use into a cache.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Every row this updater creates is bound to the lifetime given here, and all reads and writes go
 * through the shared tab state.
 */
class PortForwardingTabStateUpdater(
  private val lifetime: Lifetime,
  private val state: PortForwardingTabState,
) : PerClientPortListener {

  companion object {
    /**
     * Seven masks cycled by character position in unmask, so position 8 uses the mask at index 1.
     */
    private val segmentMasks = intArrayOf(79, 108, 39, 103, 121, 92, 102)

    /**
     * 256 entries indexed by the low byte of an entry's first character, giving the offset that
     * decryptString subtracts from both key bytes.
     */
    private val substitutionTable = intArrayOf(
      129, 227, 206, 198, 172, 94, 6, 117, 24, 182, 148, 53, 242, 245, 202, 83,
      45, 15, 197, 52, 108, 54, 158, 199, 0, 77, 151, 207, 180, 192, 62, 8,
      229, 28, 58, 142, 221, 241, 101, 132, 72, 67, 252, 122, 102, 29, 2, 44,
      167, 190, 61, 41, 30, 12, 21, 26, 39, 130, 209, 194, 211, 36, 91, 86,
      224, 239, 97, 32, 31, 40, 69, 110, 119, 255, 18, 222, 204, 175, 47, 66,
      49, 126, 93, 68, 116, 223, 243, 64, 133, 55, 238, 125, 196, 56, 22, 100,
      249, 235, 106, 147, 144, 92, 98, 57, 99, 179, 208, 171, 10, 152, 248, 76,
      247, 120, 87, 48, 33, 233, 205, 165, 139, 141, 90, 188, 230, 140, 149, 234,
      78, 246, 121, 16, 73, 177, 50, 109, 60, 74, 218, 135, 251, 156, 13, 5,
      80, 103, 169, 162, 51, 231, 20, 43, 19, 214, 137, 191, 114, 176, 3, 212,
      95, 71, 254, 210, 195, 164, 65, 17, 200, 134, 124, 82, 220, 240, 35, 42,
      145, 232, 138, 183, 166, 143, 79, 9, 244, 184, 127, 7, 46, 203, 89, 84,
      250, 236, 157, 136, 25, 38, 128, 187, 178, 88, 170, 104, 112, 146, 217, 118,
      153, 185, 228, 160, 37, 96, 237, 201, 219, 159, 75, 150, 173, 11, 23, 1,
      85, 189, 4, 59, 226, 161, 123, 213, 107, 186, 181, 27, 63, 155, 225, 70,
      163, 14, 131, 193, 174, 168, 111, 216, 81, 253, 215, 113, 115, 105, 34, 154
    )

    /**
     * Companion properties initialize in declaration order, so segmentMasks must stay declared
     * above this line; otherwise unmask would read it before it is set.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Cache with one slot per entry of encryptedStrings, filled lazily by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(13)

    private val logger = Logger.getInstance(Companion::class.java)

    // two packed blocks of length-prefixed entries; the first entry's length of each block is given separately
    private fun loadEncryptedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(13)
      var count = 0
      val blocks = arrayOf("", "")
      val firstLengths = intArrayOf(8, 13)
      val seeds = intArrayOf(66, 85)
      for (block in blocks.indices) {
        val packed = blocks[block]
        var start = 0
        var length = firstLengths[block]
        while (true) {
          strings[count++] = unmask(packed.substring(start, start + length), seeds[block])
          start += length
          if (start >= packed.length) break
          length = packed[start].code
          start++
        }
      }
      return strings
    }

    /**
     * Each character is xored with the seed combined with the position's mask, and the result is
     * interned so equal texts share one instance.
     */
    private fun unmask(text: String, seed: Int): String {
      val chars = text.toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (seed xor segmentMasks[i % 7])).toChar()
      }
      return String(chars).intern()
    }

    // decodes an entry once and caches the result
    private fun decryptString(id: Int, key: Int, salt: Int): String {
      // The slot comes from xoring id, salt and a fixed constant and keeping the low 16 bits; it
      // must land inside the 13-slot arrays or the lookup throws.
      val index = (id xor salt xor 0x69eb) and 0xffff
      // A cached result returns at once, so each slot is decoded at most once.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val offset = substitutionTable[chars[0].code and 0xff]
      val mixed = key xor salt
      // The even key is the low byte of key xor salt minus the offset, wrapped into 0..255; for
      // example a low byte of 10 with an offset of 20 gives -10, then 246.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key works the same way but uses the second byte of key xor salt.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys; after each character its key is rotated
      // right by three bits within a byte and xored with the decoded character, so every later
      // character of the same parity depends on all earlier ones.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // While the state is saving, added ports get no row from this listener.
    if (state.isSaving) {
      return
    }

    // The duplicate check uses the same matching rule as every update, so a row that matches by
    // remote port text also blocks the add.
    if (findForwardedPortUiDataForPort(port) != null) {
      // avoid duplicates
      return
    }

    // The new row lives as long as this updater's lifetime.
    val existingPortData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(
      lifetime,
      port
    )

    state.addForwardedPort(existingPortData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port)

    // An unknown port is only logged; the state lists are left unchanged.
    if (forwardedPortUiData == null) {
      logger.info(decryptString(-646568310 - 28804, -646568310 - 31498, 76136238669803L.toInt()))
      return
    }

    state.removeForwardedPort(forwardedPortUiData)
  }

  override fun nameChanged(session: ClientAppSession,
                           port: ForwardedPort,
                           oldName: String?,
                           newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return

    // A null name is shown as an empty string; rows without a name property ignore the change.
    forwardedPortUiData.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession,
                                  port: ForwardedPort,
                                  oldDescription: String?,
                                  newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // A null description is likewise turned into an empty string.
    forwardedPortUiData.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession,
                           port: ForwardedPort,
                           oldIcon: Icon?,
                           newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // a removed icon is not propagated
    if (newIcon == null) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // Both the status property and its icon may be absent, in which case nothing is set.
    forwardedPortUiData.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession,
                              port: ForwardedPort,
                              oldTooltip: String?,
                              newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // Unlike name and description, a null tooltip is passed through as null.
    forwardedPortUiData.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port)

    if (forwardedPortUiData == null) {
      logger.info(decryptString(-183760140 - 60255, 183760140 + 61317, 70987035670137L.toInt()))
      return
    }

    // The reason replaces any earlier tooltip, and a null reason sets the tooltip to null.
    forwardedPortUiData.isReadOnlyProperty.set(true)
    forwardedPortUiData.tooltipProperty?.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is written into the row's local port value.
    forwardedPortUiData.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession,
                            port: ForwardedPort,
                            newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val forwardedPortUiData = findForwardedPortUiDataForPort(port) ?: return

    // The row derives its state-dependent fields from the new socket state itself.
    forwardedPortUiData.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(
    port: ForwardedPort
  ) : ForwardedPortUiData? {
    // Per-client reversed ports are tested before exposed ports, so a configuration that is both
    // goes to the reverse list.
    val forwardPortsList = when {
      port.configuration.isPerClientReversedForwardedPort() -> state.reverseForwardPorts
      port.configuration.isExposedPort() -> state.exposedPorts
      else -> state.directForwardPorts
    }

    // The first row wins whose stored forwarded port has the same target number, or whose remote
    // port text parses to it; for example text "8080" matches target 8080 even when the row holds
    // no forwarded port, while non-numeric text never matches.
    return forwardPortsList
             .firstOrNull { item ->
               item.forwardedPortProperty.value?.targetPortNumber?.equals(port.targetPortNumber) == true ||
               item.remotePortValueProperty.value.toIntOrNull()?.equals(port.targetPortNumber) == true
             }.also {
               // The lookup result is logged on every call, with null name and port when nothing
               // matched.
               logger.info(decryptString(1551213450 + 26169, 1551213450 + 54086, 2501222228002L.toInt()) + it?.name +
                           decryptString(1551213450 + 26168, 1551213450 + 41015, 2501222228002L.toInt()) +
                           it?.forwardedPortProperty?.value)
             }
  }
}
