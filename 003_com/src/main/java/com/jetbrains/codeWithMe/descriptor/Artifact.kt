package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** Descriptor value; its JSON content is kept as written. */
@Serializable(with = ArtifactSerializer::class)
data class Artifact(val json: JsonElement)

/**
 * Any JSON shape is read and written back unchanged. Like every JsonElement serializer, it works
 * only with the Json format.
 */
object ArtifactSerializer : JsonValueSerializer<Artifact>(::Artifact, Artifact::json)
