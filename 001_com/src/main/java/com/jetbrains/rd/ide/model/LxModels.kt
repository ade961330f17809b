package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

// Protocol model of the input events a client sends for host windows it mirrors.

/** An input event of a client. */
abstract class LxEvent(val time: Long)

/** A key press, release or typed char; [id] and [keyCode] as in java.awt.event.KeyEvent. */
class LxKeyEvent(time: Long, val id: Int, val keyCode: Int, val keyChar: Char, val modifiers: Int) : LxEvent(time) {
  /**
   * Leaves time out of the string form.
   */
  override fun toString(): String = "LxKeyEvent($id, $keyCode, '$keyChar', $modifiers)"
}

/** A mouse event at [x], [y] in the target window; [id], [button] and [modifiers] as in java.awt.event.MouseEvent. */
open class LxMouseEventBase(time: Long, val id: Int, val x: Int, val y: Int, val button: Int, val clickCount: Int, val modifiers: Int)
  : LxEvent(time)

/**
 * Concrete event; LxMouseEventBase stays open for other mouse kinds.
 */
class LxMouseEvent(time: Long, id: Int, x: Int, y: Int, button: Int, clickCount: Int, modifiers: Int)
  : LxMouseEventBase(time, id, x, y, button, clickCount, modifiers)

/** Text composed by an input method; with [selectPreviousCharacter] the char before the caret is replaced. */
class LxInputMethodEvent(time: Long, val text: String, val committedCharacterCount: Int, val selectPreviousCharacter: Boolean)
  : LxEvent(time)

/** A window of the client's: the IDE frame, one it mirrors, a popup, or another one. */
abstract class LxWindowRef

/**
 * Plain classes, so equals is identity, unlike the id-based refs below.
 */
class LxIdeFrameRef : LxWindowRef()

class LxNonLuxWindowRef : LxWindowRef()

/**
 * A data class: two refs with the same id are equal.
 */
data class LxLuxWindowRef(val id: Int) : LxWindowRef()

data class LxPopupWindowRef(val id: Int) : LxWindowRef()

/** A window event; [id] as in java.awt.event.WindowEvent, [opposite] the other window of a focus change. */
class LxWindowEvent(time: Long, val id: Int, val opposite: LxWindowRef?) : LxEvent(time)

/** A host component shown by the client as controls. */
class LxLocalBeControl(val beControl: BeControl)
