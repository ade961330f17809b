// Stand-in for the host platform's API: the default starter. start(args) announces the frame and hands the
// command line to openProjectIfNeeded, which by default handles it as an external command line.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean
    get() = false

  open val canProcessExternalCommandLine: Boolean
    get() = true

  override fun canProcessExternalCommandLine(): Boolean = canProcessExternalCommandLine

  override suspend fun start(args: List<String>) {
    val app = ApplicationManager.getApplication()
    coroutineScope {
      openProjectIfNeeded(args, app, this, app.messageBus.syncPublisher(AppLifecycleListener.TOPIC))
    }
  }

  protected open suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope,
                                                 publisher: AppLifecycleListener) {
    publisher.appFrameCreated(args)
    val result = processExternalCommandLine(args, null)
    if (result.exitCode != 0) {
      result.message?.let { System.err.println(it) }
      app.invokeLater { app.exit(true, true, false) }
    }
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    CommandLineProcessor.processExternalCommandLine(args, currentDirectory).future.await()
}
