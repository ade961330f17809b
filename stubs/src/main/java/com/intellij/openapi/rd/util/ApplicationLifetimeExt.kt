// Stand-in for the host platform's glue to the reactive protocol framework: the application's lifetime.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.Key
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

private val APPLICATION_LIFETIME = Key.create<LifetimeDefinition>("application.lifetime")

/** Lives until the application is disposed. */
val Application.lifetime: Lifetime
  get() = getUserData(APPLICATION_LIFETIME) ?: synchronized(this) {
    getUserData(APPLICATION_LIFETIME) ?: defineNestedLifetime().also { putUserData(APPLICATION_LIFETIME, it) }
  }
