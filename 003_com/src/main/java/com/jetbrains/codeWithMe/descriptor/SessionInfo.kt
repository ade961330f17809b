/*
 * Serializable value holder where only id is required; the other string fields default to null
 * when omitted.
 */
package com.jetbrains.codeWithMe.descriptor

import kotlinx.serialization.Serializable

@Serializable
data class SessionInfo(
    val id: String,
    val host: String? = null,
    val user: String? = null,
    val password: String? = null,
    val path: String? = null,
    val extra: String? = null,
)
