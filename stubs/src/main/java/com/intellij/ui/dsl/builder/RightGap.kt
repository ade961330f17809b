// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: the gap after a cell.
package com.intellij.ui.dsl.builder

enum class RightGap { SMALL, COLUMNS }
