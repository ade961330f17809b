/*
 * Exposes a local SSH agent endpoint (a Unix domain socket or a Windows named pipe, chosen by
 * platform) and answers agent requests by forwarding them to an SshAgentConnection. start() runs
 * startForwarding on a daemon thread and suspends until the endpoint is open or has failed. That
 * thread accepts one client at a time: processAcceptedIPC reads length-prefixed messages, and
 * processIncomingMessage answers each one with a single length-prefixed reply. Log texts are kept
 * encoded in the companion and decoded on demand by decryptString. Terminating the lifetime closes
 * the endpoint, which ends the accept loop.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * Ssh agent is a process that manages OpenSSH identities.
 *
 * To authenticate with the remote systems OpenSSH requests signing from the agent.
 *
 * OpenSSH clients connect to an ssh-agent using a specific ipc
 * - unix domain socket
 * - windows named pipe
 *
 * [SshAgentForwarder] exposes a new ssh agent ipc and forwards the ssh agent requests
 * received on it to the [SshAgentConnection].
 */
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?
) {
  /**
   * The termination callback is registered during construction, so the endpoint is closed whenever
   * the lifetime ends, whether or not start was called. Because agentIpc is lazy, closing before
   * start first creates the endpoint through the factory.
   */
  init {
    lifetime.onTermination {
      runCatching { close() }.getOrLogException(logger)
    }
  }

  /**
   * All members here are shared by every forwarder instance, including the decoded-string cache
   * and the platform-chosen ipcFactory.
   */
  companion object {
    // Per-character keys of the stored string blocks
    private val CHUNK_KEYS = intArrayOf(11, 34, 48, 61, 47, 66, 8)

    // Seed per first character of an encrypted string
    private val STRING_KEY_TABLE = intArrayOf(
      112, 65, 22, 180, 31, 76, 255, 97, 100, 133,
      81, 163, 238, 218, 80, 211, 141, 145, 148, 71,
      86, 203, 115, 152, 128, 117, 189, 69, 104, 162,
      166, 208, 40, 7, 10, 38, 193, 95, 153, 247,
      47, 205, 45, 173, 199, 67, 138, 5, 23, 210,
      143, 78, 192, 0, 250, 29, 27, 42, 13, 120,
      122, 135, 123, 79, 151, 94, 75, 239, 186, 174,
      169, 196, 132, 8, 44, 214, 157, 72, 252, 57,
      101, 60, 87, 160, 216, 176, 98, 202, 59, 48,
      240, 77, 19, 181, 26, 215, 130, 254, 106, 178,
      206, 244, 74, 248, 233, 194, 154, 50, 3, 201,
      68, 118, 159, 228, 4, 227, 105, 231, 235, 12,
      54, 204, 114, 164, 30, 172, 41, 188, 171, 237,
      224, 55, 129, 93, 127, 195, 53, 161, 225, 66,
      70, 245, 63, 15, 43, 187, 232, 46, 125, 21,
      1, 2, 222, 61, 156, 167, 110, 230, 24, 198,
      229, 150, 124, 220, 62, 246, 14, 242, 223, 134,
      6, 25, 146, 119, 20, 73, 190, 155, 170, 33,
      64, 140, 126, 191, 131, 84, 35, 96, 234, 28,
      209, 179, 116, 82, 184, 16, 113, 52, 102, 249,
      88, 149, 83, 32, 17, 183, 121, 236, 111, 136,
      243, 90, 165, 226, 221, 34, 91, 51, 39, 182,
      37, 9, 158, 142, 108, 18, 103, 139, 168, 177,
      89, 36, 147, 217, 185, 219, 49, 253, 251, 85,
      137, 144, 56, 58, 92, 200, 213, 107, 11, 241,
      109, 197, 207, 175, 212, 99
    )

    /**
     * Fills 34 slots from two encoded blocks. The second block starts at the slot count returned
     * by the first, so its strings follow the first block's strings without overlap.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(34).also {
      val count = decodeStringBlock("", 8, 108, it, 0)
      decodeStringBlock("", 16, 46, it, count)
    }

    /**
     * Cache parallel to encryptedStrings. A slot stays null until decryptString first decodes the
     * string at that index.
     */
    private val decryptedStrings = arrayOfNulls<String>(34)

    private val logger: Logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Chosen once, when the companion is initialized. On a platform that is neither Unix nor
     * Windows, error() throws during initialization, so the class cannot be used there.
     */
    val ipcFactory: SshAgentIpcFactory =
      when {
        SystemInfoRt.isUnix ->
          UnixDomainSocketAgentIpcFactory()
        SystemInfoRt.isWindows ->
          WindowsNamedPipeSshAgentIpcFactory()
        else ->
          error(decryptString(1630904010 - 34578, 1630904010 - 19895, 56600709904464L.toInt()))
      }

    // Splits a block of length-prefixed chunks into strings, the first chunk having the given length
    private fun decodeStringBlock(data: String, firstLength: Int, blockKey: Int, target: Array<String?>, start: Int): Int {
      // count is the next free slot in target. It starts at start and is returned, so a following
      // call can append after it.
      var count = start
      var length = firstLength
      // Starts at -1 so that the increment at the top of the loop places the first chunk at index
      // 0. On later passes the same increment skips the length character that precedes each chunk.
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with blockKey combined with a key that cycles through the
          // seven CHUNK_KEYS by its position within the chunk.
          chars[j] = (chars[j].code xor (blockKey xor CHUNK_KEYS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= data.length)
          return count
        // The character just past a chunk gives the next chunk's length. For example, with
        // firstLength 8, chunk one covers indices 0 to 7, index 8 holds length L, and the next
        // chunk covers 9 to 8+L.
        length = data[position].code
      }
    }

    // Strings are kept encrypted and decoded on first use
    private fun decryptString(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor 0x2fc9 select the slot, and that slot must lie
      // within the 34 filled entries.
      val index = (id xor key xor 0x2fc9) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character selects a seed from STRING_KEY_TABLE. The
        // seed is subtracted from both running keys.
        val seed = STRING_KEY_TABLE[chars[0].code and 0xff]
        val mixed = salt xor key
        // Even positions start from the low byte of salt xor key, odd positions from its second
        // byte, each reduced mod 256. For example, a low byte of 10 with seed 20 gives -10, which
        // the next line wraps to 246.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each character is decoded, its running key is rotated right by 3 within 8 bits
            // and XORed with the decoded character. Every later character therefore depends on all
            // earlier ones at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The result is stored, so later calls with the same index return the cached string
        // without decoding again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * Created unstarted so start() can launch it on demand. As a daemon thread it does not keep the
   * JVM alive. Any Throwable escaping startForwarding is logged here rather than lost.
   */
  private val forwardingThread = thread(start = false, isDaemon = true, name = decryptString(1613864910 - 65056, 1613864910 - 57652, 64271504412261L.toInt())) {
    val stringKey = 66605324000517L.toInt()
    try {
      startForwarding()
    } catch (error: Throwable) {
      logger.error(decryptString(-1028768430 - 51839, -1028899500 + 55959, stringKey), error)
    }
  }

  /**
   * Reuses ipcKeyToReuse only when it is non-null and the factory reports that no endpoint already
   * exists for it. Otherwise a new key is generated.
   */
  val ipcKey: String by lazy {
    ipcKeyToReuse?.takeIf { !ipcFactory.exists(it) }
      ?: ipcFactory.generateKey()
  }

  /**
   * Lazy, so the endpoint is created on first access: by startForwarding, requesterProcessInfo,
   * the test accessor or close().
   */
  private val agentIpc: SshAgentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  @get:TestOnly
  val sshAgentIpc: SshAgentIpc
    get() = agentIpc

  /**
   * Completed once agentIpc.open() succeeds, or completed exceptionally if open or a later step
   * throws first. An exceptional completion after success has no effect, because a
   * CompletableDeferred completes only once.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  private fun startForwarding() {
    val stringKey = 17683681356730L.toInt()
    try {
      agentIpc.open()
      // Signalled before the accept loop begins, so start() returns as soon as clients can
      // connect.
      agentStarted.complete(Unit)
      logger.info(decryptString(1301000820 - 11780, -1301000820 + 3283, stringKey))

      while (lifetime.isAlive) {
        if (!agentIpc.isOpen())
          break

        try {
          // Clients are served one after another on this thread. use closes each accepted
          // connection when processAcceptedIPC returns.
          agentIpc.accept().use {
            logger.info(decryptString(1301000820 - 11773, -1301000820 - 197, stringKey))
            try {
              processAcceptedIPC(it)
            } catch (e: ClosedChannelException) {
              // Rethrown so that a closed endpoint reaches the outer handler and stops the loop.
              // Other per-connection errors are only logged, and the loop accepts the next client.
              throw e
            } catch (e: Throwable) {
              logger.error(decryptString(1301000820 - 11774, 1301000820 + 15692, stringKey), e)
            }
          }
        } catch (e: ClosedChannelException) {
          logger.info(decryptString(1301000820 - 11775, 1301000820 - 10805, stringKey) + agentIpc.key +
                      decryptString(1301000820 - 11776, 1301000820 + 17963, stringKey) + e.message)
          break
        }
      }
    } catch (e: IOException) {
      agentStarted.completeExceptionally(e)
      logger.error(decryptString(1301000820 - 11772, -1301000820 - 3588, stringKey), e)
    } catch (e: Throwable) {
      agentStarted.completeExceptionally(e)
      logger.error(decryptString(1301000820 - 11768, -1301000820 - 14386, stringKey), e)
    } finally {
      try {
        agentIpc.close()
      } catch (e: IOException) {
        logger.error(decryptString(1301000820 - 11765, 1301000820 + 6101, stringKey), e)
      }
      logger.trace(decryptString(1301000820 - 11766, -1301000820 - 16389, stringKey) + agentIpc.key)
      try {
        agentIpc.cleanup()
      } catch (t: Throwable) {
        logger.warn(decryptString(1301000820 - 11767, -1301000820 + 1214, stringKey) + t.message)
      }
    }
  }

  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val stringKey = 117126353844999L.toInt()
    // Closing these wrappers also closes the underlying streams of the connection.
    DataInputStream(streams.inputStream).use { inputStream ->
      DataOutputStream(streams.outputStream).use { outStream ->
        try {
          while (true) {
            // Each agent message starts with a 4-byte big-endian length, read here with
            // DataInputStream.readInt.
            val incomingMessageLength = inputStream.readInt()
            if (logger.isTraceEnabled) {
              logger.trace(decryptString(-1699322550 + 28564, -1699322550 + 19627, stringKey) + incomingMessageLength)
            }

            // Read full ssh agent message
            val agentRequestMessage = inputStream.readNBytes(incomingMessageLength)

            // The message body is parsed from its own buffer, so a handler can only consume bytes
            // of this message and cannot read into the next one.
            DataInputStream(ByteArrayInputStream(agentRequestMessage)).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, outStream)
            }
          }
        } catch (e: EOFException) {
          // An EOFException from readInt is how the loop ends when the client disconnects. The
          // method then returns normally, and the caller goes on to accept the next connection.
          logger.info(decryptString(-1699322550 + 28565, -1699322550 + 34521, stringKey))
        } catch (e: ClosedChannelException) {
          logger.info(decryptString(-1699322550 + 28562, 1699322550 - 38156, stringKey))
          throw e
        } catch (e: Throwable) {
          // Any other failure, such as a negative length making readNBytes throw, ends this
          // connection only.
          logger.error(decryptString(-1699322550 + 28563, -1699322550 + 9808, stringKey), e)
        }
      }
    }
  }

  private fun processIncomingMessage(
    incomingMessageStream: DataInputStream,
    dataOutputStream: DataOutputStream,
  ) {
    val stringKey = 71181440347302L.toInt()
    val sshAgentRequest = incomingMessageStream.readByte()

    // The reply is built in memory first, so its total length is known before the length prefix is
    // written at the end of the method.
    val byteArrayOutputStream = ByteArrayOutputStream()

    val outMessageStream = DataOutputStream(byteArrayOutputStream)
    when (sshAgentRequest) {
      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(947373960 - 33805, -947373960 + 50327, stringKey))
        }

        // Only the extension name is read, as a Java modified-UTF-8 string with a 2-byte length.
        // The rest of the payload is left unread.
        val extensionType = incomingMessageStream.readUTF()

        if (logger.isTraceEnabled) {
          logger.trace(decryptString(947373960 - 33806, -947373960 + 47820, stringKey) + extensionType)
        }

        // extension specific payload is ignored at the moment.
        // ignore this request for now.
        outMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }

      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(947373960 - 33807, 947373960 - 38966, stringKey))
        }

        // If the remote request fails, the client receives an answer listing zero identities
        // instead of a failure reply.
        val identities: List<SshKeyIdentity> = try {
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        } catch (e: Throwable) {
          logger.warn(decryptString(947373960 - 33808, -947373960 + 33495, stringKey), e)
          emptyList<SshKeyIdentity>()
        }

        if (logger.isTraceEnabled) {
          logger.trace(decryptString(947373960 - 33809, -947373960 + 25516, stringKey))
        }

        outMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        outMessageStream.writeInt(identities.size)

        // Each identity is written as a 4-byte length plus the public key blob, then a 4-byte
        // length plus the comment bytes.
        identities.forEach { (pubKeyBlob, comment) ->
          outMessageStream.writeInt(pubKeyBlob.size)
          outMessageStream.write(pubKeyBlob)
          outMessageStream.writeInt(comment.size)
          outMessageStream.write(comment)
        }
      }

      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(947373960 - 33810, 947373960 - 31075, stringKey))
        }

        // keyId holds the byte length of the key blob that follows. The data to sign is likewise
        // prefixed by its own length.
        val keyId = incomingMessageStream.readInt()
        val keyBlob = incomingMessageStream.readNBytes(keyId)

        val dataLength = incomingMessageStream.readInt()
        val dataToSign = incomingMessageStream.readNBytes(dataLength)

        val flags = incomingMessageStream.readInt()

        // The flags are passed on as an unsigned 32-bit value with the same bits. The call blocks
        // the forwarding thread until the connection answers.
        val signResult = sshRemoteAgentProxy.sign(
          SignRequestArg(
            keyBlob,
            dataToSign,
            flags.toUInt(),
            agentIpc.requesterProcessInfo,
            null))

        if (logger.isTraceEnabled) {
          logger.trace(decryptString(947373960 - 33811, -947373960 + 31580, stringKey))
        }

        when (signResult) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decryptString(947373960 - 33812, -947373960 + 25125, stringKey))
            }
            outMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
            outMessageStream.writeInt(signResult.signature.size)
            outMessageStream.write(signResult.signature)
          }
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled) {
              logger.trace(decryptString(947373960 - 33813, -947373960 + 28522, stringKey))
            }
            outMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
          }
        }
      }
      else -> {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(947373960 - 33814, 947373960 - 37218, stringKey) + sshAgentRequest)
        }
        // Any request type not handled above gets a single-byte SSH_AGENT_FAILURE reply.
        outMessageStream.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
    }

    // Framing the reply as length plus body matches the request framing that processAcceptedIPC
    // reads.
    val byteArray = byteArrayOutputStream.toByteArray()
    dataOutputStream.writeInt(byteArray.size)
    dataOutputStream.write(byteArray)
  }

  suspend fun start() {
    val stringKey = 51761393362274L.toInt()
    // Fails fast if the forwarding thread is still running. start() then suspends until
    // agentStarted completes, and it rethrows the exception if opening the endpoint failed.
    require(!forwardingThread.isAlive()) { decryptString(-1552524150 + 28203, 1552524150 - 34229, stringKey) }
    forwardingThread.start()
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Thread.join with 0 waits without a time limit.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive(): Boolean {
    return forwardingThread.isAlive()
  }

  @Throws(IOException::class)
  fun close() {
    // Closing the endpoint makes startForwarding's loop exit, either because isOpen() becomes
    // false or because a ClosedChannelException reaches the loop.
    agentIpc.close()
  }
}
