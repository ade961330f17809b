/*
 * Manages a TURN allocation and channel bindings over a TurnSocket. An Allocate success response
 * becomes an AllocationInfo nested in the client's lifetime, and it replaces and terminates any
 * earlier allocation. refreshAllocation sends a Refresh request, then either ends the allocation
 * when the server grants zero seconds or extends it. channelBind sends a ChannelBind request with
 * a new transaction ID and passes the response on to channelBindRequest. Every request goes
 * through send, which turns a non-success response into a TurnError that carries the error code
 * and reason.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.turn.data.AllocationInfo
import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.seconds
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.XorRelayedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.TransactionID

/** Client of a TURN server: the allocation and channel bindings made through [socket]. */
internal class TurnClient(private val lifetime: Lifetime, val socket: TurnSocket) {
  val isKeepAliveThreadRunning: AtomicBoolean = AtomicBoolean(false)

  /**
   * Holds the single current allocation. getAndSet hands the replaced allocation to exactly one
   * caller, which terminates it.
   */
  private val activeAllocation = AtomicReference<AllocationInfo?>(null)

  fun getActiveAllocationOrNull(): AllocationInfo? = activeAllocation.get()

  /** Takes the relayed address and lifetime of an Allocate success response; a previous allocation ends. */
  fun activateAllocationFromSuccessResponse(message: Message) {
    // The relayed address is XOR-encoded, so getAddress needs the message's transaction ID to
    // decode it.
    val relayed = message.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorRelayedAddressAttribute
                  ?: throw TurnError("Allocate response without XOR-RELAYED-ADDRESS")
    val allocation = AllocationInfo(relayed.getAddress(message.transactionID), lifetime.createNested())
    // The lifetime comes from the LIFETIME attribute, or 600 seconds if it is absent. With 300
    // seconds, isRefreshRequired turns true after 240 seconds, because its margin is 60.
    allocation.updateLifetime(lifetimeSecondsOf(message).seconds)
    activeAllocation.getAndSet(allocation)?.terminate()
  }

  suspend fun refreshAllocation() {
    val allocation = activeAllocation.get() ?: throw TurnError("No allocation to refresh")
    val response = send(MessageFactory.createRefreshRequest(ALLOCATION_LIFETIME_SECONDS))
    val seconds = lifetimeSecondsOf(response)
    // A granted lifetime of 0 ends the allocation here. A missing LIFETIME counts as 600 and
    // extends it.
    if (seconds == 0) {
      allocation.terminate()
    }
    else {
      allocation.updateLifetime(seconds.seconds)
    }
  }

  /** A CreatePermission succeeded; nothing in these parts keeps or reads peer permissions. */
  fun updatePeerPermissions(peerAddress: TransportAddress) {
  }

  /**
   * The first call for a channel number stores its peer. Later calls return that entry, even when
   * they pass another peer address.
   */
  fun getOrPutChannelInfo(channelNumber: Char, peerAddress: InetSocketAddress): ChannelInfo =
    socket.peersByChannel.computeIfAbsent(channelNumber) { ChannelInfo(channelNumber, peerAddress) }

  suspend fun channelBind(channelNumber: Char, peerAddress: TransportAddress) {
    val transactionId = TransactionID.createNewTransactionID().bytes
    val request = MessageFactory.createChannelBindRequest(channelNumber, peerAddress, transactionId)
    request.transactionID = transactionId
    channelBindRequest(channelNumber, peerAddress, send(request))
  }

  private suspend fun send(request: Message): Message {
    val response = socket.sendRequest(request)
    // Any non-success type becomes a TurnError. Without an ERROR-CODE attribute, the message text
    // reads null null.
    if (!Message.isSuccessResponseType(response.messageType)) {
      val error = response.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute
      throw TurnError("${request.name} failed: ${error?.errorCode?.code} ${error?.reasonPhrase}")
    }
    return response
  }

  private fun lifetimeSecondsOf(message: Message): Int =
    (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: DEFAULT_LIFETIME_SECONDS

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)

    private const val ALLOCATION_LIFETIME_SECONDS = 600
    private const val DEFAULT_LIFETIME_SECONDS = 600
  }
}
