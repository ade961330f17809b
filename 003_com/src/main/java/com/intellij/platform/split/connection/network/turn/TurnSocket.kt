package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelInfo
import java.util.concurrent.ConcurrentHashMap
import org.ice4j.message.Message

/** Link to a TURN server: [exchange] sends a request and returns the server's response. Keeps the bound channels. */
internal class TurnSocket(private val exchange: suspend (Message) -> Message) {
  /**
   * A concurrent map, so computeIfAbsent stays atomic when several coroutines bind channels at
   * once.
   */
  val peersByChannel: ConcurrentHashMap<Char, ChannelInfo> = ConcurrentHashMap()

  suspend fun sendRequest(request: Message): Message = exchange(request)
}
