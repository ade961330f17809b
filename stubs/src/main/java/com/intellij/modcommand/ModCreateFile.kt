// Stand-in for the host platform's API: a command that creates a file.
package com.intellij.modcommand

data class ModCreateFile(val file: Any, val content: Any?) : ModCommand
