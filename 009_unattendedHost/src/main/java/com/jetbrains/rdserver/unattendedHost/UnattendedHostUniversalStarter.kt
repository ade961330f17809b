/*
 * Launches the IDE by handing control to another application starter chosen from the command line.
 * Each entry point drops the leading argument and strips remote-dev arguments, then the first
 * remaining argument picks a registered starter, with IdeStarter as the fallback. premain and
 * start first run the matching UnattendedStarterUtil step and then pass the cleaned list to that
 * delegate. External command lines are cleaned the same way and sent to CommandLineProcessor.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPortHolder
import com.jetbrains.rdserver.ports.PortNumber
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal open class UnattendedHostUniversalStarter() : ModernApplicationStarter() {
  /**
   * Drops the first argument of [args], which is the launcher argument,
   * and applies [UnattendedStarterUtil.stripRemoteDevArguments].
   */
  private fun getCleanedArguments(args: List<String>): List<String> = UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

  /**
   * The first argument is looked up with [ApplicationStarter.findStarter];
   * when it is absent or no starter matches, [IdeStarter] is used.
   */
  private fun getDelegateStarter(args: List<String>): ApplicationStarter = args.getOrNull(0)?.let { ApplicationStarter.findStarter(it) } ?: IdeStarter()

  val defaultPort: PortNumber = DefaultPortHolder.DEFAULT_PORT

  override val isHeadless: Boolean = false

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleanedArguments = getCleanedArguments(args)
    getDelegateStarter(cleanedArguments).premain(cleanedArguments)
  }

  /**
   * Hook for subclasses that runs after the util's start step and before the delegate is chosen.
   * It does nothing by default.
   */
  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  override suspend fun start(args: List<String>) {
    // The util receives the default port and every argument after the leading one, without
    // remote-dev stripping.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))
    val cleanedArguments = getCleanedArguments(args)
    beforeDelegatingInStart(cleanedArguments)
    val delegateStarter = getDelegateStarter(cleanedArguments)
    // Modern starters are awaited in the current coroutine context, while classic ones run main in
    // a context chosen from requiredModality.
    if (delegateStarter is ModernApplicationStarter) {
      delegateStarter.start(cleanedArguments)
    } else {
      // Classic starters run in the context matching their required modality
      val dispatcher = when (delegateStarter.requiredModality) {
        // withContext with an empty context keeps the caller's current context.
        ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
        ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
        else -> Dispatchers.EDT
      }
      withContext(dispatcher) {
        delegateStarter.main(cleanedArguments)
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArguments = getCleanedArguments(args)
    // Suspends until the processor's future completes and returns its CliResult.
    return CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory).future.await()
  }
}
