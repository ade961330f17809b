/*
 * Each BePopupPositionContext subclass names one reference for placing a popup: a project's
 * window, a point on another control, an editor position or gutter line, the focus, or screen
 * coordinates. BeAbstractPopup and BeBalloon are bindable entities whose properties and signals
 * carry state between host and client. BeUiModel holds both kinds in viewable maps keyed by int
 * id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

// Protocol model of host popups and balloons shown by a client, and where they are placed.

enum class BeComponentAnchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

/**
 * Pairs two anchors: componentAnchor is a point on the control named by component, and popupAnchor
 * is a point on the popup itself.
 */
data class BePopupRelativePoint(val component: UIElementId, val componentAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

/**
 * Has no members, so a receiver has to check the concrete subclass to learn which reference
 * applies.
 */
abstract class BePopupPositionContext

class BePopupPositionActiveWindowContext(val projectId: RdProjectId) : BePopupPositionContext()

class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext()

class BePopupPositionDataContextContext : BePopupPositionContext()

/**
 * position may be omitted; it defaults to null here, as in the other editor contexts.
 */
class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId, val position: BePosition? = null)
  : BePopupPositionContext()

class BePopupPositionEditorContext(val textControlId: TextControlId, val position: BePosition? = null) : BePopupPositionContext()

class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, val position: BePosition? = null)
  : BePopupPositionContext()

class BePopupPositionFocusContext : BePopupPositionContext()

class BePopupPositionScreenPointContext(val x: Int, val y: Int) : BePopupPositionContext()

/** A popup shown by the client. */
class BeAbstractPopup(val content: BeControl, val title: String?, val context: BePopupPositionContext?) : RdBindableBase() {
  val result: Property<DialogResult?> = Property(null)
  /**
   * Starts unset; ConverterStorage.storeComponent fills it with the id it stores the host
   * component under.
   */
  val dataId: OptProperty<Int> = OptProperty()
  val loaded: Signal<Unit> = Signal()
  val resize: Signal<BeControlSize> = Signal()
  var isBound: Boolean = false
}

data class BeBalloonSettings(val title: String?, val fillColor: java.awt.Color?, val hideOnClickOutside: Boolean)

class BeBalloon(val control: BeControl, val settings: BeBalloonSettings) : RdBindableBase() {
  val hideWithResult: Signal<Boolean> = Signal()
  /**
   * Unlike a popup's context, which is fixed in its constructor, a balloon's placement is a
   * property that starts null and can be replaced later.
   */
  val context: Property<BePopupPositionContext?> = Property(null)
  val updateLayout: Signal<Unit> = Signal()
}

/** The popups and balloons a client shows, by id. */
class BeUiModel : RdBindableBase() {
  val activePopups: ViewableMap<Int, BeAbstractPopup> = ViewableMap()
  val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
}
