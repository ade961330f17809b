/*
 * Checks that UnattendedHostEventHelper turns a client's LxMouseEvent into an AWT MouseEvent and
 * dispatches it to a host component. The reference event names the panel as its source. The test
 * expects the press to reach the panel's listener as the very object the helper returns, with the
 * client's coordinates kept.
 */
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.ide.model.LxMouseEvent
import launcher.Launcher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.awt.Window
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JPanel
import javax.swing.JWindow

class UnattendedHostEventHelperTest {
  /** Tests run headless, where no window can be constructed: one is allocated without its constructor. */
  private fun headlessWindow(): Window {
    // Reflection reads the static theUnsafe field; allocateInstance then makes a JWindow whose
    // fields all hold default values, since no constructor or setup code runs.
    val field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }
    val unsafe = field.get(null)
    return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, JWindow::class.java) as Window
  }

  @Test
  fun `a client's mouse press reaches the host component`() {
    val app = Launcher.loadPlugins()
    val session = app.openClientSession(ClientId("controller-input"), ClientType.CONTROLLER)
    val window = headlessWindow()
    val panel = JPanel()
    val pressed = ArrayList<MouseEvent>()
    panel.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) {
        pressed.add(e)
      }
    })
    val reference = MouseEvent(panel, MouseEvent.MOUSE_MOVED, 0, 0, 1, 1, 0, false)
    // The coordinates 7 and 9 are checked again on the dispatched event below.
    val clientEvent = LxMouseEvent(1L, MouseEvent.MOUSE_PRESSED, 7, 9, MouseEvent.BUTTON1, 1, MouseEvent.BUTTON1_DOWN_MASK)

    val converted = UnattendedHostEventHelper.convertAndDispatchLxEvent(session, clientEvent, window, reference)

    // assertSame shows the listener received the returned event itself, not an equal copy.
    assertSame(converted, pressed.single())
    assertEquals(7 to 9, pressed.single().x to pressed.single().y)
  }
}
