// Stand-in for the host platform's API: tells whether the new UI is on.
package com.intellij.ui;

public class ExperimentalUI {
  public static boolean isNewUI() {
    return NewUiValue.isEnabled();
  }
}
