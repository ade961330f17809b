package com.jetbrains.codeWithMe.descriptor

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.serialization.KSerializer

// Hands out the generated serializer for Item
class ItemSerializerAccess private constructor() {
  /**
   * The marker is ignored and may be null; this only reaches the private constructor.
   */
  constructor(marker: DefaultConstructorMarker?) : this()

  fun serializer(): KSerializer<Item> = ItemSerializer.instance
}
