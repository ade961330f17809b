package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

/**
 * Serializer for a descriptor value whose fields nothing reads: the value keeps the JSON element as written.
 */
abstract class JsonValueSerializer<T>(
  private val wrap: (JsonElement) -> T,
  private val unwrap: (T) -> JsonElement,
) : KSerializer<T> {
  /**
   * The JsonElement descriptor is borrowed, so the schema matches that of a raw JSON value.
   */
  override val descriptor: SerialDescriptor get() = JsonElement.serializer().descriptor

  override fun serialize(encoder: Encoder, value: T) {
    encoder.encodeSerializableValue(JsonElement.serializer(), unwrap(value))
  }

  /**
   * No structure is checked. Whatever JSON value is present is wrapped as it is.
   */
  override fun deserialize(decoder: Decoder): T = wrap(decoder.decodeSerializableValue(JsonElement.serializer()))
}
