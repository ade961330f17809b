package com.intellij.platform.split.connection.B.B;

/**
 * Timeouts of the split-mode connection (obfuscated holder): {@code y.C()} is the time the host waits for a client's
 * connection to come up, {@code y.Z()} the time a client waits before it shows connection progress. {@code A()} gives
 * a timeout in milliseconds.
 */
public final class r {
  public static final r y = new r();

  private final T connection = new T(30_000L);
  private final T progressDelay = new T(1_000L);

  private r() {
  }

  public T C() {
    return connection;
  }

  public T Z() {
    return progressDelay;
  }

  /** A timeout. */
  public static final class T {
    private final long millis;

    T(long millis) {
      this.millis = millis;
    }

    /** The timeout in milliseconds. */
    public long A() {
      return millis;
    }
  }
}
