package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service

/**
 * Application service that is handed the host's join links once they are known; nothing in these parts reads them back.
 */
class LinkPublisher {
  companion object {
    fun getInstance(): LinkPublisher = service()
  }

  /**
   * Has no effect: both links are accepted and dropped.
   */
  fun publishLinks(httpLink: String, protocolLink: String) {
  }
}
