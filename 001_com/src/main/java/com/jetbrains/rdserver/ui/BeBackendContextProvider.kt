package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.awt.Dimension

/** Works out where a client should place a popup shown at a host point. */
object BeBackendContextProvider {
  /**
   * The context of [point]: the editor of a client when the point is in one, else the client's control of the
   * component, else the point on screen. [size] is the size of what is shown, [position] where it goes relative
   * to the point.
   */
  @JvmStatic
  fun getPointContext(session: ClientAppSession, point: RelativePoint, size: Dimension? = null, position: BePosition? = null): BePopupPositionContext? {
    val component = point.component
    if (component is EditorComponentImpl) {
      // An editor that is not shown to this client gives null, and the point falls through to the
      // component check.
      val id = BackendEditorHost.textControlIdForSession(component.editor, session)
      if (id != null) return BePopupPositionEditorContext(id, position)
    }
    val componentId = ConverterStorage.getComponentId(component, session)
    if (componentId != null) {
      // The popup is anchored top-left to top-left, so the client places it at the component's
      // corner rather than at [point].
      return BePopupPositionComponentContext(BePopupRelativePoint(UIElementId(componentId.toString()), BeComponentAnchor.TOP_LEFT, BeComponentAnchor.TOP_LEFT))
    }
    val screenPoint = point.screenPoint
    // Last resort: the point's absolute screen coordinates. This branch always yields a context.
    return BePopupPositionScreenPointContext(screenPoint.x, screenPoint.y)
  }
}
