// Stand-in for the host platform's API: the status bar part showing progress; the client property of its fake balloons.
package com.intellij.openapi.wm.impl.status;

public final class InfoAndProgressPanel {
  public static final Object FAKE_BALLOON = new Object() {
    @Override
    public String toString() {
      return "FAKE_BALLOON";
    }
  };

  private InfoAndProgressPanel() {
  }
}
