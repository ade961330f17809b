// Stand-in for the host platform's API: coroutine read actions.
package com.intellij.openapi.application

import kotlinx.coroutines.delay

/** Runs [action] once all [constraints] are satisfied. */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  while (!constraints.all { it.isSatisfied() }) delay(10)
  return action()
}
