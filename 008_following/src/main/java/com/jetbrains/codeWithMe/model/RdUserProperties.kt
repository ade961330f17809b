package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** Protocol model of a user's changing properties. */
class RdUserProperties {
  /**
   * Starts false, so a user reads as disconnected until this is set.
   */
  val connected: IProperty<Boolean> = Property(false)
}
