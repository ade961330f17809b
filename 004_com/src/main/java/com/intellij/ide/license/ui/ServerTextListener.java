/*
 * Forwards every edit of the licence-server address document to the settings panel. Inserts,
 * removals and attribute changes all end in one onServerUpdated call.
 */
package com.intellij.ide.license.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Tells the licence-server settings panel that the server address was edited. */
public class ServerTextListener implements DocumentListener {
  private final ServerConfigPanel panel;

  public ServerTextListener(ServerConfigPanel panel) {
    this.panel = panel;
  }

  private void changed() {
    // The three document callbacks share this path, so each edit event gives exactly one update,
    // with key 0L.
    panel.onServerUpdated(0L);
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    changed();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    changed();
  }
}
