package com.intellij.ide.remote.session;

import com.intellij.account.license.ComponentHolder;
import com.intellij.ide.licensing.ServiceItem;

/** A service item together with the component it presents. */
public class PresentationPair {
  private final ServiceItem item;
  private final ComponentHolder component;

  /**
   * Stores both as given; neither is checked for null.
   */
  public PresentationPair(ServiceItem item, ComponentHolder component) {
    this.item = item;
    this.component = component;
  }
}
