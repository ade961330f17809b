// Stand-in for the host platform's API: an intention in the Alt+Enter list with its text taken once and its sub-options.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.actionSystem.ShortcutProvider;
import com.intellij.openapi.actionSystem.ShortcutSet;
import java.util.ArrayList;
import java.util.List;

public class IntentionActionWithTextCaching {
  private final IntentionAction action;
  private final String text;
  private final List<IntentionAction> optionActions;
  private final int fixOffset;

  public IntentionActionWithTextCaching(IntentionAction action, List<? extends IntentionAction> optionActions, int fixOffset) {
    this.action = action;
    this.text = action.getText();
    this.optionActions = new ArrayList<>(optionActions);
    this.fixOffset = fixOffset;
  }

  public IntentionAction getAction() {
    return action;
  }

  public String getText() {
    return text;
  }

  public List<IntentionAction> getOptionActions() {
    return optionActions;
  }

  public int getFixOffset() {
    return fixOffset;
  }

  public static ShortcutSet getShortcutSet(IntentionAction action) {
    return action instanceof ShortcutProvider ? ((ShortcutProvider)action).getShortcut() : null;
  }
}
