/*
 * Turns remote Lx input events into AWT events for a target window, applies the side effects each
 * event kind needs, and then sends them through the IDE event queue. convertAndDispatchLxEvent
 * first calls convertLxEvent, which picks the fromLx conversion by event type and, for window
 * events, maps each window reference to a local Window. Focus events then update the toolkit's
 * focused window, mouse events go to the mouse-info peer, and some input-method events select the
 * character before the caret. Unsupported event or reference types throw IllegalStateException
 * instead of returning null.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
  private val logger = logger<UnattendedHostEventHelper>()
  /**
   * A getter, so the service instance is looked up on every access rather than cached in the
   * object.
   */
  private val hostService get() = LuxHostService.getInstance()

  /**
   * @param refEvent a mouse event passed on to the conversion of mouse events.
   */
  fun convertAndDispatchLxEvent(
    session: ClientAppSession,
    lxEvent: LxEvent,
    target: Window,
    refEvent: MouseEvent? = null,
  ): AWTEvent? {
    // When conversion yields null, nothing is dispatched and the caller also receives null.
    val converted = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null

    logger.trace { "Converted event $lxEvent to AWT event $converted" }

    when (converted) {
      is WindowEvent -> {
        FocusManagerImpl.FOCUS_REQUESTS_LOG.debug { "Converted window event: $converted" }

        // Unless real native focus events are used, keep the toolkit's focused window in sync
        if (!Registry.`is`("lux.use.real.native.kfm.events")) {
          // Window event ids other than gained or lost focus leave the toolkit's focused window
          // unchanged.
          when (converted.id) {
            WindowEvent.WINDOW_GAINED_FOCUS -> {
              IdeToolkit.getInstance().keyboardFocusManagerPeer.currentFocusedWindow = converted.window
            }

            WindowEvent.WINDOW_LOST_FOCUS -> {
              IdeToolkit.getInstance().keyboardFocusManagerPeer.currentFocusedWindow = null
            }
          }
        }
      }

      is MouseEvent -> {
        // This runs before dispatch, so whatever the peer records from this event is already in
        // place when listeners handle it.
        IdeMouseInfoPeer.processMouseEvent(converted, target)

        if (converted.id == MouseEvent.MOUSE_EXITED) {
          // Update the cursor right away when the mouse leaves the window.
          AWTAccessor.getComponentAccessor().getPeer<LuxWindowPeer>(target).updateCursorImmediately()
        }
      }

      else -> {
        if (lxEvent is LxInputMethodEvent && lxEvent.selectPreviousCharacter) {
          // The selection is made before dispatch, so the input-method event is handled while the
          // previous character is selected.
          selectPreviousCharacter(converted.source)
        }
      }
    }

    IdeEventQueue.getInstance().dispatchEvent(converted)
    return converted
  }

  /**
   * The event source arrives untyped; a source that is neither an editor component nor a text
   * component is ignored.
   */
  private fun selectPreviousCharacter(editorComponent: Any) {
    if (editorComponent is EditorComponentImpl) {
      val editor = editorComponent.editor

      val offset = editor.caretModel.offset
      // At offset 0 there is no previous character. At offset 5, for example, the range 4 to 5 is
      // selected.
      if (offset <= 0) {
        return
      }

      editor.selectionModel.setSelection(offset - 1, offset)
    }
    else if (editorComponent is JTextComponent) {
      val dot = editorComponent.caret.getDot()
      if (dot > 0) {
        editorComponent.select(dot - 1, dot)
      }
    }
  }

  private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, sourceActionEvent: MouseEvent?): AWTEvent? {
    return when (e) {
      is LxKeyEvent -> {
        e.fromLx(clientId, target)
      }
      is LxMouseEventBase -> {
        // The optional reference mouse event from the caller is forwarded here unchanged.
        e.fromLx(clientId, target, false, sourceActionEvent)
      }
      is LxInputMethodEvent -> {
        e.fromLx(clientId, target)
      }
      is LxWindowEvent -> {
        e.fromLx(clientId, target) { ref ->
          when (ref) {
            // A missing reference maps to no window, not to an error.
            null -> null
            is LxIdeFrameRef,
            is LxNonLuxWindowRef -> {
              // Both of these reference kinds resolve to the last focused IDE window, whatever the
              // reference itself holds.
              IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
            }
            is LxLuxWindowRef -> {
              // An id with no registered adapter resolves to null.
              hostService.getAdapter(ref.id)?.window
            }
            is LxPopupWindowRef -> {
              // With no controller session, the window stays null and the popup is logged as
              // missing, the same as for an unknown popup id.
              val session = getControllerSessionOrNull(application)
              val window = session?.let { BackendBeAbstractPopup.getPopupWindow(ref.id, it) }

              if (window == null) {
                logger.warn("Popup ${ref.id} doesn't exist anymore, no event will be dispatched to it")
              }

              window
            }
            else -> error("Unhandled window ref: $ref")
          }
        }
      }
      else -> {
        error("Unhandled type of event: $e")
      }
    }
  }
}
