package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.JComponent

private const val DIRECT_TRANSFER_KEY = "lux.direct.transfer"

/** A host component that the client shows as pixels (direct transfer) within its controls. */
class BeDirectTransferControl(val component: Component, val session: ClientAppSession, val dataContextComponent: JComponent?) : BeControl()

/** Shows [component] to the client of [session] by direct transfer while [lifetime] lives. */
fun createDirectTransferComponent(
  lifetime: Lifetime,
  session: ClientAppSession,
  component: Component,
  dataContextComponent: JComponent? = null,
): BeControl {
  /**
   * Only a JComponent can carry the marker. Other components are still transferred, but
   * isUnderDirectTransfer does not find them.
   */
  if (component is JComponent) {
    // The marker is set only while the lifetime lives and is cleared when it ends. An already
    // ended lifetime sets nothing.
    lifetime.bracketIfAlive({ component.putClientProperty(DIRECT_TRANSFER_KEY, true) }, { component.putClientProperty(DIRECT_TRANSFER_KEY, null) })
  }
  return BeDirectTransferControl(component, session, dataContextComponent)
}

/** Whether this component or one of its parents is shown by direct transfer. */
fun Component.isUnderDirectTransfer(): Boolean {
  var current: Component? = this
  while (current != null) {
    // Compared with true, so a missing or different value does not count.
    if (current is JComponent && current.getClientProperty(DIRECT_TRANSFER_KEY) == true) return true
    current = current.parent
  }
  return false
}

/** Flow control of the window mirroring: a token is held while frames are being sent. */
object LuxFlowControl {
  /**
   * Volatile, so a token set on one thread is seen at once by readers on other threads.
   */
  @Volatile
  var token: Any? = null
}

/** The flow control token, when mirrored frames are being sent. */
fun controlToken(): Any? = LuxFlowControl.token
