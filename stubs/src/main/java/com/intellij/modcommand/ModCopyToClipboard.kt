// Stand-in for the host platform's API: a command that copies text to the clipboard.
package com.intellij.modcommand

data class ModCopyToClipboard(val content: String) : ModCommand
