package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeBorderedControl
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginedControl
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeSizedControl
import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.rd.util.lifetime.Lifetime

// A small DSL that builds control descriptions for clients.

/** A label showing [text]. */
fun label(text: String): BeLabel = BeLabel(false).apply { this.text.value = text }

/** A label showing this text. */
@JvmName("labelOf")
fun String.label(): BeLabel = label(this)

/** Rich text showing [text]. */
fun text(text: String): BeRichText = BeRichText().apply { this.text.value = RichText(text) }

/**
 * A combo box of [values] with [initial] selected; [onSelected] is told of the client's choices while [lifetime]
 * lives. [presentation] gives the control shown for a value.
 */
fun combobox(
  lifetime: Lifetime,
  values: List<BeControl>,
  initial: BeControl?,
  placeholder: String,
  onSelected: (BeControl) -> Unit,
  presentation: (BeControl) -> BeControl,
): BeComboBox {
  val comboBox = BeComboBox(placeholder)
  // Presentations are made once, in the order of values, so an index into one is an index into the
  // other.
  val presentations = values.map(presentation)
  comboBox.values.addAll(presentations)
  // An initial value found in values reuses its presentation. Otherwise a fresh presentation is
  // made that is not in the list.
  comboBox.selected.value = initial?.let { presentations.getOrNull(values.indexOf(it)) ?: presentation(it) }
  comboBox.selected.change.advise(lifetime) { selected ->
    val index = if (selected == null) -1 else comboBox.values.indexOf(selected)
    // Maps the index back to the original value, relying on the shared order.
    if (index >= 0) onSelected(values[index])
  }
  return comboBox
}

/** Builds the rows of a grid. */
class BeGridBuilder {
  /**
   * Rows keep the order in which row was called.
   */
  internal val rows = ArrayList<BeControl>()

  fun row(content: () -> BeControl) {
    rows.add(content())
  }
}

/** A grid whose rows are stacked vertically. */
fun verticalGrid(build: BeGridBuilder.() -> Unit): BeControl = BeGrid("vertical", BeGridBuilder().apply(build).rows)

fun BeControl.withBorder(border: BeBorder): BeControl = BeBorderedControl(this, border)

fun BeControl.withMargin(margin: BeMargin): BeControl = BeMarginedControl(this, margin)

fun BeControl.withPreferredSize(width: Int, height: Int): BeControl = BeSizedControl(this, "preferred", width, height)

fun BeControl.withMaxSize(width: Int, height: Int): BeControl = BeSizedControl(this, "max", width, height)

fun BeControl.withMinSize(width: Int, height: Int): BeControl = BeSizedControl(this, "min", width, height)
