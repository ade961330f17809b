package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize
import java.nio.file.Files
import java.nio.file.Path

/** How to reach an SSH agent: the kind of agent and, for a specified key, the key file the user chose. */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var keyPath: String = "",
) {
  /** The user's default private key (~/.ssh/id_ed25519, id_ecdsa or id_rsa, the first that exists), or null. */
  val autodetectedKeyPath: String?
    get() {
      val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
      // The order of DEFAULT_KEYS decides which key wins: id_ed25519 first, id_rsa last.
      return DEFAULT_KEYS.map { sshDir.resolve(it) }.firstOrNull { Files.isRegularFile(it) }?.toString()
    }

  /** The key file to use: the chosen one, else the default one. */
  val resolvedKeyPath: String?
    get() = keyPath.nullize(true) ?: autodetectedKeyPath

  /**
   * Shows the key's path only, never its content.
   */
  override fun toString(): String = "ConnectionParams($forwardingType, keyPath=$keyPath)"

  private companion object {
    val DEFAULT_KEYS = listOf("id_ed25519", "id_ecdsa", "id_rsa")
  }
}
