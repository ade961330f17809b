package com.intellij.cwm.plugin.common

/** Whether the collaboration features are available in this application. */
object CodeWithMeAvailabilityService {
  /** They are part of this build; nothing in it turns them off. */
  val isAvailable: Boolean
    get() = true
}
