// Stand-in for the host platform's API: a command that changes system options.
package com.intellij.modcommand

data class ModUpdateSystemOptions(val options: List<Any?>) : ModCommand
