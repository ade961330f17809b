package com.jetbrains.thinclient.lux.rendering

/** Told when a renderer painted a frame of its panel. */
interface LuxRendererListener {
  fun frameRendered(width: Int, height: Int)
}
