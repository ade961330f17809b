package com.jetbrains.thinclient.editors

/** The editor configs imported into the client that the user has not been told about yet. */
class ThinClientImportedConfigs {
  private val pending = mutableListOf<String>()

  fun add(configName: String) {
    synchronized(pending) { pending.add(configName) }
  }

  /**
   * Copy and clear happen under one lock, so each name is taken exactly once.
   */
  fun takeAll(): List<String> = synchronized(pending) { pending.toList().also { pending.clear() } }
}
