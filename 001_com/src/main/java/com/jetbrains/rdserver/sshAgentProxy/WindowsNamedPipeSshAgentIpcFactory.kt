package com.jetbrains.rdserver.sshAgentProxy

/**
 * SSH agent endpoints on Windows named pipes (`\\.\pipe\<name>`). Serving a named pipe needs the operating system's
 * native pipe API, which the JDK does not offer: creating one throws [UnsupportedOperationException] here.
 */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  /**
   * Whether the pipe exists is checked through java.io.File on its path.
   */
  override fun exists(key: String): Boolean = java.io.File(key).exists()

  /**
   * For example \\.\pipe\ssh-agent-1a2b3c4d; the doubled backslashes are Kotlin escapes.
   */
  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-" + java.util.UUID.randomUUID().toString().take(8)

  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("Named pipe $key needs native pipe support")
}
