// Stand-in for the host platform's API: the command that does nothing.
package com.intellij.modcommand

class ModNothing private constructor() : ModCommand {
  companion object {
    @JvmField
    val NOTHING: ModNothing = ModNothing()
  }
}
