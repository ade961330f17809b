/*
 * Checks that DefaultUiDslRendererProvider picks its renderer by the current client. Under a
 * guest's client id, the row component is a BeUIDslListRow that records the rendered texts. For
 * the host it is some other component.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import javax.swing.JList

class BeUIDslRendererProviderTest {
  @Test
  fun `list rows are rendered for clients as rows of controls, for the host as before`() {
    val app = Launcher.loadPlugins()
    val guest = app.openClientSession(ClientId("guest-renderer"), ClientType.GUEST)
    val provider = service<DefaultUiDslRendererProvider>()
    val list = JList(arrayOf("alpha"))

    val guestRow = ClientId.withClientId(guest.clientId) {
      // The renderer is created and used inside withClientId; uppercasing the value makes it
      // visible that the recorded text came from this renderer.
      provider.getLcrRenderer<String> { text(value.uppercase()) }.getListCellRendererComponent(list, "alpha", 0, true, false)
    }
    val hostRow = provider.getLcrRenderer<String> { text(value) }.getListCellRendererComponent(list, "alpha", 0, true, false)

    assertEquals(listOf("ALPHA"), (guestRow as BeUIDslListRow).texts)
    // Only the type is checked for the host row, not its content.
    assertFalse(hostRow is BeUIDslListRow)
  }
}
