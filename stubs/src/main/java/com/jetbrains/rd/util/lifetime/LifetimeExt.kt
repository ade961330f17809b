// Stand-in for the reactive protocol framework: importable forms of the lifetime state checks.
@file:Suppress("EXTENSION_SHADOWED_BY_MEMBER")
package com.jetbrains.rd.util.lifetime

val Lifetime.isAlive: Boolean get() = this.isAlive
val Lifetime.isNotAlive: Boolean get() = this.isNotAlive
