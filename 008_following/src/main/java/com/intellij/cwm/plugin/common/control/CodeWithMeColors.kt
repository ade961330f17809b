package com.intellij.cwm.plugin.common.control

import kotlin.math.absoluteValue

/** Colours that tell users apart: every user gets one of a fixed number of colour buckets. */
object CodeWithMeColors {
  const val BUCKET_COUNT: Int = 8

  /**
   * The bucket for [userName]: the one its name points at, or the next one no other user occupies;
   * when all are occupied, the one its name points at.
   */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: ArrayList<Int>): Int {
    // Example: a hash of -13 gives bucket 5. If 5 is taken, 6, 7, 0 and on to 4 are tried in turn.
    val preferred = userName.hashCode().absoluteValue % BUCKET_COUNT
    return (0 until BUCKET_COUNT).map { (preferred + it) % BUCKET_COUNT }.firstOrNull { it !in occupiedBuckets } ?: preferred
  }
}
