package com.jetbrains.rd.ui.bedsl.extensions

import com.jetbrains.ide.model.uiautomation.BeContainer
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine

/**
 * A tree grid's only child is its fakeRoot. A line gives its content, when present, before its
 * child lines.
 */
private fun BeControl.childControls(): List<BeControl> = when (this) {
  is BeContainer -> children
  is BeTreeGrid -> listOf(fakeRoot)
  is BeTreeGridLine -> listOfNotNull(content) + children
  else -> emptyList()
}

/** This control and all controls within it, depth first. */
fun BeControl.descendants(): Sequence<BeControl> = sequence {
  // The control itself comes first, then each child's subtree in order.
  yield(this@descendants)
  for (child in childControls()) yieldAll(child.descendants())
}

/** The controls of type [type] within this control (this one included). */
fun <T : BeControl> BeControl.descendantsOfType(type: Class<T>): Sequence<T> = descendants().filter(type::isInstance).map(type::cast)
