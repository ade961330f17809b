/*
 * Describes a client-drawn UI as a tree of BeControl objects. Each control carries reactive
 * properties for visibility, enabled state, focus, tooltip and ids. Decorations such as borders,
 * margins, sizes, shortcuts and double clicks each wrap one content control in a BeContainer, so
 * the tree can be walked through children alone. Input controls add validation state, and combo
 * boxes and tree grids keep their entries in ViewableList so additions can be observed. Tool
 * windows stand outside the tree as bindable objects with their own title and state.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

// Protocol model of the controls a client draws from a description (BeControl tree).

enum class ControlVisibility { Visible, Hidden, Collapsed }

enum class ValidationStates { validationPassed, validationWarning, validationError }

enum class ValidationStyle { Border, InnerBorder }

enum class DialogResult { OK, CANCEL, CLOSE }

enum class BePosition { Top, Bottom, Left, Right, Center }

enum class BeScrollSettings { AUTOSCROLL_TO_SELECTION, NONE }

enum class BeToolWindowState { Hidden, Visible, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

/**
 * The message defaults to null, so a state can be reported without text.
 */
data class ValidationResult(val state: ValidationStates, val message: String? = null)

data class UIElementId(val id: String)

/**
 * Positional order is left, top, right, bottom; callers must pass the sides in that order.
 */
data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)

open class BeControlSize

/**
 * A singleton object, so every default size is the same instance.
 */
object BeControlSizeDefault : BeControlSize()

data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

/** Text with styled parts; here the plain text and the colour of the whole. */
data class RichText(val text: String, val foreground: java.awt.Color? = null)

abstract class BeBorder

class BeEmptyBorder : BeBorder()

class BeTitledBorder(val text: String?, val indent: Int, val margin: BeMargin) : BeBorder()

/** A control of the client's UI. */
abstract class BeControl : RdBindableBase() {
  /**
   * A control starts visible, enabled and focusable with no tooltip. dataId has no value at all
   * until it is set, unlike the defaulted properties.
   */
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: Property<Boolean> = Property(true)
  val focusable: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
  val controlId: Property<String> = Property("")
  val dataId: OptProperty<Int> = OptProperty()
}

/** A control wrapping others; the DSL's decorations (border, margin, size, shortcut, click) are of this kind. */
open class BeContainer(val children: List<BeControl>) : BeControl()

/**
 * Each single-child decorator passes listOf(content) up, so children holds exactly one element,
 * the same object as content.
 */
class BeBorderedControl(val content: BeControl, val border: BeBorder) : BeContainer(listOf(content))

class BeMarginedControl(val content: BeControl, val margin: BeMargin) : BeContainer(listOf(content))

/**
 * The size kind is a free String, and width and height are not checked here.
 */
class BeSizedControl(val content: BeControl, val kind: String, val width: Int, val height: Int) : BeContainer(listOf(content))

/**
 * The rows become the container's children directly; orientation is a free String.
 */
class BeGrid(val orientation: String, rows: List<BeControl>) : BeContainer(rows)

class BeBehaviorControl(val control: BeControl) : BeContainer(listOf(control))

/** Wraps a control with a shortcut handled on the client; [action] runs when it is pressed. */
class BeShortcutControl(val content: BeControl, val shortcut: Any, val consume: Boolean) : BeContainer(listOf(content)) {
  /**
   * Fires with no payload; the consume flag is stored as given.
   */
  val pressed: Signal<Unit> = Signal()
}

class BeDoubleClickControl(val content: BeControl) : BeContainer(listOf(content)) {
  val doubleClick: Signal<Unit> = Signal()
}

abstract class BeControlWithValidationOnProperty : BeControl() {
  /**
   * Starts with no result (null) and the Border style.
   */
  val validationResult: Property<ValidationResult?> = Property(null)
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
}

abstract class BeAbstractText : BeControl() {
  /**
   * Starts at -1 and is a separate property, not derived from any text.
   */
  val shortcutIndex: Property<Int> = Property(-1)
}

class BeLabel(val isHtml: Boolean) : BeAbstractText() {
  val text: Property<String> = Property("")
}

class BeRichText : BeAbstractText() {
  /**
   * Starts as an empty RichText with no foreground colour.
   */
  val text: Property<RichText> = Property(RichText(""))
}

class BeTextBox : BeControlWithValidationOnProperty() {
  val text: Property<String> = Property("")
}

class BeComboBox(val placeholder: String) : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  /**
   * Holds the selected control object itself; nothing here ties it to an element of values.
   */
  val selected: Property<BeControl?> = Property(null)
}

class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  /**
   * Unlike BeComboBox, this tracks selection by index, starting at -1, with no bounds check
   * against values.
   */
  val selectedIndex: Property<Int> = Property(-1)
}

/**
 * The content may be null; a line's children nest recursively to form the tree.
 */
class BeTreeGridLine(val content: BeControl?) : BeControl() {
  val isSelected: Property<Boolean> = Property(false)
  val children: ViewableList<BeTreeGridLine> = ViewableList()
}

class BeTreeGridConfiguration {
  /**
   * Starts with no auto-scrolling.
   */
  val autoScroll: Property<BeScrollSettings> = Property(BeScrollSettings.NONE)
}

class BeTreeGrid : BeControl() {
  /**
   * The root has no content, and its children are the visible top-level lines.
   */
  val fakeRoot: BeTreeGridLine = BeTreeGridLine(null)
  val configuration: BeTreeGridConfiguration = BeTreeGridConfiguration()
}

class BeToolWindowTitle(text: String) {
  val text: Property<String> = Property(text)
}

/** A tool window of the client that shows host content. */
class BeToolWindow(
  val id: String,
  title: String,
  val position: BeToolWindowPosition,
  val canCloseContents: Boolean,
  val sideTool: Boolean,
) : RdBindableBase() {
  /**
   * Wraps the constructor's title string in its own property, so the title can change later.
   */
  val title: BeToolWindowTitle = BeToolWindowTitle(title)
  /**
   * Has no state until one is set.
   */
  val state: OptProperty<BeToolWindowState> = OptProperty()
}
