/*
 * Tests how the port forwarding tab state sorts added ports into one list per kind and keeps a
 * combined list in step with them. One test adds and removes ports by combined index and by value;
 * the other shows that adding a port outside the three known kinds throws IllegalStateException.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PortForwardingTabStateTest {
  @Test
  fun `ports go to their kind's list and the combined list follows every change`() {
    val state = PortForwardingTabState()
    val exposed = ForwardedExposedPortUiData(null, "3000")
    val direct = ForwardedDirectPortUiData(null, "8080")
    val reverse = ForwardedReversePortUiData(null, "5432")
    state.addForwardedPorts(listOf(exposed, direct, reverse))

    assertEquals(listOf(reverse), state.reverseForwardPorts.toList())
    assertEquals(listOf(direct), state.directForwardPorts.toList())
    assertEquals(listOf(exposed), state.exposedPorts.toList())
    // The ports are added as exposed, direct, reverse but combined as reverse, direct, exposed, so
    // the combined list follows kind order, not the order they were added.
    assertEquals(listOf(reverse, direct, exposed), state.allForwardedPorts.toList())

    // an index into the combined list reaches across the per-kind lists
    assertSame(exposed, state.removeForwardedPortAt(2))
    state.removeForwardedPort(reverse)
    assertEquals(listOf<ForwardedPortUiData>(direct), state.allForwardedPorts.toList())
    // Only the direct port is left, so index 1 is past the end, and the call gives null instead of
    // throwing.
    assertEquals(null, state.removeForwardedPortAt(1))
  }

  @Test
  fun `a port of an unknown kind is refused`() {
    val unknown = object : ForwardedPortUiData(null, "1", "") {}
    assertThrows<IllegalStateException> { PortForwardingTabState().addForwardedPort(unknown) }
  }
}
