package com.intellij.ide.remote;

import com.intellij.ide.consent.ClientInfo;
import javax.swing.JPanel;

/** The panel of a consent panel that shows the products of a client. */
public class ProductLayout extends JPanel {
  private final ClientInfo clientInfo;

  /**
   * A JPanel with its default FlowLayout; only the client info is stored.
   */
  public ProductLayout(long keyHigh, ClientInfo clientInfo, short keyLow) {
    this.clientInfo = clientInfo;
  }
}
