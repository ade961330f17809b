/*
 * Invoking the object calls Guard.token and lets any IllegalStateException from it reach the
 * caller unchanged.
 */
package com.intellij.cwm.license

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

internal object SocketHandler {
  private fun IllegalStateException.unwrap() = this

  public suspend operator fun invoke(lifetime: Lifetime, address: InetSocketAddress): Unit {
    try {
      Guard.token()
    }
    catch (expression: IllegalStateException) {
      // unwrap returns the receiver itself, so this rethrows Guard's original exception.
      throw expression.unwrap()
    }
  }
}
