// Stand-in for the host platform's API: the action manager's extended side: performing an action with its
// listeners' callbacks around it (no listeners here).
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.AnActionResult;

public class ActionManagerEx extends ActionManager {
  /** The one action manager (ActionManager.getInstance() is this instance). */
  public static ActionManagerEx getInstanceEx() {
    return (ActionManagerEx)getInstance();
  }

  /** Runs [performRunnable] (the action's work) unless the action is disabled; a failure is reported in the result. */
  public AnActionResult performWithActionCallbacks(AnAction action, AnActionEvent event, Runnable performRunnable) {
    if (!event.getPresentation().isEnabled()) return AnActionResult.IGNORED;
    try {
      performRunnable.run();
      return AnActionResult.PERFORMED;
    }
    catch (RuntimeException e) {
      return AnActionResult.failed(e);
    }
  }
}
