// Stand-in for the host platform's API: a command that moves a file.
package com.intellij.modcommand

data class ModMoveFile(val file: Any, val targetFile: Any) : ModCommand
