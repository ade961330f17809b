// Stand-in for the host platform's API: a command that replaces the text of a file.
package com.intellij.modcommand

data class ModUpdateFileText(val file: Any, val oldText: String, val newText: String) : ModCommand
