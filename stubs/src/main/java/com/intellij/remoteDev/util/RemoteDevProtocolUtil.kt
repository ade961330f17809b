// Stand-in for the host platform's API: builds join links from connection parameters.
// The system properties remote.dev.http.base and remote.dev.protocol.base set where the links point.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object RemoteDevProtocolUtil {
  fun createHttpUrl(params: Map<String, String>): String =
    System.getProperty("remote.dev.http.base", "http://localhost/remote-dev") + "#" + encode(params)

  fun createGatewayUrl(params: Map<String, String>): String =
    System.getProperty("remote.dev.protocol.base", "remote-dev://connect") + "#" + encode(params)

  private fun encode(params: Map<String, String>): String =
    params.entries.joinToString("&") { (k, v) ->
      URLEncoder.encode(k, StandardCharsets.UTF_8) + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8)
    }
}
