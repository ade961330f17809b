// Stand-in for the host platform's API: marks of components about how they are shown to clients: which may not become controls, which
// become controls well as they are, which paint quickly enough to be mirrored. Nothing in these parts marks a component or an
// editor, so none is marked.
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;
import javax.swing.JComponent;

public final class RemoteTransferUIManager {
  private RemoteTransferUIManager() {
  }

  public static boolean isBeControlizationForbiddenInLux(JComponent component) {
    return false;
  }

  public static boolean isBeControlizationForbiddenInLux(Editor editor) {
    return false;
  }

  public static boolean isWellBeControlizable(JComponent component) {
    return false;
  }

  public static boolean isPaintedQuickly(JComponent component) {
    return false;
  }
}
