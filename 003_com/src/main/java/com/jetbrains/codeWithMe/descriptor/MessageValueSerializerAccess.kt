/*
 * Exposes MessageValueSerializer.instance through a holder that outside code can only build with
 * the marker constructor.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

// Hands out the generated serializer for MessageValue
class MessageValueSerializerAccess private constructor() {
  /**
   * The marker is never read, so null works.
   */
  constructor(marker: DefaultConstructorMarker?) : this()

  fun serializer(): KSerializer<MessageValue> = MessageValueSerializer.instance
}
