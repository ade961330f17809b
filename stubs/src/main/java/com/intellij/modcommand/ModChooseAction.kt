// Stand-in for the host platform's API: a command that lets the user choose one of several actions.
package com.intellij.modcommand

data class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
