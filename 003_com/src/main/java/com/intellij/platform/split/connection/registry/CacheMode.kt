package com.intellij.platform.split.connection.registry

/** How an [EntityRegistry] accounts traffic: in total only, or also per protocol entity. */
enum class CacheMode {
  /**
   * Only the total is kept.
   */
  Simple,
  /**
   * Each entity also gets its own counter.
   */
  PerEntity,
}
