package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;

/** An entry of the invitation panel whose action completes later. */
public interface CompletableItem extends ListEntry {
  /**
   * Returns at once; the stage completes when the action finishes.
   */
  CompletionStage perform();
}
