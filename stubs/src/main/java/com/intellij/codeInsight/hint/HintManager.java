// Stand-in for the host platform's API: the hints shown in editors. The stand-in host shows none, so there are none to hide.
package com.intellij.codeInsight.hint;

public class HintManager {
  private static final HintManager INSTANCE = new HintManager();

  public static HintManager getInstance() {
    return INSTANCE;
  }

  public void hideAllHints() {
  }
}
