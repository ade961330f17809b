// Stand-in for the host platform's API: the result of a command line handed to the running host.
package com.intellij.ide;

import java.util.Objects;

public final class CliResult {
  public static final CliResult OK = new CliResult(0, null);

  private final int exitCode;
  private final String message;

  public CliResult(int exitCode, String message) {
    this.exitCode = exitCode;
    this.message = message;
  }

  public int getExitCode() {
    return exitCode;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CliResult)) return false;
    CliResult that = (CliResult)o;
    return exitCode == that.exitCode && Objects.equals(message, that.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(exitCode, message);
  }

  @Override
  public String toString() {
    return "CliResult(" + exitCode + ", " + message + ")";
  }
}
