// Stand-in for the host platform's API: what a client needs to reach a project on this host over SSH.
package com.intellij.remoteDev.util

data class SshLinkConnectionDetails(
  val idePath: String,
  val projectPath: String,
  val host: String,
  val port: Int,
  val user: String,
) {
  fun toParams(): Map<String, String> = linkedMapOf(
    "idePath" to idePath,
    "projectPath" to projectPath,
    "host" to host,
    "port" to port.toString(),
    "user" to user,
  )
}
