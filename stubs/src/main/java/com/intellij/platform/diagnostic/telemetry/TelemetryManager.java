// Stand-in for the host platform's API: hands out tracers of the tracing API for a scope.
// Spans go to whatever tracing back end is installed globally (none by default: spans are not recorded).
package com.intellij.platform.diagnostic.telemetry;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.trace.Tracer;

public final class TelemetryManager {
  private TelemetryManager() {
  }

  public static Tracer getTracer(Scope scope) {
    return GlobalOpenTelemetry.getTracer(scope.getName());
  }
}
