// Stand-in for the host platform's API: a command that starts a live template.
package com.intellij.modcommand

data class ModStartTemplate(val file: Any, val fields: List<Any>) : ModCommand
