// Stand-in for the host platform's API: marks of components about how they are shown to clients: which may not become controls, which
// become controls well as they are, which paint quickly enough to be mirrored.
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.Key;
import javax.swing.JComponent;

public final class RemoteTransferUIManager {
  private static final String FORBID_BE_CONTROLIZATION = "RemoteTransferUIManager.forbidBeControlizationInLux";
  private static final String WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable";
  private static final String PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly";
  private static final Key<Boolean> FORBID_EDITOR_BE_CONTROLIZATION = Key.create(FORBID_BE_CONTROLIZATION);

  private RemoteTransferUIManager() {
  }

  public static void forbidBeControlizationInLux(JComponent component) {
    component.putClientProperty(FORBID_BE_CONTROLIZATION, true);
  }

  public static void forbidBeControlizationInLux(Editor editor) {
    editor.putUserData(FORBID_EDITOR_BE_CONTROLIZATION, true);
  }

  public static boolean isBeControlizationForbiddenInLux(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(FORBID_BE_CONTROLIZATION));
  }

  public static boolean isBeControlizationForbiddenInLux(Editor editor) {
    return Boolean.TRUE.equals(editor.getUserData(FORBID_EDITOR_BE_CONTROLIZATION));
  }

  public static void setWellBeControlizable(JComponent component) {
    component.putClientProperty(WELL_BE_CONTROLIZABLE, true);
  }

  public static boolean isWellBeControlizable(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(WELL_BE_CONTROLIZABLE));
  }

  public static void setPaintedQuickly(JComponent component) {
    component.putClientProperty(PAINTED_QUICKLY, true);
  }

  public static boolean isPaintedQuickly(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(PAINTED_QUICKLY));
  }
}
