// Stand-in for the host platform's API: a command that updates references after a change.
package com.intellij.modcommand

data class ModUpdateReferences(val file: Any, val oldText: String) : ModCommand
