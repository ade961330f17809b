// Stand-in for the host platform's API: a command that opens an options dialog.
package com.intellij.modcommand

data class ModEditOptions(val title: String) : ModCommand
