package com.intellij.ide.licensing;

/** The state of the application's licensing for one product target (with its handler, when it has one). */
public class ApplicationComponent {
  private final ActionTarget target;
  /**
   * Null when the state has no handler.
   */
  private final Handler handler;
  private final boolean active;
  private final boolean flag;

  public ApplicationComponent(ActionTarget target, long key) {
    // A target alone gets no handler, and both flags are false.
    this(key, target, null, false, false);
  }

  public ApplicationComponent(long key, ActionTarget target, Handler handler, boolean active, boolean flag) {
    this.target = target;
    this.handler = handler;
    this.active = active;
    this.flag = flag;
  }
}
