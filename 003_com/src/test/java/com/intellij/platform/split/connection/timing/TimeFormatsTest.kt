package com.intellij.platform.split.connection.timing

import java.time.Instant
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TimeFormatsTest {
  @Test
  fun `formats instants as ISO UTC`() {
    assertEquals("2024-03-01T12:30:05.250Z", TimeFormats.isoFormatter.format(Instant.ofEpochMilli(1709296205250)))
  }
}
