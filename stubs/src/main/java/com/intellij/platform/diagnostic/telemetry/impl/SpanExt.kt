// Stand-in for the host platform's API: runs a block inside a trace span.
package com.intellij.platform.diagnostic.telemetry.impl

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.StatusCode

inline fun <T> span(name: String, action: () -> T): T {
  val span = GlobalOpenTelemetry.getTracer("span").spanBuilder(name).startSpan()
  try {
    return span.makeCurrent().use { action() }
  }
  catch (e: Throwable) {
    span.setStatus(StatusCode.ERROR)
    throw e
  }
  finally {
    span.end()
  }
}
