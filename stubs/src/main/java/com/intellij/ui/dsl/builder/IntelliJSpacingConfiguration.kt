// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: the default gaps.
package com.intellij.ui.dsl.builder

open class IntelliJSpacingConfiguration : SpacingConfiguration {
  override val verticalComponentGap: Int = 6
  override val horizontalSmallGap: Int = 6
}
