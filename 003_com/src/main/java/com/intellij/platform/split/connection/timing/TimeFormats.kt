/*
 * Holds a shared formatter that prints instants as ISO-8601 in UTC.
 */
package com.intellij.platform.split.connection.timing

import java.time.format.DateTimeFormatter

object TimeFormats {
  val isoFormatter: DateTimeFormatter = DateTimeFormatter.ISO_INSTANT
}
