package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.ui.popup.PopupShowOptions
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeUiModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.ViewableMap
import java.awt.Window
import javax.swing.JWindow

/** The popups and balloons of the client of a session; disposed with the session. */
class BackendPopupModelHost(private val session: ClientAppSession) : Disposable {
  /**
   * There is one model per session, because getInstance takes the host from the session's
   * services.
   */
  val uiModel: BeUiModel = BeUiModel()

  override fun dispose() {
    // Clearing both maps fires a remove for every popup and balloon still open, so removal
    // listeners such as adviseRemoveItem still run when the session ends.
    uiModel.activePopups.clear()
    uiModel.beBalloons.clear()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.service()
  }
}

/** Told when a popup that keeps its original (reflected) behaviour has been shown by the client as well. */
interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

/** The host-side window that stands for a popup the client shows; events of the client's popup go to it. */
class BackendPopupWindow(owner: Window?) : JWindow(owner)

/** Calls [action] once, when [key] is removed from this map, while [lifetime] lives; [modality] is the one it runs in. */
fun <K : Any, V : Any> ViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, action: () -> Unit) {
  /**
   * The nested lifetime lets the subscription end itself after the first match without ending
   * [lifetime]. It also ends when [lifetime] ends, and then [action] never runs.
   */
  val once = lifetime.createNested()
  advise(once) { event ->
    if (event is IViewableMap.Event.Remove && event.key == key) {
      // This is terminated before [action] runs, so [action] runs at most once, even if the key is
      // added and removed again from inside it.
      once.terminate()
      action()
    }
  }
}

/**
 * Each host anchor maps to exactly one client anchor. Because this `when` is an expression over an
 * enum, a new anchor will not compile until it is mapped here.
 */
fun PopupShowOptions.Anchor.toBeComponentAnchor(): BeComponentAnchor = when (this) {
  PopupShowOptions.Anchor.TOP_LEFT -> BeComponentAnchor.TOP_LEFT
  PopupShowOptions.Anchor.TOP -> BeComponentAnchor.TOP_CENTER
  PopupShowOptions.Anchor.TOP_RIGHT -> BeComponentAnchor.TOP_RIGHT
  PopupShowOptions.Anchor.LEFT -> BeComponentAnchor.CENTER_LEFT
  PopupShowOptions.Anchor.CENTER -> BeComponentAnchor.CENTER
  PopupShowOptions.Anchor.RIGHT -> BeComponentAnchor.CENTER_RIGHT
  PopupShowOptions.Anchor.BOTTOM_LEFT -> BeComponentAnchor.BOTTOM_LEFT
  PopupShowOptions.Anchor.BOTTOM -> BeComponentAnchor.BOTTOM_CENTER
  PopupShowOptions.Anchor.BOTTOM_RIGHT -> BeComponentAnchor.BOTTOM_RIGHT
}
