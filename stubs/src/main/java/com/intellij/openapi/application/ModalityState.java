// Stand-in for the host platform's API: modality of event-thread work. There are no modal dialogs to
// track here; the states are kept only to be passed along.
package com.intellij.openapi.application;

public class ModalityState {
  private static final ModalityState ANY = new ModalityState("ANY");
  private static final ModalityState NON_MODAL = new ModalityState("NON_MODAL");

  private final String name;

  protected ModalityState(String name) {
    this.name = name;
  }

  public static ModalityState any() {
    return ANY;
  }

  public static ModalityState nonModal() {
    return NON_MODAL;
  }

  public static ModalityState current() {
    // Always non-modal here, unlike the platform, which tracks open modal dialogs.
    return NON_MODAL;
  }

  @Override
  public String toString() {
    return "ModalityState." + name;
  }
}
