package com.intellij.platform.split.connection.buffered

import kotlin.time.Duration

/** Extends [ConnectionController] with timing controls. */
internal interface TimedControl : ConnectionController {
  fun setActive(value: Boolean)
  fun setDelay(delay: Duration?)
}
