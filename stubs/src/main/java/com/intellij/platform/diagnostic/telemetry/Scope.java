// Stand-in for the host platform's API: names a group of traces.
package com.intellij.platform.diagnostic.telemetry;

public class Scope {
  private final String name;

  public Scope(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
