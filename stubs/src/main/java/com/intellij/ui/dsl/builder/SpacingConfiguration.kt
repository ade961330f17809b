// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: gaps between components.
package com.intellij.ui.dsl.builder

/** Gaps between the components of a panel (pixels). */
interface SpacingConfiguration {
  val verticalComponentGap: Int
  val horizontalSmallGap: Int
}
