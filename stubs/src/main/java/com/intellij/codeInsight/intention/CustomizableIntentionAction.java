// Stand-in for the host platform's API: an intention that tells how its menu item looks.
package com.intellij.codeInsight.intention;

public interface CustomizableIntentionAction extends IntentionAction {
  boolean isShowSubmenu();

  boolean isSelectable();

  boolean isShowIcon();

  default String getTooltipText() {
    return getText();
  }
}
