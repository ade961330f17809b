/*
 * Holds, as one serializable record, what a client download needs: product and build identifiers,
 * the client URL and checksum, optional JRE, Kotlin and debug artifacts, platform data, and the
 * components as both a list and a set.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be left out of serialized input and then take those defaults.
 * clientId and jreId are deprecated at error level, so Kotlin code that reads them does not
 * compile.
 */
@Serializable
data class DownloadInfo(
  val productCode: String,
  val buildNumber: String,
  val clientArtifact: FeatureFlags? = null,
  val jreArtifact: FeatureFlags? = null,
  val clientUrl: String,
  @Deprecated(message = "Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientId: String,
  val clientChecksum: String?,
  @Deprecated(message = "Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreId: String?,
  val jreInfo: JreInfo? = null,
  val components: List<FeatureFlags>,
  val kotlinArtifact: FeatureFlags? = null,
  val platform: PlatformInfo? = null,
  val componentSet: Set<Component>,
  val jreChecksum: String? = null,
  val jreArtifactUrl: String? = null,
  val debugArtifact: FeatureFlags? = null
)
