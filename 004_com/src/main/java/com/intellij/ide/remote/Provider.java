package com.intellij.ide.remote;

/** The kind of a remote session or dialog (the kinds are enums that implement this). */
public interface Provider {
  /**
   * Enums satisfy this through Enum.ordinal(), the constant's declaration index counted from 0.
   */
  int ordinal();
}
