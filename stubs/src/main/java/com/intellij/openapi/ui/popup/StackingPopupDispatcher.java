// Stand-in for the host platform's API: keeps the stack of popups that are showing.
package com.intellij.openapi.ui.popup;

import java.util.ArrayDeque;
import java.util.Deque;

public class StackingPopupDispatcher {
  private static final StackingPopupDispatcher INSTANCE = new StackingPopupDispatcher();
  private final Deque<JBPopup> stack = new ArrayDeque<>();

  public static StackingPopupDispatcher getInstance() {
    return INSTANCE;
  }

  public synchronized void onPopupShown(JBPopup popup) {
    stack.push(popup);
  }

  public synchronized void onPopupHidden(JBPopup popup) {
    stack.remove(popup);
  }

  public synchronized boolean isPopupFocused() {
    return !stack.isEmpty();
  }
}
