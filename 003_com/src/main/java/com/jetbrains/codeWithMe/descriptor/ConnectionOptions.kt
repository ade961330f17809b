package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** Descriptor value; its JSON content is kept as written. */
@Serializable(with = ConnectionOptionsSerializer::class)
data class ConnectionOptions(val json: JsonElement)
