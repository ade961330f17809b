// Stand-in for the host platform's API: a command that starts an in-place rename.
package com.intellij.modcommand

data class ModStartRename(val file: Any, val symbolRange: Any, val nameSuggestions: List<String>) : ModCommand
