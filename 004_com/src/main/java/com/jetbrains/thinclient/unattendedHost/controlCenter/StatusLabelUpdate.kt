package com.jetbrains.thinclient.unattendedHost.controlCenter

import org.jetbrains.annotations.Nls

/** The host status shown next to the host's name: how it is and the text to show. */
data class StatusLabelUpdate(val status: Status, @Nls val text: String?) {
  /**
   * Decides the colour StatusLabel gives the text.
   */
  enum class Status { Ok, Warning, Error }
}
