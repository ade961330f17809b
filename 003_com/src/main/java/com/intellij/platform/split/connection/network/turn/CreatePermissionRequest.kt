/*
 * Records a permission for the given peer address through updatePeerPermissions, then returns the
 * message it received.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

internal suspend fun TurnClient.createPermissionRequest(transportPeerAddress: TransportAddress, message: Message): Message {
    updatePeerPermissions(transportPeerAddress)

    return message
}
