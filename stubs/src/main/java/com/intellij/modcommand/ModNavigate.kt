// Stand-in for the host platform's API: a command that moves the caret in a file.
package com.intellij.modcommand

data class ModNavigate(val file: Any, val selectionStart: Int, val selectionEnd: Int, val caret: Int) : ModCommand
