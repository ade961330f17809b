/*
 * Tests how TurnClient applies TURN responses. An allocation response installs the active
 * allocation, and a second one replaces it and ends the first one's lifetime. A channel bind
 * response records an active channel for the peer. An error response throws TurnError and records
 * no channel. The test TurnSocket answers requests with the response its lambda builds.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.MessageFactory
import org.ice4j.message.Response
import org.ice4j.stack.TransactionID
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TurnRequestsTest {
  private val peer = TransportAddress("127.0.0.2", 5000, Transport.UDP)

  /**
   * Builds an allocate success response whose relayed port is relayPort, so the two allocations
   * can be told apart (7000, then 7001).
   */
  private fun allocationResponse(relayPort: Int): Response {
    val request = MessageFactory.createAllocateRequest()
    request.transactionID = TransactionID.createNewTransactionID().bytes
    val response = MessageFactory.createAllocationResponse(
      request, TransportAddress("127.0.0.1", 4000, Transport.UDP), TransportAddress("127.0.0.1", relayPort, Transport.UDP), 600)
    // Copying the request's transaction ID pairs the response with its request.
    response.transactionID = request.transactionID
    return response
  }

  @Test
  fun `responses update allocation and channels`() = runBlocking {
    val client = TurnClient(LifetimeDefinition().lifetime, TurnSocket { MessageFactory.createChannelBindResponse() })

    client.allocateTurnRequest(allocationResponse(7000))
    val first = client.getActiveAllocationOrNull()!!
    assertEquals(7000, first.relayedAddress.port)
    assertFalse(first.isRefreshRequired)
    client.allocateWithAuthTurnRequest(allocationResponse(7001))
    assertEquals(7001, client.getActiveAllocationOrNull()!!.relayedAddress.port)
    // Installing the second allocation has ended the first one's lifetime.
    assertFalse(first.lifetime.isAlive)

    client.channelBind('\u4000', peer)
    val channel = client.socket.peersByChannel.getValue('\u4000')
    assertEquals(ChannelState.ACTIVE, channel.state.get())
    assertEquals(peer, channel.peerAddress)
    assertFalse(channel.isRefreshRequired)
  }

  @Test
  fun `error response fails the request and binds nothing`() = runBlocking {
    val client = TurnClient(LifetimeDefinition().lifetime, TurnSocket { MessageFactory.createChannelBindErrorResponse('\u0193') })
    // assertThrows takes a plain lambda, so the suspending channelBind runs inside its own
    // runBlocking.
    assertThrows(TurnError::class.java) { runBlocking { client.channelBind('\u4001', peer) } }
    assertTrue(client.socket.peersByChannel.isEmpty())
  }
}
