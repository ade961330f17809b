// Stand-in for the host platform's API: in-place rename; only its headless balloon switch is used here (no rename
// balloon is ever shown, so the switch keeps nothing).
package com.intellij.refactoring.rename.inplace;

public class InplaceRefactoring {
  public static void setShowBalloonInHeadlessMode(boolean show) {
  }
}
