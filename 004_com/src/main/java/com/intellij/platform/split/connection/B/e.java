package com.intellij.platform.split.connection.B;

/**
 * Settings of the client's connection progress (obfuscated holder): {@code V.F()} tells whether the progress window
 * waits a moment before it shows, so that quick connections show none. {@code F()} of the flag reads it.
 */
public final class e {
  /**
   * The single shared instance; the private constructor prevents any other.
   */
  public static final e V = new e();

  /**
   * Starts true, so by default the progress window waits before showing.
   */
  private final Flag delayFirst = new Flag(true);

  private e() {
  }

  public Flag F() {
    return delayFirst;
  }

  /** A boolean setting. */
  public static final class Flag {
    /**
     * Volatile so a set() on one thread is seen by readers on other threads without locking.
     */
    private volatile boolean value;

    Flag(boolean value) {
      this.value = value;
    }

    /** The current value. */
    public boolean F() {
      return value;
    }

    public void set(boolean value) {
      this.value = value;
    }
  }
}
