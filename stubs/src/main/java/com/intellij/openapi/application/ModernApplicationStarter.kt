// Stand-in for the host platform's API: an application starter whose work is the suspending start(args),
// run off the event dispatch thread.
package com.intellij.openapi.application

abstract class ModernApplicationStarter : ApplicationStarter {
  override val requiredModality: Int
    get() = ApplicationStarter.NOT_IN_EDT

  final override fun main(args: List<String>) {
    throw UnsupportedOperationException("Use start(args)")
  }

  abstract suspend fun start(args: List<String>)
}
