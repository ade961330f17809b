package com.intellij.ide.remote2;

import com.intellij.ide.remote.ConsentState;
import java.util.List;

/** A request sent for an account: its consent state, the project registry and the items. */
public class RemoteRequest {
  private final ConsentState consentState;
  private final ProjectRegistry registry;
  private final List<?> items;

  /**
   * The key is discarded; the items list is held by reference, so later changes to it show here.
   */
  public RemoteRequest(long key, ConsentState consentState, ProjectRegistry registry, List<?> items) {
    this.consentState = consentState;
    this.registry = registry;
    this.items = items;
  }
}
