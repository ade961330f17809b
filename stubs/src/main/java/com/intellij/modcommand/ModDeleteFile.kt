// Stand-in for the host platform's API: a command that deletes a file.
package com.intellij.modcommand

data class ModDeleteFile(val file: Any) : ModCommand
