/*
 * Holds one serializable connection record: name, path, kind, owner and target are required,
 * enabled defaults to false, and every other field is optional and defaults to null.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable

/**
 * The generated serializer treats fields with defaults as optional when decoding, so input lacking
 * them still decodes, while a missing required field fails.
 */
@Serializable
data class ConnectionEntry(
  val name: String,

  val path: String,
  val kind: ConnectionKind,
  val description: String? = null,
  val title: String? = null,

  val owner: FeatureFlags,

  val target: FeatureFlags,

  val enabled: Boolean = false,

  val items: List<FeatureFlags>? = null,

  val parent: FeatureFlags? = null,

  val meta: MetaValue? = null,

  val permissions: Set<Component>? = null,

  val flag: Boolean? = null,

  val label: String? = null,

  val attributes: Map<String, String>? = null,

  val note: String? = null,

  val extra: Boolean? = null
)
