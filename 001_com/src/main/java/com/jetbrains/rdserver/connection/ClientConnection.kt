/*
 * Tracks one client's attempt to connect and gives each offered wire an access decision. Wires
 * passed to connect are queued, and the first call asks the host for confirmation. The host's
 * answer arrives through stateFuture. That answer, paired with the first accepted wire, completes
 * resultFuture once, and each connect caller's Decision is derived from it. After completion the
 * chosen wire's phase is watched, and leaving the pending or connected phase terminates the
 * lifetime, which removes this connection from the host.
 */
package com.jetbrains.rdserver.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.wire.ConnectedPhase
import com.intellij.platform.split.connection.wire.Decision
import com.intellij.platform.split.connection.wire.PendingPhase
import com.intellij.platform.split.connection.wire.Wire
import com.intellij.platform.split.connection.wire.WirePhase
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.session.ClientDescriptor
import com.jetbrains.rdserver.session.ConnectionHost
import java.time.Duration
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

class ClientConnection(
  val server: ConnectionHost,
  val peer: ClientDescriptor,
  private val guestAllowed: Boolean
) {
  val clientId = peer.identifier

  val userName = peer.displayName

  /**
   * Terminated by dispose, by attachFlow when the result has no wire, or by onPhaseChanged;
   * termination runs notifyDisconnected.
   */
  private val lifetime = LifetimeDefinition()

  /**
   * Handed to the host in requestConfirmation and completed there; onStateChanged reacts to it.
   */
  private val stateFuture = CompletableFuture<ConnectionState>()

  /**
   * Only the first complete call takes effect; the wire is null when the user declined or the
   * guest limit was reached.
   */
  private val resultFuture = CompletableFuture<Pair<Wire?, ConnectionState>>()

  /**
   * Every offered wire, in arrival order; guarded by locking on the list itself.
   */
  private val pendingWires = ArrayList<Wire>()

  /**
   * Makes sure the host is asked only once per connection.
   */
  private val confirmationStarted = AtomicBoolean(false)

  /**
   * Set only by connect, to the first wire that passes isWireAccepted.
   */
  private var currentWire: Wire? = null

  companion object {
    /**
     * Cycled by position modulo 7 in unpackBlock.
     */
    private val CHUNK_MASK = intArrayOf(67, 14, 112, 84, 54, 59, 26)

    /**
     * 256 entries, indexed by the low byte of an entry's first char to get an offset subtracted
     * from both key bytes.
     */
    private val DECRYPT_SHIFTS = intArrayOf(
      137, 136, 242, 166, 144, 81, 67, 6, 217, 26,
      95, 114, 125, 248, 92, 59, 3, 45, 201, 155,
      233, 146, 35, 80, 20, 215, 17, 210, 110, 129,
      9, 27, 232, 57, 90, 109, 229, 78, 12, 51,
      130, 55, 22, 208, 8, 198, 61, 18, 159, 170,
      85, 68, 181, 191, 147, 196, 169, 184, 187, 226,
      228, 31, 213, 62, 76, 116, 83, 194, 182, 150,
      216, 246, 1, 74, 66, 23, 138, 179, 148, 235,
      183, 10, 154, 5, 47, 73, 123, 218, 197, 253,
      220, 40, 158, 203, 190, 237, 202, 247, 7, 0,
      221, 119, 205, 101, 139, 49, 122, 162, 200, 43,
      152, 240, 254, 245, 82, 46, 19, 53, 60, 127,
      84, 120, 15, 11, 54, 172, 133, 13, 251, 87,
      209, 65, 112, 167, 239, 135, 157, 188, 134, 151,
      206, 168, 63, 223, 108, 126, 250, 102, 70, 111,
      234, 175, 244, 164, 121, 52, 44, 207, 174, 93,
      149, 128, 145, 204, 16, 29, 238, 252, 153, 25,
      193, 39, 99, 33, 75, 241, 143, 71, 58, 178,
      94, 219, 77, 97, 222, 173, 24, 224, 142, 199,
      165, 212, 214, 227, 91, 186, 28, 177, 105, 113,
      104, 211, 141, 2, 103, 180, 192, 88, 21, 38,
      64, 96, 72, 255, 131, 231, 89, 30, 100, 50,
      163, 41, 56, 4, 176, 171, 132, 79, 69, 14,
      160, 34, 225, 195, 117, 106, 249, 115, 37, 124,
      236, 36, 98, 42, 185, 48, 32, 161, 189, 118,
      86, 230, 243, 107, 140, 156
    )

    private val encryptedStrings: Array<String?> = unpackStrings()

    /**
     * Lazily filled cache, same 22 slots as the packed table.
     */
    private val decryptedStrings = arrayOfNulls<String>(22)

    private val LOG = Logger.getInstance(ClientConnection::class.java)

    // The string table is stored as two packed blocks of masked chunks, each chunk prefixed by its length.
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(22)
      val count = unpackBlock("", 17, 26, table, 0)
      unpackBlock("", 36, 73, table, count)
      return table
    }

    /**
     * Reads a chunk of length chars and XORs each one with seed xor the mask value for its
     * position. It stores the interned result, then takes the next chunk's length from the char
     * that follows. It returns the next free slot once the data is used up.
     */
    private fun unpackBlock(data: String, firstLength: Int, seed: Int, table: Array<String?>, start: Int): Int {
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (seed xor CHUNK_MASK[index % 7])).toChar()
          index++
        } while (index < chars.size)
        table[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
        pos++
      }
    }

    // Decodes a table entry on first use and caches the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0x6fbf) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = DECRYPT_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[pos].code) and 0xff
          } else {
            chars[pos] = (chars[pos].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[pos].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Registered before any connect call, so no state change or completion is missed.
   */
  init {
    stateFuture.thenAccept(::onStateChanged)

    lifetime.onTermination(::notifyDisconnected)

    resultFuture.handle(::attachFlow)
  }

  fun dispose() {
    lifetime.terminate()
  }

  /**
   * A no-op once the result is set; without an accepted wire it falls back to the earliest queued
   * one, so at least one wire must already be queued.
   */
  private fun completeWithState(state: ConnectionState) {
    val stringKey = 72751519329142L

    if (!resultFuture.isDone) {
      val wire = currentWire ?: synchronized(pendingWires) { pendingWires.first() }

      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(-931724085, -931716591, stringKey.toInt()) + wire.uuid +
                  decryptString(-931724086, -931694899, stringKey.toInt()) + clientId)
      }

      resultFuture.complete(Pair(wire, state))
    }
  }

  /**
   * compareAndSet lets only the first caller's client and wire reach the host; later wires just
   * wait on the same state.
   */
  private fun requestConfirmation(client: ClientDescriptor, wire: Wire) {
    if (confirmationStarted.compareAndSet(false, true)) {
      server.askForConfirmationIfNeeded(
          clientId,
          client,
          wire,
          stateFuture
      )
    }
  }

  private fun isWireAccepted(wire: Wire): Boolean {
    // A null at any step counts as not accepted.
    return wire.accepted?.spec?.mature ?: false
  }

  fun connect(wire: Wire, client: ClientDescriptor): CompletableFuture<Decision> {
    val stringKey = 9636143420512L

    // Only the first accepted wire is adopted; if the host already answered, the result completes
    // right away instead of waiting for onStateChanged.
    if (isWireAccepted(wire) && currentWire == null) {
      if (LOG.isDebugEnabled) {
        LOG.debug(decryptString(-1763197991, 1763190559, stringKey.toInt()) + wire.uuid +
                  decryptString(-1763197992, -1763205757, stringKey.toInt()))
      }

      currentWire = wire

      if (stateFuture.isDone) {
        if (LOG.isDebugEnabled) {
          LOG.debug(decryptString(-1763197993, 1763189847, stringKey.toInt()) + stateFuture.get())
        }

        val state = stateFuture.get()

        completeWithState(state)
      }
    }

    // Queued even when not accepted, so completeWithState has a fallback.
    synchronized(pendingWires) {
      pendingWires += wire
    }

    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(-1763197995, 1763185778, stringKey.toInt()) + wire.uuid +
                decryptString(-1763197996, -1763209912, stringKey.toInt()) + clientId)
    }

    requestConfirmation(client, wire)

    // Each caller gets its own derived future, judged against its own wire.
    return resultFuture.handle { result, ex ->
      decideAccess(wire, result, ex)
    }
  }

  private fun onStateChanged(state: ConnectionState?) {
    if (state != null) {
      when (state) {
        // These states complete without any wire, so every caller sees the refusal.
        ConnectionState.USER_DECLINED, ConnectionState.GUEST_LIMIT_REACHED -> {
          resultFuture.complete(Pair(null, state))
          return
        }
        else -> {}
      }
    }

    // With no accepted wire yet, waiting two seconds gives connect a chance to supply one before
    // falling back to the queued wire.
    if (currentWire == null) {
      delayFuture(Duration.ofSeconds(2L)).thenAccept { onDelayedState(state!!) }
    } else {
      completeWithState(state!!)
    }
  }

  private fun onDelayedState(state: ConnectionState) {
    completeWithState(state)
  }

  private fun notifyDisconnected() {
    val stringKey = 35020403574915L

    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(-759732430, -759729322, stringKey.toInt()) + clientId +
                decryptString(-759732429, 759744697, stringKey.toInt()))
    }

    server.remove(this)
  }

  /**
   * A result with a wire ties the connection to that wire's phase; a result with no wire ends the
   * connection at once.
   */
  private fun attachFlow(pair: Pair<Wire?, ConnectionState>, ex: Throwable?): Any {
    val phase = pair.first?.phase
    if (phase != null) {
      phase.advise(lifetime.lifetime) { onPhaseChanged(it) }
      return Unit
    }

    return lifetime.terminate()
  }

  // Any phase other than the pending or connected one ends the connection.
  private fun onPhaseChanged(phase: WirePhase) {
    if (phase != PendingPhase && phase != ConnectedPhase) {
      lifetime.terminate()
    }
  }

  private fun decideAccess(wire: Wire, pair: Pair<Wire?, ConnectionState>, ex: Throwable?): Decision {
    val acceptedWire = pair.first
    val state = pair.second
    val stringKey = 42358062099459L

    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(1094632365, -1094619665, stringKey.toInt()) + wire.uuid +
                decryptString(1094632366, 1094635295, stringKey.toInt()) + acceptedWire?.uuid +
                decryptString(1094632367, 1094645748, stringKey.toInt()) + state)
    }

    // A null wire counts as a match, so refusals reach every caller. For example, wires A and B
    // connect and A is accepted with CONFIRMED: A gets ACCEPTED and B gets DECLINED.
    val sameWire = acceptedWire === wire || acceptedWire == null

    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(1094632360, 1094627871, stringKey.toInt()) + sameWire)
    }

    if (!sameWire) {
      return Decision.DECLINED
    }

    // Exhaustive over the states, mapping each to the decision the caller receives.
    return when (state) {
      ConnectionState.USER_DECLINED -> Decision.USER_DECLINED
      ConnectionState.GUEST_LIMIT_REACHED -> Decision.GUEST_LIMIT_REACHED
      ConnectionState.CONFIRMED -> Decision.ACCEPTED
      ConnectionState.AUTH_REQUIRED -> Decision.PASSWORD_REQUIRED
    }
  }
}
