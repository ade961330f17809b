// Stand-in for the host platform's API: the dispatcher of the popups that are showing (none is tracked here).
package com.intellij.openapi.ui.popup;

public class StackingPopupDispatcher {
  private static final StackingPopupDispatcher INSTANCE = new StackingPopupDispatcher();

  public static StackingPopupDispatcher getInstance() {
    return INSTANCE;
  }

  /**
   * Does nothing in this stub; the platform's dispatcher drops the hidden popup from its stack.
   */
  public void onPopupHidden(JBPopup popup) {
  }
}
