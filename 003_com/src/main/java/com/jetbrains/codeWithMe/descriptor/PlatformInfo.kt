package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** Descriptor value; its JSON content is kept as written. */
@Serializable(with = PlatformInfoSerializer::class)
data class PlatformInfo(val json: JsonElement)

/**
 * Any JSON shape is read and written back unchanged. It works only with the Json format.
 */
object PlatformInfoSerializer : JsonValueSerializer<PlatformInfo>(::PlatformInfo, PlatformInfo::json)
