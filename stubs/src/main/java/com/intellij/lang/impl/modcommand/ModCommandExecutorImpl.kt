// Stand-in for the host platform's API: the default command executor; it records what it carries out.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModNothing
import com.intellij.openapi.editor.Editor
import java.util.concurrent.CopyOnWriteArrayList

open class ModCommandExecutorImpl : ModCommandExecutor {
  /** Commands carried out so far, composite commands flattened. */
  val executed: MutableList<ModCommand> = CopyOnWriteArrayList()

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    flatten(command).forEach { executed.add(it) }
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    val commands = flatten(command)
    commands.forEach { executed.add(it) }
    val error = commands.filterIsInstance<ModDisplayMessage>().firstOrNull { it.kind == ModDisplayMessage.MessageKind.ERROR }
    return when {
      error != null -> ModCommandExecutor.Error(error.messageText)
      commands.all { it is ModNothing } -> ModCommandExecutor.Result.NOTHING
      else -> ModCommandExecutor.Result.SUCCESS
    }
  }

  private fun flatten(command: ModCommand): List<ModCommand> =
    if (command is ModCompositeCommand) command.commands().flatMap(::flatten) else listOf(command)
}
