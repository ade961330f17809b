// Stand-in for the host platform's API: a command that an intention or fix returns and an executor carries out.
package com.intellij.modcommand

sealed interface ModCommand {
  companion object {
    /** A command that only shows [message] as an error. */
    @JvmStatic
    fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)

    @JvmStatic
    fun nop(): ModCommand = ModNothing.NOTHING
  }
}
