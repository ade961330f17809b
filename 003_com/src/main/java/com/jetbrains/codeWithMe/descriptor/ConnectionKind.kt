package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** Descriptor value; its JSON content is kept as written. */
@Serializable(with = ConnectionKindSerializer::class)
data class ConnectionKind(val json: JsonElement)

/**
 * Any JSON shape is read and written back unchanged. It works only with the Json format.
 */
object ConnectionKindSerializer : JsonValueSerializer<ConnectionKind>(::ConnectionKind, ConnectionKind::json)
