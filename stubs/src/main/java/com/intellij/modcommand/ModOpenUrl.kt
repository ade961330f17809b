// Stand-in for the host platform's API: a command that opens an URL.
package com.intellij.modcommand

data class ModOpenUrl(val url: String) : ModCommand
