package com.intellij.ide.remote2;

import java.io.IOException;

/** Ends the reading of a JSON document early (the visitor has what it needs). */
public class StopParsing extends IOException {
  /**
   * Has no message; catch it apart from JsonFormatException, which signals bad input.
   */
  public StopParsing() {
  }
}
