// Stand-in for the host platform's API: the Kotlin UI DSL that builds panels row by row: the gap above a row.
package com.intellij.ui.dsl.builder

enum class TopGap { NONE, SMALL, MEDIUM }
