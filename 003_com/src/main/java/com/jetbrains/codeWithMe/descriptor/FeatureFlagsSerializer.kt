/*
 * Reads and writes FeatureFlags as its raw JSON element.
 */
package com.jetbrains.codeWithMe.descriptor

object FeatureFlagsSerializer : JsonValueSerializer<FeatureFlags>(::FeatureFlags, FeatureFlags::json)
