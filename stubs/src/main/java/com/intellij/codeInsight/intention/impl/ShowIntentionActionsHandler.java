// Stand-in for the host platform's API: invokes a chosen intention.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public final class ShowIntentionActionsHandler {
  private ShowIntentionActionsHandler() {
  }

  /** Invokes [action] if it is available; tells whether it was. */
  public static boolean chooseActionAndInvoke(PsiFile file, Editor editor, IntentionAction action, String text) {
    if (!action.isAvailable(file.getProject(), editor, file)) return false;
    // Unlike the platform, this runs no command or write action.
    action.invoke(file.getProject(), editor, file);
    return true;
  }
}
