/*
 * Describes one product release as a serializable record: its name and version, where to fetch its
 * client, which platform components it covers, and optional artifact and JRE details.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable

/**
 * Fields with default values may be left out of decoded input. clientId and jreId are deprecated
 * at error level, so Kotlin code cannot read them, yet they remain part of the serialized form.
 */
@Serializable
data class ProductDescriptor(val name: String,
                             val version: String,
                             @Deprecated(message = "Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
                             val clientId: String,
                             val clientUrl: String?,
                             @Deprecated(message = "Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
                             val jreId: String?,
                             val platforms: Set<Component>,
                             val artifacts: List<Artifact>? = null,
                             val jreVersion: String? = null,
                             val jreBuild: String? = null
)
