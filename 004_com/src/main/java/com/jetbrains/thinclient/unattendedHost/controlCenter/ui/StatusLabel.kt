package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import javax.swing.JLabel

/** Shows the host's status: its text, coloured by how the host is. */
open class StatusLabel : JLabel() {
  fun updateStatus(status: StatusLabelUpdate.Status, text: String?) {
    this.text = text
    foreground = when (status) {
      StatusLabelUpdate.Status.Ok -> JBColor.foreground()
      StatusLabelUpdate.Status.Warning -> JBColor.ORANGE
      StatusLabelUpdate.Status.Error -> JBColor.RED
    }
    // Null or empty text hides the label, whatever the status. The colour is still set.
    isVisible = !text.isNullOrEmpty()
  }
}
