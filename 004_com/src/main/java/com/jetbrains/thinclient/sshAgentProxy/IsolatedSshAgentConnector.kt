package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * An SSH agent of the client's own that holds only the keys added to it: an ssh-agent process (from the directory
 * [agentDirectory] gives, else from PATH) started on first use, listening on a socket of its own.
 */
class IsolatedSshAgentConnector private constructor(
  private val askPass: AskPassSupport,
  private val agentDirectory: () -> File?,
) : Connector {
  private var agent: Process? = null
  private var socket: Path? = null

  /** Supplies the environment that lets ssh-add ask for a key's passphrase (none: it may not ask). */
  class AskPassSupport(val environment: Map<String, String>)

  @Synchronized
  private fun ensureStarted(): Path {
    socket?.let { if (agent?.isAlive == true) return it }
    val socketPath = Files.createTempDirectory("isolated-agent").resolve("agent.sock")
    val process = ProcessBuilder(tool("ssh-agent"), "-D", "-a", socketPath.toString()).redirectErrorStream(true).start()
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
    while (!Files.exists(socketPath)) {
      if (!process.isAlive || System.nanoTime() > deadline) {
        process.destroy()
        throw IOException("ssh-agent did not start")
      }
      Thread.sleep(20)
    }
    agent = process
    socket = socketPath
    return socketPath
  }

  private fun tool(name: String): String = agentDirectory()?.resolve(name)?.takeIf { it.exists() }?.path ?: name

  private fun sshAdd(vararg args: String) {
    val process = ProcessBuilder(listOf(tool("ssh-add")) + args).redirectErrorStream(true).also {
      it.environment()["SSH_AUTH_SOCK"] = ensureStarted().toString()
      it.environment().putAll(askPass.environment)
    }.start()
    val output = process.inputStream.bufferedReader().readText()
    if (process.waitFor() != 0) throw IOException("ssh-add ${args.joinToString(" ")} failed: $output")
  }

  fun clearKeys() {
    if (agent?.isAlive == true) sshAdd("-D")
  }

  fun addSshKey(keyFile: File) {
    sshAdd(keyFile.path)
  }

  /** Stops the agent with its keys and removes its socket directory; the next use starts a new one. */
  @Synchronized
  fun stop() {
    agent?.destroy()
    socket?.parent?.toFile()?.deleteRecursively()
    agent = null
    socket = null
  }

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = true

  override fun query(buffer: Buffer) {
    queryAgentSocket(ensureStarted(), buffer)
  }

  companion object {
    /** No passphrase prompt helper is installed on the client: ssh-add must not prompt. */
    fun createIdeaAskPassSupport(): AskPassSupport = AskPassSupport(mapOf("SSH_ASKPASS_REQUIRE" to "never"))

    fun createConnector(askPass: AskPassSupport, agentDirectory: () -> File?): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, agentDirectory)
  }
}
