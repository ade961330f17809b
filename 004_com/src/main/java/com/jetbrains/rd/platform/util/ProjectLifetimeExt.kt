/*
 * Keeps one nested lifetime per project in the project's user data, created on the first read.
 */
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.Key
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

private val PROJECT_LIFETIME = Key.create<LifetimeDefinition>("project.lifetime")

/** A lifetime that ends when the project is disposed. */
val Project.lifetime: Lifetime
  get() = synchronized(this) {
    // Locking on the project makes concurrent first reads share one definition instead of each
    // storing its own.
    getUserData(PROJECT_LIFETIME) ?: defineNestedLifetime().also { putUserData(PROJECT_LIFETIME, it) }
  }
