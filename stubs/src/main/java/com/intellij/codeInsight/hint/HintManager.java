// Stand-in for the host platform's API: the hints shown in editors.
package com.intellij.codeInsight.hint;

import java.util.ArrayList;
import java.util.List;

public class HintManager {
  private static final HintManager INSTANCE = new HintManager();
  private final List<Runnable> hiders = new ArrayList<>();

  public static HintManager getInstance() {
    return INSTANCE;
  }

  public synchronized void addHint(Runnable hide) {
    hiders.add(hide);
  }

  public synchronized void hideAllHints() {
    hiders.forEach(Runnable::run);
    hiders.clear();
  }
}
