// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: horizontal alignment of a cell.
package com.intellij.ui.dsl.builder

enum class AlignX { LEFT, CENTER, RIGHT, FILL }
