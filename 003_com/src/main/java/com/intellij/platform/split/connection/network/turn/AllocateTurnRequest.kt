/*
 * Passes the message to activateAllocationFromSuccessResponse on this TurnClient, then returns the
 * same message object.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

internal suspend fun TurnClient.allocateTurnRequest(message: Message): Message {
    activateAllocationFromSuccessResponse(message)

    return message
}
