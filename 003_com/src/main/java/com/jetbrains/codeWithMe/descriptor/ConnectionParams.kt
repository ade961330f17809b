/*
 * Holds serializable connection settings, with the URI, option and flag properties encoded through
 * the custom serializers attached to each of them.
 */
package com.jetbrains.codeWithMe.descriptor

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * Properties without defaults must be present when decoding, or kotlinx.serialization fails; the
 * nullable ones fall back to null when absent.
 */
@Serializable
data class ConnectionParams(
  val clientName: String,
  val description: String? = null,
  @Serializable(with = UriSerializer::class)
  val serverUri: URI,
  @Serializable(with = UriSerializer::class)
  val relayUri: URI,
  @Serializable(with = ConnectionOptionsSerializer::class)
  val options: ConnectionOptions? = null,
  val capabilities: Set<Component>,
  val title: String? = null,
  val participants: List<Artifact>,
  val port: Int? = null,
  @Serializable(with = FeatureFlagsSerializer::class)
  val authMethod: FeatureFlags? = null
)
