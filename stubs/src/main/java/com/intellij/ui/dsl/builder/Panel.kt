// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: a panel of rows.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import javax.swing.BoxLayout
import javax.swing.JPanel

/** A panel of rows. */
open class Panel internal constructor(internal val root: DialogPanel, internal val component: JPanel) {
  internal var spacing: SpacingConfiguration = IntelliJSpacingConfiguration()

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(this)
    if (label != null) row.label(label)
    row.init()
    // In this stub each row is its own flow panel stacked in turn, while the platform DSL lays all
    // rows on one shared grid so cells line up in columns.
    component.add(row.component)
    return row
  }

  fun panel(init: Panel.() -> Unit): Panel {
    val nested = Panel(root, verticalPanel())
    nested.spacing = spacing
    nested.init()
    component.add(nested.component)
    return nested
  }

  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val group = ButtonsGroup(root, verticalPanel())
    group.spacing = spacing
    if (!title.isNullOrEmpty()) group.row { label(title) }
    ButtonsGroup.current.set(group)
    try {
      group.init()
    }
    finally {
      ButtonsGroup.current.remove()
    }
    component.add(group.component)
    return group
  }

  fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) {
    val previous = spacing
    spacing = spacingConfiguration
    try {
      init()
    }
    finally {
      spacing = previous
    }
  }
}
