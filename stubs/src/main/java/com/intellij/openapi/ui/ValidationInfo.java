// Stand-in for the host platform's API: a validation error of a dialog's input (message, and the component at fault).
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class ValidationInfo {
  public final String message;
  public final JComponent component;

  public ValidationInfo(String message, JComponent component) {
    this.message = message;
    this.component = component;
  }

  public ValidationInfo(String message) {
    this(message, null);
  }

  @Override
  public String toString() {
    return "ValidationInfo(" + message + ")";
  }
}
