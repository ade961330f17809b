package com.intellij.ide.B.A;

/** A callback of the obfuscated statistics code that receives the application. */
@FunctionalInterface
public interface FV {
  /**
   * The application is typed as Object, so implementations must cast it.
   */
  void F(Object application);
}
