package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime

object ForwardPortUiDataFactory {
  /**
   * A tab row for an existing [port]; the row's kind follows the port's configuration.
   * The rows live as long as the tab ([lifetime]); they hold nothing that needs releasing.
   */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val configuration = port.configuration
    return when {
      // This is checked before the exposed case, so a configuration meeting both gives a reverse
      // row; anything else becomes a direct row.
      configuration.isPerClientReversedForwardedPort() ->
        ForwardedReversePortUiData(port, port.targetPortNumber.toString(), port.counterpartPortNumber.toString())
      // The cast throws if isExposedPort ever holds for a configuration that is not UrlExposure.
      configuration.isExposedPort() ->
        ForwardedExposedPortUiData(port, port.targetPortNumber.toString(), (configuration as PortConfiguration.UrlExposure).exposedUrl)
      else ->
        ForwardedDirectPortUiData(port, port.targetPortNumber.toString(), port.counterpartPortNumber.toString())
    }
  }
}
