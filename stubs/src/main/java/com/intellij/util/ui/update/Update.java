// Stand-in for the host platform's API: a unit of work queued in a MergingUpdateQueue; a newer update may eat an
// older one (which then does not run).
package com.intellij.util.ui.update;

public abstract class Update implements Runnable {
  private final Object identity;

  protected Update(Object identity) {
    this.identity = identity;
  }

  /** Whether running this update makes [update] unnecessary. */
  public boolean canEat(Update update) {
    return identity.equals(update.identity);
  }
}
