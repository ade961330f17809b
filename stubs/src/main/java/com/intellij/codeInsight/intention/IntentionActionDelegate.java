// Stand-in for the host platform's API: an intention that wraps another one.
package com.intellij.codeInsight.intention;

public interface IntentionActionDelegate {
  IntentionAction getDelegate();

  /** The innermost intention behind any number of delegates. */
  static IntentionAction unwrap(IntentionAction action) {
    IntentionAction result = action;
    while (result instanceof IntentionActionDelegate) {
      result = ((IntentionActionDelegate)result).getDelegate();
    }
    return result;
  }
}
