// Stand-in for the host platform's API: computes the preview of an intention.
package com.intellij.codeInsight.intention.impl.preview;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import java.util.concurrent.Callable;

public class IntentionPreviewComputable implements Callable<IntentionPreviewInfo> {
  private final IntentionAction action;

  public IntentionPreviewComputable(Project project, IntentionAction action, PsiFile originalFile, Editor originalEditor, int fixOffset) {
    // Unlike the platform, the other arguments go unused.
    this.action = action;
  }

  /** An intention that gives no preview of its own has none. */
  @Override
  public IntentionPreviewInfo call() {
    return action instanceof IntentionPreviewInfo ? (IntentionPreviewInfo)action : IntentionPreviewInfo.EMPTY;
  }
}
