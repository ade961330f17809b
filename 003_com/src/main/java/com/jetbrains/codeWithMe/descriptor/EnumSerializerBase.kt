/*
 * Writes an enum as its constant's name and reads it back by exact, case-sensitive name match. An
 * unknown name becomes the fallback constant instead of failing to decode.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes an enum constant by name; a name none of [values] carries reads as [unknown].
 */
open class EnumSerializerBase<E : Enum<E>>(
  private val values: Array<E>,
  private val unknown: E,
) : KSerializer<E> {
  /**
   * The descriptor is named after the enum class of the fallback constant.
   */
  override val descriptor: SerialDescriptor =
    PrimitiveSerialDescriptor(unknown.declaringJavaClass.name, PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: E) {
    encoder.encodeString(value.name)
  }

  override fun deserialize(decoder: Decoder): E {
    val name = decoder.decodeString()
    return values.firstOrNull { it.name == name } ?: unknown
  }
}
