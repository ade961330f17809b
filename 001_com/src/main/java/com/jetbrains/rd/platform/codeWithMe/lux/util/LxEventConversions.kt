package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import java.awt.Component
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.awt.font.TextHitInfo
import java.text.AttributedString
import javax.swing.SwingUtilities

// Conversions of a client's input events into AWT events of the host window they are meant for.

/** The key event for [target] (its focus owner, when it has one). */
fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): KeyEvent {
  // Keys go to the focused component, or to the window itself when nothing in it has focus.
  val source: Component = target.focusOwner ?: target
  return KeyEvent(source, id, time, modifiers, keyCode, keyChar)
}

/**
 * The mouse event at the client's point in [target]; [sourceActionEvent] gives the event this one was derived from
 * (its source is used, when given). With [isPopupTrigger] the event opens popups.
 */
fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, isPopupTrigger: Boolean, sourceActionEvent: MouseEvent?): MouseEvent {
  // The source of the derived event wins, so the coordinates are translated into that component.
  val source: Component = sourceActionEvent?.component ?: target
  // x and y are relative to target. For example, a source at (10, 20) in the window gets (15, 25)
  // for window point (25, 45).
  val point = SwingUtilities.convertPoint(target, x, y, source)
  return MouseEvent(source, id, time, modifiers, point.x, point.y, clickCount, isPopupTrigger, button)
}

/** The input method event with the client's committed text, for the focus owner of [target]. */
fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): InputMethodEvent {
  val source: Component = target.focusOwner ?: target
  // Empty text gives a null iterator, i.e. an event carrying no text.
  val iterator = if (text.isEmpty()) null else AttributedString(text).iterator
  // The caret is placed after the committed characters, and no visible position is given.
  return InputMethodEvent(source, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, time, iterator, committedCharacterCount,
                          TextHitInfo.leading(committedCharacterCount), null)
}

/** The window event of [target]; [resolveWindow] finds the host window of the opposite window ref. */
fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolveWindow: (LxWindowRef?) -> Window?): WindowEvent =
  WindowEvent(target, id, resolveWindow(opposite), 0, 0)

/** Sets the field [name] (declared by the object's class or a superclass) of [target] to [value]. */
fun setField(target: Any?, name: String, value: Any?) {
  // A null target fails with IllegalArgumentException before any lookup.
  requireNotNull(target) { "no object to set $name on" }
  var type: Class<*>? = target.javaClass
  while (type != null) {
    // The nearest declaration wins, so a field of the class hides a same-named one in a
    // superclass.
    val field = type.declaredFields.firstOrNull { it.name == name }
    if (field != null) {
      // Needed to set private fields. On JDK classes closed by modules this throws
      // InaccessibleObjectException.
      field.isAccessible = true
      field.set(target, value)
      return
    }
    type = type.superclass
  }
  // Reached only when no class up to Object declares a field with this name.
  throw NoSuchFieldException(name)
}
