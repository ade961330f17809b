// Stand-in for the host platform's API: a command the host runs when its id is the first command-line argument
// (registered as <appStarter id=… implementation=…/>). The host calls premain(args), then main(args).
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import launcher.PluginRegistry

interface ApplicationStarter {
  /** One of NON_MODAL, ANY_MODALITY, NOT_IN_EDT: where the host runs main. */
  val requiredModality: Int
    get() = NON_MODAL

  val isHeadless: Boolean
    get() = false

  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("Class ${javaClass.name} must implement processExternalCommandLine")

  companion object {
    const val NON_MODAL: Int = 1
    const val ANY_MODALITY: Int = 2
    const val NOT_IN_EDT: Int = 3

    /** The registered starter with this id, or null. */
    @JvmStatic
    fun findStarter(key: String): ApplicationStarter? = PluginRegistry.current?.findStarter(key)
  }
}
