// Stand-in for the host platform's API: carries out commands, interactively or in batch.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor

interface ModCommandExecutor {
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  interface BatchExecutionResult {
    fun getMessage(): String?
  }

  enum class Result : BatchExecutionResult {
    SUCCESS, INTERACTIVE, NOTHING, ABORT;

    override fun getMessage(): String? = null
  }

  data class Error(private val message: String) : BatchExecutionResult {
    override fun getMessage(): String = message
  }
}
