package com.intellij.platform.split.connection.buffered

/** Follows whether a buffered connection is up. */
internal interface ConnectionController {
  fun setConnected(value: Boolean)
}
