// Stand-in for the host platform's API: a command that shows conflicts before going on.
package com.intellij.modcommand

data class ModShowConflicts(val conflicts: Map<Any, List<String>>, val nextStep: ModCommand) : ModCommand
