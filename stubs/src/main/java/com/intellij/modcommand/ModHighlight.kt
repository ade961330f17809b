// Stand-in for the host platform's API: a command that highlights ranges in an editor.
package com.intellij.modcommand

data class ModHighlight(val file: Any, val highlights: List<Any>) : ModCommand
