package com.intellij.ide.remote2;

import java.io.IOException;

/** The JSON read is not of the expected form. */
public class JsonFormatException extends IOException {
  /**
   * An IOException, so existing I/O error handling also catches format errors.
   */
  public JsonFormatException(String message) {
    super(message);
  }
}
