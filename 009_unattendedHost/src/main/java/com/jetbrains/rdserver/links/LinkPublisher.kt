package com.jetbrains.rdserver.links

import com.intellij.openapi.components.service

/**
 * Application service that makes the host's join links available once they are known.
 */
class LinkPublisher {
  companion object {
    fun getInstance(): LinkPublisher = service()
  }

  @Volatile
  var httpLink: String? = null
    private set

  @Volatile
  var protocolLink: String? = null
    private set

  fun publishLinks(httpLink: String, protocolLink: String) {
    this.httpLink = httpLink
    this.protocolLink = protocolLink
  }
}
