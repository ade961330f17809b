/*
 * Looks up or creates the channel record for this channel number and peer, marks it active, and
 * restarts its lifetime from now.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState

import java.net.InetSocketAddress

import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal suspend fun TurnClient.channelBindRequest(
    channelNumber: Char,
    peerAddress: TransportAddress,
    message: Message
): Message {
    // The peer is cast to InetSocketAddress and passed with the channel number to
    // getOrPutChannelInfo.
    val channelInfo = getOrPutChannelInfo(channelNumber, peerAddress as InetSocketAddress)
    with(channelInfo) {
        state.set(ChannelState.ACTIVE)
        updateChannelLifetimeFromNow()
    }

    return message
}
